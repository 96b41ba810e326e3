package com.elrorio.inet.ssh.protocol.v2.authentication;

import com.elrorio.Preconditions;
import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.inet.ssh.protocol.v2.marshaling.MessageCodec;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgUserAuthRequestPassword;
import com.elrorio.inet.ssh.protocol.v2.transport.TransportConnection;

public class PasswordClientAuthentication extends AbstractClientAuthentication {

    private final String username;
    private final String password;

    public static PasswordClientAuthentication defaultAuthentication(String username, String password) {
        return new PasswordClientAuthentication(PasswordAuthenticationMessages.defaultMessages(), username, password);
    }

    public PasswordClientAuthentication(MessageCodec.EntryProvider messageCodecEntryProvider, String username, String password) {
        super(messageCodecEntryProvider);
        Preconditions.checkNotNull((Object) username);
        this.username = username;
        Preconditions.checkNotNull((Object) password);
        this.password = password;
    }
    private static final String[] labels = {
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars(""))
    };

    @Override
    public void applyTo(TransportConnection connection, String serviceName) throws Exception {
        init(connection);
        sendRequest(connection, serviceName);
    }

    @Override
    public String toString() {
        int i = AbstractClientAuthentication.debugFlag;
        final String s = labels[3] + this.username + '\'' + labels[0] + labels[1] + this.banner + '\'' + labels[2] + this.bannerLanguageTag
                + '\'' + '}';
        if (Message.debugFlag != 0) AbstractClientAuthentication.debugFlag = i + 1;
        return s;
    }

    @Override
    protected void init(TransportConnection connection) {
        super.init(connection);
        codecEntryProvider.setup(connection.session().messageCodec);
    }

    private void sendRequest(TransportConnection connection, String serviceName)
            throws Exception {
        connection.write(new SshMsgUserAuthRequestPassword(this.username, serviceName, this.password));
        assertSuccess(receive(connection));
    }

    private static char[] xorChars(String s) {
        char[] c = s.toCharArray();
        if (c.length == 1) c[0] = (char) (c[0] ^ '!');
        return c;
    }

    private static String decodeString(char[] buffer) {
        final int len = buffer.length;
        for (int i = 0; i < len; i++) {
            final int off = i % 5;
            int xor;
            switch (off) {
                case 0:
                    xor = ',';
                    break;
                case 1:
                    xor = '[';
                    break;
                case 2:
                    xor = 'F';
                    break;
                case 3:
                    xor = 'f';
                    break;
                default:
                    xor = '!';
            }
            buffer[i] = (char) (buffer[i] ^ xor);
        }
        return new String(buffer).intern();
    }
}
