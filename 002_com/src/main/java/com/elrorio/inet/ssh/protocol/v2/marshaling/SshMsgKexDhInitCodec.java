/*
 * Converts the Diffie-Hellman init message, whose only field is the client value e, between an SSH
 * mpint on the wire and a BigInteger.
 */
package com.elrorio.inet.ssh.protocol.v2.marshaling;

import com.elrorio.Codec;
import com.elrorio.inet.ssh.protocol.messages.Message;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.MpintCodec;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgKexDhInit;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;

public class SshMsgKexDhInitCodec implements Codec<Message> {

    @Override
    public Message read(InputStream in) throws IOException {
        // Reading starts at e, so the message number must already have been consumed from the
        // stream.
        BigInteger e = MpintCodec.readValue(in);
        return new SshMsgKexDhInit(e);
    }

    @Override
    public void write(Message m, OutputStream out) throws IOException {
        SshMsgKexDhInit msg = (SshMsgKexDhInit) m;
        MpintCodec.writeValue(msg.e, out);
    }
}
