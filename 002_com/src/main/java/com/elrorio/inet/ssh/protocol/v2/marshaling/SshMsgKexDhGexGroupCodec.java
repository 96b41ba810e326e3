package com.elrorio.inet.ssh.protocol.v2.marshaling;

import com.elrorio.Codec;
import com.elrorio.inet.ssh.protocol.messages.Message;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.MpintCodec;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgKexDhGexGroup;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;

public class SshMsgKexDhGexGroupCodec implements Codec<Message> {

    @Override
    public Message read(InputStream stream) throws IOException {
        BigInteger p = MpintCodec.readValue(stream);
        BigInteger g = MpintCodec.readValue(stream);
        return new SshMsgKexDhGexGroup(p, g);
    }

    @Override
    public void write(Message message, OutputStream stream) throws IOException {
        SshMsgKexDhGexGroup group = (SshMsgKexDhGexGroup) message;
        MpintCodec.writeValue(group.p, stream);
        MpintCodec.writeValue(group.g, stream);
    }
}
