package com.elrorio.inet.sftp.protocol.v4.messages;

import com.elrorio.MessageWriter;
import com.elrorio.Preconditions;
import com.elrorio.inet.sftp.protocol.messages.Message;

import java.util.Arrays;

public class SshFxpExtendedReplyCheckFileName extends SshFxpExtendedReply<SshFxpExtendedReplyCheckFileName.Handler> {
    
    public final String hashAlgorithmUsed;
    
    public final byte[] data;

    public SshFxpExtendedReplyCheckFileName(int id, String hashAlgorithmUsed, byte[] data) {
        super(id);
        Preconditions.checkNotNull((Object) hashAlgorithmUsed);
        this.hashAlgorithmUsed = hashAlgorithmUsed;
        Preconditions.checkNotNull(data);
        this.data = data;
    }

    @Override
    public void accept(Handler handler, MessageWriter<Message> out) {
        handler.handle(this, out);
    }

    @Override
    public String toString() {
        return encryptedStrings[2] + id + encryptedStrings[1] + hashAlgorithmUsed + '\'' + encryptedStrings[0] + Arrays.toString(data) + '}';
    }

    public static interface Handler extends Message.HandlerBase {
        void handle(SshFxpExtendedReplyCheckFileName message, MessageWriter<Message> out);
    }

    // Flips the first character of a one-character literal before decoding
    private static char[] charsFromLiteral(String literal) {
        char[] chars = literal.toCharArray();
        if (chars.length == 1) {
            int first = chars[0];
            char flipped = (char)(first ^ 71);
            chars[0] = flipped;
        }
        return chars;
    }

    // Decodes an obfuscated literal with a repeating five-key XOR
    private static String decryptString(char[] encChars) {
        int length = encChars.length;
        char[] chars = encChars;
        int value;
        for(int i = 0; length > i; i++) {
            char[] target = chars;
            int index = i;
            value = chars[i];
            short key;
            switch(i % 5) {
                case 0:
                    key = 24;
                    break;
                case 1:
                    key = 62;
                    break;
                case 2:
                    key = 126;
                    break;
                case 3:
                    key = 89;
                    break;
                default:
                    key = 71;
            }
            int mask = key;
            value ^= mask;
            target[index] = (char)value;
        }
        return (new String(chars)).intern();
    }

    private static final String[] encryptedStrings;

    static {
        encryptedStrings = new String[]{decryptString(charsFromLiteral(""))
                , decryptString(charsFromLiteral(""))
                , decryptString(charsFromLiteral(""))};
    }
}
