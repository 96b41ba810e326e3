package com.elrorio.inet;

import com.elrorio.Codec;
import com.elrorio.Config;
import com.elrorio.IoUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TaggedMessageCodec implements Codec<AddressedMessage> {

    @Override
    public AddressedMessage read(InputStream in) throws IOException {
        int typeCode = Config.readInt(in);
        int offset = Config.readInt(in);
        int length = Config.readInt(in);
        int flags = Config.readInt(in);
        byte[] body = IoUtils.readFully(new byte[Config.readInt(in)], in);
        return new TaggedMessage(typeCode, offset, length, flags, body);
    }

    @Override
    public void write(AddressedMessage message, OutputStream out) throws IOException {
        TaggedMessage tagged = (TaggedMessage) message;
        Config.writeInt(tagged.typeCode, out);
        Config.writeInt(tagged.offset, out);
        Config.writeInt(tagged.length, out);
        Config.writeInt(tagged.flags, out);
        Config.writeInt(tagged.body.length, out);
        out.write(tagged.body);
    }
}
