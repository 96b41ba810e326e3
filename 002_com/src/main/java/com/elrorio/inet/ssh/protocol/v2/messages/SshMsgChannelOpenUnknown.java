package com.elrorio.inet.ssh.protocol.v2.messages;

import com.elrorio.MessageWriter;
import com.elrorio.Preconditions;
import com.elrorio.inet.ssh.protocol.messages.Message;

import java.util.Arrays;

public class SshMsgChannelOpenUnknown extends SshMsgChannelOpen<SshMsgChannelOpenUnknown.Handler> {

    public final String channelType;
    public final byte[] data;

    public SshMsgChannelOpenUnknown(String channelType, int senderChannel, long initialWindowSize, int maxPacketSize, byte[] data) {
        super(senderChannel, initialWindowSize, maxPacketSize);
        Preconditions.checkNotNull((Object) channelType);
        this.channelType = channelType;
        Preconditions.checkNotNull(data);
        this.data = data;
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
        return STRINGS[3] + channelType + '\'' + STRINGS[2] + senderChannel + STRINGS[1] + initialWindowSize +
                STRINGS[0] + maxPacketSize + STRINGS[4] + Arrays.toString(data) + '}';
    }

    private static final String[] STRINGS = {decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars(""))};

    // Single-character strings get an extra XOR on their first character.
    private static char[] toChars(String s) {
        char[] c = s.toCharArray();
        if (c.length == 1) {
            c[0] ^= 0x2f;
        }
        return c;
    }

    // Decodes an obfuscated string with a repeating five-value XOR key.
    private static String decode(char[] c) {
        int[] k = { 46, 95, 33, 104, 47 };
        for (int i = 0; i < c.length; i++) {
            c[i] ^= k[i % 5];
        }
        return new String(c).intern();
    }

    public interface Handler extends Message.HandlerBase {
        void handle(SshMsgChannelOpenUnknown sshMsgChannelOpenUnknown, MessageWriter<Message> messageWriter);
    }

}
