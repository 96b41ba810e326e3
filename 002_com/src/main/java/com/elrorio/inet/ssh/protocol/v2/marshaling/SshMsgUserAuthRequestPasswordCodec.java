/*
 * Reads and writes the body of a password authentication request. A leading boolean selects the
 * form: true means an old and a new password follow, and false means a single password. The reader
 * and the writer both use that flag to choose between the two message classes.
 */
package com.elrorio.inet.ssh.protocol.v2.marshaling;

import com.elrorio.BooleanCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgUserAuthRequest;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgUserAuthRequestNewPassword;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgUserAuthRequestPassword;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshMsgUserAuthRequestPasswordCodec implements SshMsgUserAuthRequestCodec.MethodCodec {

    public SshMsgUserAuthRequestPasswordCodec() {
    }

    @Override
    public SshMsgUserAuthRequest read(InputStream in, String userName, String serviceName) throws IOException {
        boolean newPassword = BooleanCodec.readValue(in);
        if (newPassword) {
            String oldPassword = StringCodec.readUtf8Value(in);
            String newPwd = StringCodec.readUtf8Value(in);
            return new SshMsgUserAuthRequestNewPassword(userName, serviceName, oldPassword, newPwd);
        }

        String password = StringCodec.readUtf8Value(in);
        return new SshMsgUserAuthRequestPassword(userName, serviceName, password);
    }

    @Override
    public void write(SshMsgUserAuthRequest m, OutputStream out) throws IOException {
        // The instanceof check decides the flag, and every other request is cast to the plain
        // password type. Registering this codec for an unrelated class would therefore throw
        // ClassCastException here.
        if (m instanceof SshMsgUserAuthRequestNewPassword) {
            SshMsgUserAuthRequestNewPassword message = (SshMsgUserAuthRequestNewPassword) m;
            BooleanCodec.writeValue(true, out);
            StringCodec.writeUtf8Value(message.oldPassword, out);
            StringCodec.writeUtf8Value(message.newPassword, out);
        } else {
            SshMsgUserAuthRequestPassword message = (SshMsgUserAuthRequestPassword) m;
            BooleanCodec.writeValue(false, out);
            StringCodec.writeUtf8Value(message.password, out);
        }
    }
}
