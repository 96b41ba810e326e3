package com.elrorio.inet;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

public final class MultiLineRequest extends BaseRequest {

    private String[] lines;

    private static final String REQUEST_COMMAND = decodeString(decodeChars(""));
    private static final String END_PREFIX = decodeString(decodeChars(""));

    public String[] getLines() {
        return lines.clone();
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public void readResponse(ValueHolder response) throws InetException {
        boolean enabled = DispatchableEvent.enabled;
        com.elrorio.Preconditions.requireNonNullOnly(response);
        super.validate();

        response.setValue(REQUEST_COMMAND);
        String string = response.getValue();
        checkResponse(string);
        StringReader reader = new StringReader(string);
        BufferedReader bReader = new BufferedReader(reader);

        List<String> lineList = new ArrayList<String>();
        try {
            bReader.readLine();
            String line;
            while ((line = bReader.readLine()) != null && !line.toLowerCase().startsWith(END_PREFIX)) {
                lineList.add(line);
                if (enabled) {
                    break;
                }
            }

            lines = lineList.toArray(new String[lineList.size()]);
        } catch (Exception e) {
            throw new InetException(e.getMessage(), e);
        }
    }

    private static char[] decodeChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length == 1) {
            int first = chars[0];
            int index = 0;
            chars[index] = (char)(first ^ 0x65);
        }
        return chars;
    }

    private static String decodeString(char[] source) {
        char[] chars = source;
        int length = source.length;
        int index = 0;
        for (length = length; length > index; index++) {
            char current = chars[index];
            char key;
            switch(index % 5) {
            case 0:
                key = 't';
                break;
            case 1:
                key = '\n';
                break;
            case 2:
                key = '\016';
                break;
            case 3:
                key = '+';
                break;
            default:
                key = 'e';
            }
            chars[index] = (char)(current ^ key);
        }
        return new String(chars).intern();
    }
}
