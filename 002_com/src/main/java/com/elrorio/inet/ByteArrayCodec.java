/*
 * Serializes ByteArrayValue messages through ShortFramedCodec: read wraps the framed bytes it
 * gets, and write frames the message's data field.
 */
package com.elrorio.inet;

import com.elrorio.ShortFramedCodec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ByteArrayCodec extends AbstractMessageCodec {

    @Override
    public Message3 read(InputStream input) throws IOException {
        byte[] data = ShortFramedCodec.readFramed(input);
        return new ByteArrayValue(data);
    }

    @Override
    public void write(Message3 message, OutputStream output) throws IOException {
        // Any other Message3 passed in throws ClassCastException at this cast.
        ByteArrayValue referenceMessage = (ByteArrayValue) message;
        ShortFramedCodec.writeFramed(referenceMessage.data, output);
    }
}
