package com.elrorio.inet;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Splits an address header value (RFC 5322 address list) at the commas and
 * semicolons that stand outside quotes, comments and angle brackets.
 */
public class HeaderTokenizer {

    private final Vector tokens = new Vector();

    public HeaderTokenizer(String value) {
        if (value == null) {
            return;
        }
        StringBuffer current = new StringBuffer();
        boolean quoted = false;
        int depth = 0;
        for (int i = 0; i < value.length(); i++) {
            char ch = value.charAt(i);
            if (ch == '"' && (i == 0 || value.charAt(i - 1) != '\\')) {
                quoted = !quoted;
            } else if (!quoted && (ch == '(' || ch == '<')) {
                depth++;
            } else if (!quoted && (ch == ')' || ch == '>') && depth > 0) {
                depth--;
            } else if (!quoted && depth == 0 && (ch == ',' || ch == ';')) {
                tokens.add(new HeaderToken(current.toString(), String.valueOf(ch)));
                current.setLength(0);
                continue;
            }
            current.append(ch);
        }
        if (current.length() > 0) {
            tokens.add(new HeaderToken(current.toString(), ""));
        }
    }

    public Enumeration elements() {
        return tokens.elements();
    }
}
