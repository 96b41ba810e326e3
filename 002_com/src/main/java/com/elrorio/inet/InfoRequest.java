package com.elrorio.inet;

import java.io.BufferedReader;
import java.io.StringReader;

/**
 * Request for the {@linkplain ListingEntry} of a file or folder.
 * Request could be done with or without indication of element name.
 *
 * @see BaseRequest
 * @see ListingEntry
 */
public final class InfoRequest extends BaseRequest {

    private ListingEntry info;
    private String name;
    private static final ListingParser parser = new ListingParser();
    private static final String DEFAULT_COMMAND = decodeString(decodeChars(""));
    private static final String[] MESSAGES = {decodeString(decodeChars("")), decodeString(decodeChars(""))};

    /**
     * Indicates name of element.
     *
     * @return name of element.
     */
    public String getName() {
        return name;
    }

    /**
     * Specifies name of element.
     *
     * @param name name of element.
     */
    public void setName(String name) {
        com.elrorio.Preconditions.requireNonNullOnly(name);
        this.name = name;
    }

    /**
     * Retrieves element info.
     *
     * @return instance of element info.
     */
    public ListingEntry getInfo() {
        return info;
    }

    /**
     * Returns indication of named request, following the fact of element name existence.
     *
     * @return indication of named request.
     */
    @Override
    public boolean isAvailable() {
        return name != null;
    }

    /**
     * Reads info for file or folder, defined by {@link InfoRequest#name}.
     * If the name is empty, the default command is sent.
     *
     * @param response_ retrieved response.
     * @throws InetException in case of any errors.
     */
    @Override
    public void readResponse(ValueHolder response_) throws InetException {
        com.elrorio.Preconditions.requireNonNullOnly(response_);

        super.validate();

        String command;
        if (name.length() > 0) {
            command = MESSAGES[1] + name;
        } else {
            command = DEFAULT_COMMAND;
        }
        response_.setValue(command);

        String response = response_.getValue();
        checkResponse(response);
        BufferedReader reader = new BufferedReader(new StringReader(response));
        try {
            reader.readLine();
            String line = reader.readLine();
            if (line == null) {
                throw new Exception(MESSAGES[0]);
            }
            ListingEntry item = parser.parseLine(line);
            info = item;
        } catch (Exception e) {
            throw new InetException(e.getMessage(), e);
        }
    }

    private static char[] decodeChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length == 1) {
            int first = chars[0];
            int index = 0;
            chars[index] = (char)(first ^ 0x54);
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
                key = 'H';
                break;
            case 1:
                key = '\026';
                break;
            case 2:
                key = '\001';
                break;
            case 3:
                key = '.';
                break;
            default:
                key = 'T';
            }
            chars[index] = (char)(current ^ key);
        }
        String result = new String(chars);
        result = result.intern();
        return result;
    }
}
