package com.elrorio.inet.ssh.protocol.v2.messages;

import com.elrorio.MessageWriter;
import com.elrorio.Preconditions;
import com.elrorio.inet.ssh.protocol.messages.Message;

public class SshMsgChannelRequestEnv extends SshMsgChannelRequest<SshMsgChannelRequestEnv.Handler> {

    public final String name;
    public final String value;

    public SshMsgChannelRequestEnv(int recipientChannel, boolean wantReply, String name, String value) {
        super(recipientChannel, wantReply);
        Preconditions.checkNotNull((Object) name);
        this.name = name;
        Preconditions.checkNotNull((Object) value);
        this.value = value;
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
        return STRINGS[2] + recipientChannel + STRINGS[3] + wantReply +
                STRINGS[0] + name + '\'' + STRINGS[1] + value + '\'' + '}';
    }

    private static final String[] STRINGS = {decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars(""))};

    // Single-character strings get an extra XOR on their first character.
    private static char[] toChars(String s) {
        char[] c = s.toCharArray();
        if (c.length == 1) {
            c[0] ^= 0x41;
        }
        return c;
    }

    // Decodes an obfuscated string with a repeating five-value XOR key.
    private static String decode(char[] c) {
        int[] k = { 108, 121, 43, 103, 65 };
        for (int i = 0; i < c.length; i++) {
            c[i] ^= k[i % 5];
        }
        return new String(c).intern();
    }

    public interface Handler extends Message.HandlerBase {
        void handle(SshMsgChannelRequestEnv sshMsgChannelRequestEnv, MessageWriter<Message> messageWriter);
    }

}
