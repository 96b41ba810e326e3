/*
 * Reads and writes the user-auth failure message. It is a US-ASCII name-list of the methods that
 * may continue, followed by a partial-success boolean.
 */
package com.elrorio.inet.ssh.protocol.v2.marshaling;

import com.elrorio.BooleanCodec;
import com.elrorio.Codec;
import com.elrorio.inet.ssh.protocol.messages.Message;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.NameListCodec;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgUserAuthFailure;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class SshMsgUserAuthFailureCodec implements Codec<Message> {

    @Override
    public Message read(InputStream in) throws IOException {
        List authenticationsThatCanContinue = NameListCodec.readUsAsciiValue(in);
        // The boolean comes after the name-list on the wire, so it can only be read once the
        // list's length prefix has been consumed.
        boolean partialSuccess = BooleanCodec.readValue(in);
        return new SshMsgUserAuthFailure(authenticationsThatCanContinue, partialSuccess);
    }

    @Override
    public void write(Message m, OutputStream out) throws IOException {
        // Any other message type fails this cast with a ClassCastException.
        SshMsgUserAuthFailure msg = (SshMsgUserAuthFailure) m;
        NameListCodec.writeUsAsciiValue(msg.authenticationsThatCanContinue, out);
        BooleanCodec.writeValue(msg.partialSuccess, out);
    }
}
