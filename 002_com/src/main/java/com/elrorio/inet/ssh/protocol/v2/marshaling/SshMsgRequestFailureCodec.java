/*
 * Handles the request-failure message. It has no fields after its message number, so read consumes
 * nothing from the stream and write emits nothing.
 */
package com.elrorio.inet.ssh.protocol.v2.marshaling;

import com.elrorio.Codec;
import com.elrorio.inet.ssh.protocol.messages.Message;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgRequestFailure;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshMsgRequestFailureCodec implements Codec<Message> {

    @Override
    public Message read(InputStream in) throws IOException {
        return new SshMsgRequestFailure();
    }

    @Override
    public void write(Message m, OutputStream out) throws IOException {
    }
}
