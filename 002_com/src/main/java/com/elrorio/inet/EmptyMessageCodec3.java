/*
 * Codec for a message with no body: write emits no bytes and read consumes none.
 */
package com.elrorio.inet;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class EmptyMessageCodec3 extends AbstractMessageCodec {
    @Override
    public Message3 read(InputStream inputStream) throws IOException {
        // Each read yields a fresh ServiceRequest, whatever the stream holds.
        return new ServiceRequest();
    }

    @Override
    public void write(Message3 message, OutputStream outputStream) throws IOException {
    }
}
