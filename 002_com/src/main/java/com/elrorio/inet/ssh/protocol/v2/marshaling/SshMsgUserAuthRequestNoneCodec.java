package com.elrorio.inet.ssh.protocol.v2.marshaling;

import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgUserAuthRequest;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgUserAuthRequestNone;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * The "none" method of SSH_MSG_USERAUTH_REQUEST (RFC 4252 section 5.2): no method-specific data.
 */
public class SshMsgUserAuthRequestNoneCodec implements SshMsgUserAuthRequestCodec.MethodCodec {

    @Override
    public SshMsgUserAuthRequest read(InputStream in, String userName, String serviceName) {
        return new SshMsgUserAuthRequestNone(userName, serviceName);
    }

    @Override
    public void write(SshMsgUserAuthRequest message, OutputStream out) {
    }
}
