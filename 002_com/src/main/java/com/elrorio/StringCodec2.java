package com.elrorio;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StringCodec2 implements Codec<String> {
    private final String charset;

    public static void writeString(String text, String charset, OutputStream stream) throws IOException {
        IoUtils.writeBytes(text.getBytes(charset), stream);
    }

    public static String readString(String charset, InputStream stream) throws IOException {
        byte[] bytes = IoUtils.readAllBytes(stream);
        return new String(bytes, charset);
    }

    public StringCodec2(String charset) {
        Preconditions.checkNotNull((Object)charset);
        this.charset = charset;
    }

    @Override
    public String read(InputStream stream) throws IOException {
        return StringCodec2.readString(this.charset, stream);
    }

    @Override
    public void write(String value, OutputStream stream) throws IOException {
        StringCodec2.writeString(value, this.charset, stream);
    }
}
