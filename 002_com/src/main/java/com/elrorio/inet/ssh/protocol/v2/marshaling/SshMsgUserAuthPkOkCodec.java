/*
 * Decodes and encodes the body of a public-key-accepted reply, which is an ASCII algorithm name
 * followed by the key blob as a length-prefixed string. The injected public key codec parses and
 * produces the blob. It only ever sees the blob's own bytes, never the surrounding stream.
 */
package com.elrorio.inet.ssh.protocol.v2.marshaling;

import com.elrorio.BufferInputStream;
import com.elrorio.Codec;
import com.elrorio.ByteArrayBuilder2;
import com.elrorio.Preconditions;
import com.elrorio.inet.ssh.protocol.messages.Message;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgUserAuthPkOk;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.PublicKey;

public class SshMsgUserAuthPkOkCodec implements Codec<Message> {

    private final Codec<PublicKey> publicKeyCodec;

    public SshMsgUserAuthPkOkCodec(Codec<PublicKey> publicKeyCodec) {
        Preconditions.requireNonNull(publicKeyCodec);

        this.publicKeyCodec = publicKeyCodec;
    }

    @Override
    public Message read(InputStream in) throws IOException {
        String publicKeyAlgorithm = StringCodec.readUsAsciiValue(in);
        byte[] publicKeyData = StringCodec.readValue(in);

        // Wrapping the blob in its own stream limits the key codec to the declared length, so
        // bytes it leaves unread stay inside the blob.
        PublicKey publicKey = publicKeyCodec.read(new BufferInputStream(publicKeyData));

        return new SshMsgUserAuthPkOk(publicKeyAlgorithm, publicKey);
    }

    @Override
    public void write(Message m, OutputStream out) throws IOException {
        SshMsgUserAuthPkOk response = (SshMsgUserAuthPkOk) m;

        StringCodec.writeUsAsciiValue(response.publicKeyAlgorithm, out);

        // The key is serialized into a scratch buffer first because its length must be known
        // before the prefix is written, and only the first getCount() bytes are valid.
        ByteArrayBuilder2 keyBuf = new ByteArrayBuilder2();
        publicKeyCodec.write(response.publicKey, keyBuf);
        StringCodec.writeValue(keyBuf.getBuffer(), 0, keyBuf.getCount(), out);
    }
}
