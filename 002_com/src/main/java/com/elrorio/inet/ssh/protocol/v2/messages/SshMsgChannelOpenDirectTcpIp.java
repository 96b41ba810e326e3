package com.elrorio.inet.ssh.protocol.v2.messages;

import com.elrorio.MessageWriter;
import com.elrorio.Preconditions;
import com.elrorio.inet.ssh.protocol.messages.Message;

public class SshMsgChannelOpenDirectTcpIp extends SshMsgChannelOpen<SshMsgChannelOpenDirectTcpIp.Handler> {

    public final String host;
    public final int port;
    public final String originatorAddress;
    public final int originatorPort;

    public SshMsgChannelOpenDirectTcpIp(int senderChannel, long initialWindowSize, int maxPacketSize,
                                        String host, int port, String originatorAddress, int originatorPort) {
        super(senderChannel, initialWindowSize, maxPacketSize);
        Preconditions.checkNotNull((Object) host);
        this.host = host;
        this.port = port;
        Preconditions.checkNotNull((Object) originatorAddress);
        this.originatorAddress = originatorAddress;
        this.originatorPort = originatorPort;
    }


    @Override
    public Class handlerClass() {
        return Handler.class;
    }

    @Override
    public void accept(Handler handler, MessageWriter<Message> messageWriter) {
        handler.handle(this, messageWriter);
    }

    @Override
    public String toString() {
        return STRINGS[5] + senderChannel + STRINGS[3] + initialWindowSize +
                STRINGS[2] + maxPacketSize + STRINGS[6] + host + '\'' + STRINGS[1] + port +
                STRINGS[4] + originatorAddress + '\'' + STRINGS[0] + originatorPort + '}';
    }

    private static final String[] STRINGS = {decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars(""))};

    // Single-character strings get an extra XOR on their first character.
    private static char[] toChars(String s) {
        char[] c = s.toCharArray();
        if (c.length == 1) {
            c[0] ^= 0x68;
        }
        return c;
    }

    // Decodes an obfuscated string with a repeating five-value XOR key.
    private static String decode(char[] c) {
        int[] k = { 70, 48, 51, 55, 104 };
        for (int i = 0; i < c.length; i++) {
            c[i] ^= k[i % 5];
        }
        return new String(c).intern();
    }

    public interface Handler extends Message.HandlerBase {
        void handle(SshMsgChannelOpenDirectTcpIp sshMsgChannelOpenDirectTcpIp, MessageWriter<Message> messageWriter);
    }
}
