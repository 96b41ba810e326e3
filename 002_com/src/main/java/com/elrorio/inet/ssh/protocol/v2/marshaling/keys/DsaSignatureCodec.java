package com.elrorio.inet.ssh.protocol.v2.marshaling.keys;

import com.elrorio.Codec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.v2.messages.DsaSignature;
import com.elrorio.inet.ssh.protocol.v2.messages.Signature;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DsaSignatureCodec implements Codec<Signature> {

    @Override
    public Signature read(InputStream in) throws IOException {
        return new DsaSignature(StringCodec.readValue(in));
    }

    @Override
    public void write(Signature signature, OutputStream out) throws IOException {
        StringCodec.writeValue(((DsaSignature) signature).blob, out);
    }
}
