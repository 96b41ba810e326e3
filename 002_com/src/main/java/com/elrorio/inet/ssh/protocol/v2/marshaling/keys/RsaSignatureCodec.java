package com.elrorio.inet.ssh.protocol.v2.marshaling.keys;

import com.elrorio.Codec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.v2.messages.RsaSignature;
import com.elrorio.inet.ssh.protocol.v2.messages.Signature;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class RsaSignatureCodec implements Codec<Signature> {

    @Override
    public Signature read(InputStream in) throws IOException {
        byte[] blob = StringCodec.readValue(in);
        return new RsaSignature(blob);
    }

    @Override
    public void write(Signature signature, OutputStream out) throws IOException {
        StringCodec.writeValue(((RsaSignature)signature).blob, out);
    }

}
