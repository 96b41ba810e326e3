package com.elrorio.inet.ssh.protocol.v2.authentication;

import com.elrorio.Preconditions;
import com.elrorio.inet.ssh.protocol.v2.marshaling.MessageCodec;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgUserAuthRequestNone;
import com.elrorio.inet.ssh.protocol.v2.transport.TransportConnection;

public class NoneClientAuthentication extends AbstractClientAuthentication {

    private final String username;

    public static NoneClientAuthentication defaultAuthentication(String username) {
        return new NoneClientAuthentication(PasswordAuthenticationMessages.defaultMessages(), username);
    }

    public NoneClientAuthentication(MessageCodec.EntryProvider messageCodecEntryProvider, String username) {
        super(messageCodecEntryProvider);
        Preconditions.checkNotNull((Object) username);
        this.username = username;
    }

    @Override
    public void applyTo(TransportConnection connection, String serviceName) throws Exception {
        init(connection);
        sendRequest(connection, serviceName);
    }

    private static final String[] labels = {
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars(""))
    };


    @Override
    public String toString() {
        return labels[1] + this.username + '\'' + labels[0] + this.banner + '\'' + labels[2] + this.bannerLanguageTag + '\'' + '}';
    }

    @Override
    protected void init(TransportConnection connection) {
        super.init(connection);
        codecEntryProvider.setup(connection.session().messageCodec);
    }

    private void sendRequest(TransportConnection connection, String serviceName) throws Exception {
        connection.write(new SshMsgUserAuthRequestNone(username, serviceName));
        assertSuccess(receive(connection));
    }

    private static char[] xorChars(String s) {
        char[] c = s.toCharArray();
        if (c.length == 1) c[0] = (char) (c[0] ^ '3');
        return c;
    }

    private static String decodeString(char[] buffer) {
        final int len = buffer.length;
        for (int i = 0; i < len; i++) {
            final int off = i % 5;
            int xor;
            switch (off) {
                case 0:
                    xor = '_';
                    break;
                case 1:
                    xor = 3;
                    break;
                case 2:
                    xor = 'K';
                    break;
                case 3:
                    xor = '\f';
                    break;
                default:
                    xor = '3';
            }
            buffer[i] = (char) (buffer[i] ^ xor);
        }
        return new String(buffer).intern();
    }
}
