package com.elrorio.inet;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class EmptyMessageSerializer extends AbstractMessageCodec {

    @Override
    public Message3 read(InputStream in) throws IOException {
        return new StatusMessage();
    }

    @Override
    public void write(Message3 message, OutputStream out) throws IOException {
    }
}
