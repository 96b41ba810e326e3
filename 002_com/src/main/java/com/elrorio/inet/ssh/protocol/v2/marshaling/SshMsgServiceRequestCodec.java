/*
 * Reads and writes the service-request message, whose only field is the service name. It is an SSH
 * string decoded and encoded as US-ASCII.
 */
package com.elrorio.inet.ssh.protocol.v2.marshaling;

import com.elrorio.Codec;
import com.elrorio.inet.ssh.protocol.messages.Message;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgServiceRequest;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshMsgServiceRequestCodec implements Codec<Message> {

    @Override
    public Message read(InputStream in) throws IOException {
        String serviceName = StringCodec.readUsAsciiValue(in);
        return new SshMsgServiceRequest(serviceName);
    }

    @Override
    public void write(Message m, OutputStream out) throws IOException {
        // Any other message type fails this cast with a ClassCastException.
        SshMsgServiceRequest msg = (SshMsgServiceRequest) m;
        StringCodec.writeUsAsciiValue(msg.serviceName, out);
    }
}
