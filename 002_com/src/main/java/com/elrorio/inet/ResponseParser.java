package com.elrorio.inet;

import java.util.Scanner;

public class ResponseParser
{
    private static final String[] strings = {
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
    };

    public static String parse(String response)
    {
        return response.contains(strings[4]) && response.contains(strings[3])
                ? parseFields(response) : parseQuoted(response);
    }

    private static String parseFields(String response)
    {
        Scanner scanner = new Scanner(response).useDelimiter(strings[0]);
        String firstValue = "";
        String secondValue = "";

        while (scanner.hasNext())
        {
            String line = scanner.next().trim();
            if (line.startsWith(strings[1]))
            {
                firstValue = valueAfterColon(line);
            }
            else if (line.startsWith(strings[3]))
            {
                secondValue = valueAfterColon(line);
            }
        }

        return String.format(strings[2], secondValue, firstValue);
    }

    private static String valueAfterColon(String line)
    {
        return line.substring(line.indexOf(':') + 1).trim();
    }

    private static String parseQuoted(String response)
    {
        String removeFragmentNumber = response.substring(4, response.length() - 2);
        StringBuilder builder = new StringBuilder();
        boolean lastCharacterWasQuote = false;

        for (int i = 0; i < removeFragmentNumber.length(); i++)
        {
            char character = removeFragmentNumber.charAt(i);
            if (character == ' ' && lastCharacterWasQuote && builder.length() > 0)
            {
                break;
            }

            if (character != '"' || lastCharacterWasQuote)
            {
                builder.append(character);
                lastCharacterWasQuote = false;
            }
            else
            {
                lastCharacterWasQuote = true;
            }
        }
        return builder.toString();
    }

	private static char[] toChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x77;
		}
		return chars;
	}

	private static String decode(final char[] in) {
		char[] out = in;
		int len = out.length;
		for (int i = 0; i < len; i++) {
			int k;
			switch (i % 5) {
				case 0:
					k = 0x56;
					break;
				case 1:
					k = 0x6F;
					break;
				case 2:
					k = 0x4C;
					break;
				case 3:
					k = 0x3B;
					break;
				default:
					k = 0x77;
			}
			out[i] = (char) (out[i] ^ k);
		}
		return new String(out).intern();
	}

}
