package com.elrorio.inet.ssh.protocol.v2.marshaling;

import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.NameListCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgUserAuthRequest;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgUserAuthRequestKeyboardInteractive;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * The "keyboard-interactive" method of SSH_MSG_USERAUTH_REQUEST (RFC 4256 section 3.1):
 * language tag and the comma-separated submethods.
 */
public class SshMsgUserAuthRequestKeyboardInteractiveCodec implements SshMsgUserAuthRequestCodec.MethodCodec {

    @Override
    public SshMsgUserAuthRequest read(InputStream in, String userName, String serviceName) throws IOException {
        String languageTag = StringCodec.readUsAsciiValue(in);
        List<String> subMethods = NameListCodec.readUsAsciiValue(in);
        return new SshMsgUserAuthRequestKeyboardInteractive(userName, serviceName, languageTag, subMethods);
    }

    @Override
    public void write(SshMsgUserAuthRequest message, OutputStream out) throws IOException {
        SshMsgUserAuthRequestKeyboardInteractive request = (SshMsgUserAuthRequestKeyboardInteractive) message;
        StringCodec.writeUsAsciiValue(request.languageTag, out);
        NameListCodec.writeUsAsciiValue(request.subMethods, out);
    }
}
