package com.elrorio;

import java.util.Map;

public class SubstitutionState implements ParserState {

    private final char escapeChar;
    private final char separatorChar;
    private final Map<String, String> replacements;
    private final StringBuffer token;
    private ParserState next;

    public SubstitutionState(char escapeChar, char separatorChar, Map<String, String> replacements) {
        this.escapeChar = escapeChar;
        this.separatorChar = separatorChar;
        this.replacements = replacements;
        this.token = new StringBuffer();
    }

    @Override
    public ParserState feed(char ch, StringBuffer buffer) {

        if (ch == escapeChar && token.length() == 0) {
            buffer.append(ch);
            return next;
        }

        if (ch == separatorChar) {
            buffer.append(lookup(token.toString()));
            token.setLength(0);
            return next;
        }

        token.append(ch);

        return this;
    }

    @Override
    public void setNext(ParserState next) {
        this.next = next;
    }

    protected String lookup(String key) {
        String value = replacements.get(key);
        return value != null ? value : key;
    }
}
