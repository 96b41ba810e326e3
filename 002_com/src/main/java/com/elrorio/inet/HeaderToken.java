package com.elrorio.inet;

/**
 * One entry of an address header: the text and the delimiter that ended it.
 */
public class HeaderToken {

    private final String token;
    private final String delimiter;

    public HeaderToken(String token, String delimiter) {
        this.token = token;
        this.delimiter = delimiter;
    }

    public String getToken() {
        return token;
    }

    public String getDelimiter() {
        return delimiter;
    }
}
