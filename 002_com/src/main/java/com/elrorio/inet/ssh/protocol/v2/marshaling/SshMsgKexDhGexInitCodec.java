package com.elrorio.inet.ssh.protocol.v2.marshaling;

import com.elrorio.Codec;
import com.elrorio.inet.ssh.protocol.messages.Message;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.MpintCodec;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgKexDhGexInit;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;

public class SshMsgKexDhGexInitCodec implements Codec<Message> {

    @Override
    public Message read(InputStream stream) throws IOException {
        BigInteger e = MpintCodec.readValue(stream);
        return new SshMsgKexDhGexInit(e);
    }

    @Override
    public void write(Message message, OutputStream stream) throws IOException {
        SshMsgKexDhGexInit init = (SshMsgKexDhGexInit) message;
        MpintCodec.writeValue(init.e, stream);
    }
}
