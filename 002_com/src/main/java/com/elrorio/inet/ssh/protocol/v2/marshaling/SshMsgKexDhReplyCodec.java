/*
 * Converts the Diffie-Hellman reply to and from SSH wire bytes: the host key inside a
 * length-prefixed string, then the server value f as an mpint, then the signature. The injected
 * codecs handle the host key and signature formats, and both read and write store the raw host key
 * blob on the message.
 */
package com.elrorio.inet.ssh.protocol.v2.marshaling;

import com.elrorio.BufferInputStream;
import com.elrorio.ByteArrayBuilder2;
import com.elrorio.Codec;
import com.elrorio.Preconditions;
import com.elrorio.inet.ssh.protocol.messages.Message;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.MpintCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.v2.messages.Signature;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgKexDhReply;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.PublicKey;

public class SshMsgKexDhReplyCodec implements Codec<Message> {

    private final Codec<PublicKey> hostKeyCodec;
    private final Codec<Signature> signatureCodec;

    /**
     * Both codecs are required, so a null fails here at construction rather than at the first read
     * or write.
     */
    public SshMsgKexDhReplyCodec(Codec<PublicKey> hostKeyCodec, Codec<Signature> signatureCodec) {
        Preconditions.checkNotNull(hostKeyCodec);
        this.hostKeyCodec = hostKeyCodec;
        Preconditions.checkNotNull(signatureCodec);
        this.signatureCodec = signatureCodec;
    }

    @Override
    public Message read(InputStream in) throws IOException {
        byte[] hostKeyBlob = StringCodec.readValue(in);
        // The key is parsed from a separate stream over the blob, so the host key codec cannot
        // read past the blob into f.
        BufferInputStream is = new BufferInputStream(hostKeyBlob);
        PublicKey key = hostKeyCodec.read(is);
        BigInteger f = MpintCodec.readValue(in);
        Signature signature = signatureCodec.read(in);
        SshMsgKexDhReply msg = new SshMsgKexDhReply(key, f, signature);
        // The bytes exactly as received are kept, not a re-encoding of the parsed key.
        msg.hostKeyBlob = hostKeyBlob;
        return msg;
    }

    @Override
    public void write(Message m, OutputStream out) throws IOException {
        SshMsgKexDhReply msg = (SshMsgKexDhReply) m;
        // The key is encoded into a buffer first because the string's length prefix has to be
        // written before its bytes.
        ByteArrayBuilder2 bos = new ByteArrayBuilder2();
        hostKeyCodec.write(msg.hostKey, bos);
        StringCodec.writeValue(bos.getBuffer(), 0, bos.getCount(), out);
        msg.hostKeyBlob = bos.toByteArray();
        MpintCodec.writeValue(msg.f, out);
        signatureCodec.write(msg.signature, out);
    }
}
