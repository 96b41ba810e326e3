package com.elrorio.inet;

import com.elrorio.Config;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IntMessageCodec extends AbstractMessageCodec {
	@Override
	public Message3 read(InputStream is) throws IOException {
		int index = Config.readInt(is);
        return new IndexMessage(index);
    }

    @Override
    public void write(Message3 message, OutputStream os) throws IOException {
        IndexMessage im = (IndexMessage) message;
        Config.writeInt(im.index, os);
    }
}
