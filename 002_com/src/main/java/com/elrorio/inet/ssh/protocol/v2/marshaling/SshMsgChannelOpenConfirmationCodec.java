package com.elrorio.inet.ssh.protocol.v2.marshaling;

import com.elrorio.Codec;
import com.elrorio.inet.ssh.protocol.messages.Message;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.Uint32Codec;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelOpenConfirmation;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshMsgChannelOpenConfirmationCodec implements Codec<Message> {

    @Override
    public Message read(InputStream stream) throws IOException {
        int recipientChannel = Uint32Codec.readValue(stream);
        int senderChannel = Uint32Codec.readValue(stream);
        long initialWindowSize = Uint32Codec.readLongValue(stream);
        int maxPacketSize = Uint32Codec.readValue(stream);
        return new SshMsgChannelOpenConfirmation(recipientChannel, senderChannel, initialWindowSize, maxPacketSize);
    }

    @Override
    public void write(Message message, OutputStream stream) throws IOException {
        SshMsgChannelOpenConfirmation confirmation = (SshMsgChannelOpenConfirmation) message;
        Uint32Codec.writeValue(confirmation.recipientChannel, stream);
        Uint32Codec.writeValue(confirmation.senderChannel, stream);
        Uint32Codec.writeValue(confirmation.initialWindowSize, stream);
        Uint32Codec.writeValue(confirmation.maxPacketSize, stream);
    }
}
