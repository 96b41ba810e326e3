/*
 * Handler contract for a TextMessage; replies go out through the given writer.
 */
package com.elrorio.inet;

public interface MessageHandler5 extends Message2 {
    void handleMessage(TextMessage message, com.elrorio.MessageWriter<Message3> out);
}
