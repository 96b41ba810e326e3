package com.elrorio.inet;

import com.elrorio.LongCodec;
import com.elrorio.StringStreamCodec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StringLongCodec extends AbstractMessageCodec {

    @Override
    public Message3 read(InputStream in) throws IOException {
        String path = StringStreamCodec.readEncoded(label, in);
        long size = LongCodec.readLittleEndian(in);
        return new SetSizeRequest(path, size);
    }

    @Override
    public void write(Message3 message, OutputStream out) throws IOException {
        SetSizeRequest request = (SetSizeRequest) message;
        StringStreamCodec.writeEncoded(request.path, label, out);
        LongCodec.writeLittleEndian(request.size, out);
    }
}
