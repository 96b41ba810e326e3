package com.elrorio.inet.ssh.protocol.v2.messages;

import com.elrorio.inet.ssh.protocol.messages.Message;

public abstract class SshMsgChannelRequest<H extends Message.HandlerBase>  extends Message<H> {

    public final int recipientChannel;
    public final boolean wantReply;
    public static boolean channelRequestFlag;

    public SshMsgChannelRequest(int recipientChannel, boolean wantReply) {
        this.recipientChannel = recipientChannel;
        this.wantReply = wantReply;
    }

    @Override
    public String toString() {
        return STRINGS[0] + recipientChannel + STRINGS[1] + wantReply + '}';
    }

    private static final String[] STRINGS = {decode(toChars("")), decode(toChars(""))};

    // Single-character strings get an extra XOR on their first character.
    private static char[] toChars(String s) {
        char[] c = s.toCharArray();
        if (c.length == 1) {
            c[0] ^= 0x6e;
        }
        return c;
    }

    // Decodes an obfuscated string with a repeating five-value XOR key.
    private static String decode(char[] c) {
        int[] k = { 44, 43, 39, 3, 110 };
        for (int i = 0; i < c.length; i++) {
            c[i] ^= k[i % 5];
        }
        return new String(c).intern();
    }

}
