package com.elrorio.inet;

/**
 * The type code an {@link EnumMessage} carries (one byte on the wire).
 */
public class MessageType {

    public final int code;

    public static MessageType forCode(int code) {
        return new MessageType(code);
    }

    private MessageType(int code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return String.valueOf(code);
    }
}
