/*
 * Message codec built on a RecordCodec: read wraps each decoded record in a FileEntryMessage, and
 * write encodes the entry field of such a message.
 */
package com.elrorio.inet;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MessageCodec5 extends AbstractMessageCodec {
    private final RecordCodec codec = new RecordCodec();

    @Override
    public Message3 read(InputStream inputStream) throws IOException {
        return new FileEntryMessage(codec.read(inputStream));
    }

    @Override
    public void write(Message3 entity, OutputStream outputStream) throws IOException {
        // Any other Message3 type fails this cast.
        FileEntryMessage message = (FileEntryMessage) entity;
        codec.write(message.entry, outputStream);
    }
}
