package com.elrorio.inet.ssh.protocol.v2.messages;

import com.elrorio.MessageWriter;
import com.elrorio.inet.ssh.protocol.messages.Message;

public class SshMsgChannelOpenSession extends SshMsgChannelOpen<SshMsgChannelOpenSession.Handler> {

    public SshMsgChannelOpenSession(int senderChannel, long initialWindowSize, int maxPacketSize) {
        super(senderChannel, initialWindowSize, maxPacketSize);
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
        return STRINGS[2] + senderChannel + STRINGS[1] + initialWindowSize +
                STRINGS[0] + maxPacketSize + '}';
    }

    private static final String[] STRINGS = {decode(toChars("")), decode(toChars("")),
            decode(toChars(""))};

    // Single-character strings get an extra XOR on their first character.
    private static char[] toChars(String s) {
        char[] c = s.toCharArray();
        if (c.length == 1) {
            c[0] ^= 0x1b;
        }
        return c;
    }

    // Decodes an obfuscated string with a repeating five-value XOR key.
    private static String decode(char[] c) {
        int[] k = { 67, 69, 107, 92, 27 };
        for (int i = 0; i < c.length; i++) {
            c[i] ^= k[i % 5];
        }
        return new String(c).intern();
    }

    public interface Handler extends Message.HandlerBase {
        void handle(SshMsgChannelOpenSession sshMsgChannelOpenSession, MessageWriter<Message> messageWriter);
    }
}
