/*
 * Declares one state of a character-driven parser: feed takes a character and a buffer and returns
 * the state that handles the next character.
 */
package com.elrorio;

public interface ParserState {
    ParserState feed(char c, StringBuffer buffer);
    void setNext(ParserState next);
}
