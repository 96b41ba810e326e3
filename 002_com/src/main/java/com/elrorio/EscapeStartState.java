package com.elrorio;

public class EscapeStartState implements ParserState {

    private final char escapeChar;
    private ParserState next;

    public EscapeStartState(char escapeChar) {
        this.escapeChar = escapeChar;
    }

    @Override
    public ParserState feed(char ch, StringBuffer buffer) {

        if (ch == escapeChar) {
            return next;
        }

        buffer.append(ch);

        return this;
    }

    @Override
    public void setNext(ParserState next) {
        this.next = next;
    }
}
