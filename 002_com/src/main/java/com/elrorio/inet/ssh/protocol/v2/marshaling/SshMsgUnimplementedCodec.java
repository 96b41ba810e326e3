/*
 * Reads and writes the unimplemented message, whose only field is a uint32 holding the sequence
 * number of the packet being rejected.
 */
package com.elrorio.inet.ssh.protocol.v2.marshaling;

import com.elrorio.Codec;
import com.elrorio.inet.ssh.protocol.messages.Message;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.Uint32Codec;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgUnimplemented;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshMsgUnimplementedCodec implements Codec<Message> {

    @Override
    public Message read(InputStream in) throws IOException {
        // The sequence number is kept as received. Nothing here checks it against the packets
        // sent.
        int packetSequenceNumber = Uint32Codec.readValue(in);
        return new SshMsgUnimplemented(packetSequenceNumber);
    }

    @Override
    public void write(Message m, OutputStream out) throws IOException {
        SshMsgUnimplemented msg = (SshMsgUnimplemented) m;
        Uint32Codec.writeValue(msg.packetSequenceNumber, out);
    }
}
