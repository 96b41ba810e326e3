package com.elrorio.inet.mft.subsystems.web.rest;

import com.elrorio.DataObject;

@DataObject
public class ErrorData {

    public ErrorData(ErrorCode code, String message, String details) {
        this.code = code;
        this.message = message;
        this.details = details;
    }

    public ErrorData() {
    }

    public ErrorCode code;
    public String message;
    public String details;

    // Overrides

    public String toString() {
        return strings[2] + code + '\'' + strings[0] + message + '\'' + strings[1] + details + '\'' + '}';
    }

    private static String decode(final char[] s) {
        int i, len = s.length;
        for (i = 0; i < len; i++) {
            s[i] = (char)(s[i] ^ "V\u0017V<\u0005".charAt(i % 5));
        }
        return new String(s).intern();
    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if(chars.length == 1) {
            chars[0] ^= '\u0005';
        }
        return chars;
    }

    private static final String[] strings = {
    		decode(toChars("")),
    		decode(toChars("")),
    		decode(toChars("")),
    };

}
