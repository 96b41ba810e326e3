/*
 * Reads and writes the password-change request: a prompt as a UTF-8 SSH string, then a language
 * tag as a US-ASCII SSH string, in that fixed order.
 */
package com.elrorio.inet.ssh.protocol.v2.marshaling;

import com.elrorio.Codec;
import com.elrorio.inet.ssh.protocol.messages.Message;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgUserAuthPasswdChangeReq;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshMsgUserAuthPasswdChangeReqCodec implements Codec<Message> {

    @Override
    public Message read(InputStream in) throws IOException {
        String prompt = StringCodec.readUtf8Value(in);
        String languageTag = StringCodec.readUsAsciiValue(in);
        return new SshMsgUserAuthPasswdChangeReq(prompt, languageTag);
    }

    @Override
    public void write(Message m, OutputStream out) throws IOException {
        // Any other message type fails this cast with a ClassCastException.
        SshMsgUserAuthPasswdChangeReq msg = (SshMsgUserAuthPasswdChangeReq) m;
        StringCodec.writeUtf8Value(msg.prompt, out);
        StringCodec.writeUsAsciiValue(msg.languageTag, out);
    }
}
