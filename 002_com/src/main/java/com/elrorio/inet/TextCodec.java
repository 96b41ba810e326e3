package com.elrorio.inet;

import com.elrorio.StringStreamCodec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TextCodec extends AbstractMessageCodec {

    @Override
    public Message3 read(InputStream in) throws IOException {
        return new TextElement(StringStreamCodec.readEncoded(label, in));
    }

    @Override
    public void write(Message3 message, OutputStream out) throws IOException {
        StringStreamCodec.writeEncoded(((TextElement) message).name, label, out);
    }
}
