package com.elrorio.inet;

import com.elrorio.StringStreamCodec;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class HeaderSerializer extends AbstractMessageCodec {
	private final static String codecOption = decodeChars(seedChars(""));

	@Override
	public Message3 read(InputStream in) throws IOException {
		String first_name = StringStreamCodec.readEncoded(codecOption, in);
		String sec_type = StringStreamCodec.readEncoded(codecOption, in);

		return new NamedTypeReference(first_name, sec_type);
	}

	@Override
	public void write(Message3 message, OutputStream out) throws IOException {
		NamedTypeReference namedTypeReference = (NamedTypeReference) message;

		StringStreamCodec.writeEncoded(namedTypeReference.name, codecOption, out);
		StringStreamCodec.writeEncoded(namedTypeReference.type, codecOption, out);
	}

	private static char[] seedChars(String s) {
		char[] chars = s.toCharArray();

		if (chars.length == 1) {
			chars[0] ^= 'S';
		}

		return chars;
	}

	private static String decodeChars(char[] chars) {
		int i = 0;

		int length = chars.length;
		char[] arrc = chars;
		for (int i3 = 0; (length = length) > i3; i3++) {
			char[] arrc3 = arrc;
			int i6 = i3;
			char c = arrc3[i6];
			int i2;
			switch (i % 5) {
				case 0:
					i2 = 89;
					break;
				case 1:
					i2 = 50;
					break;
				case 2:
					i2 = 23;
					break;
				case 3:
					i2 = 54;
					break;
				default:
					i2 = 83;
			}

			arrc3[i6] = (char) (c ^ i2);

			i++;
		}

		return new String(arrc).intern();
	}
}
