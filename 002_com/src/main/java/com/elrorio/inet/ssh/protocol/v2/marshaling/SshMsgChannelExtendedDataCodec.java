package com.elrorio.inet.ssh.protocol.v2.marshaling;

import com.elrorio.Codec;
import com.elrorio.inet.ssh.protocol.messages.Message;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.Uint32Codec;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelExtendedData;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshMsgChannelExtendedDataCodec implements Codec<Message> {
    @Override
    public Message read(InputStream in) throws IOException {
        int recipientChannel = Uint32Codec.readValue(in);
        int dataTypeCode = Uint32Codec.readValue(in);
        byte[] data = StringCodec.readValue(in);
        return new SshMsgChannelExtendedData(recipientChannel, dataTypeCode, data);
    }

    @Override
    public void write(Message message, OutputStream out) throws IOException {
        SshMsgChannelExtendedData extendedData = (SshMsgChannelExtendedData) message;
        Uint32Codec.writeValue(extendedData.recipientChannel, out);
        Uint32Codec.writeValue(extendedData.dataTypeCode, out);
        StringCodec.writeValue(extendedData.data, extendedData.offset, extendedData.length, out);
    }
}
