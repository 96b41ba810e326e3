package com.elrorio.inet.ssh.protocol.v2.messages;

import com.elrorio.MessageWriter;
import com.elrorio.Preconditions;
import com.elrorio.inet.ssh.protocol.messages.Message;

public class SshMsgChannelOpenFailure extends Message<SshMsgChannelOpenFailure.Handler> {

    public final int recipientChannel;
    public final int reasonCode;
    public final String description;
    public final String languageTag;

    public SshMsgChannelOpenFailure(int recipientChannel, int reasonCode, String description, String languageTag) {
        this.recipientChannel = recipientChannel;
        this.reasonCode = reasonCode;
        Preconditions.checkNotNull((Object) description);
        this.description = description;
        Preconditions.checkNotNull((Object) languageTag);
        this.languageTag = languageTag;
    }

    public SshMsgChannelOpenFailure(int recipientChannel, ChannelOpenFailureReason reason, String description, String languageTag) {
        this(recipientChannel, reason.code, description, languageTag);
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
        return STRINGS[2] + recipientChannel + STRINGS[1] + reasonCode + STRINGS[3] + description + '\'' + STRINGS[0] + languageTag + '\'' + '}';
    }

    private static final String[] STRINGS = {decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars(""))};

    // Single-character strings get an extra XOR on their first character.
    private static char[] toChars(String s) {
        char[] c = s.toCharArray();
        if (c.length == 1) {
            c[0] ^= 0x76;
        }
        return c;
    }

    // Decodes an obfuscated string with a repeating five-value XOR key.
    private static String decode(char[] c) {
        int[] k = { 30, 38, 38, 111, 118 };
        for (int i = 0; i < c.length; i++) {
            c[i] ^= k[i % 5];
        }
        return new String(c).intern();
    }

    public interface Handler extends Message.HandlerBase {
        void handle(SshMsgChannelOpenFailure sshMsgChannelOpenFailure, MessageWriter<Message> messageWriter);
    }
}
