package com.elrorio.inet.sftp.protocol.v4.messages;

import com.elrorio.MessageWriter;
import com.elrorio.Preconditions;
import com.elrorio.inet.sftp.protocol.messages.Message;

import java.util.List;

public class SshFxpExtendedCheckFileName extends SshFxpExtended<SshFxpExtendedCheckFileName.Handler> {
    
    public final String name;
    
    public final List<String> hashAlgorithmList;
    
    public final long startOffset;
    
    public final long length;
    
    public final int blockSize;

    public SshFxpExtendedCheckFileName(int id, String name, List<String> hashAlgorithmList, long startOffset, long length, int blockSize) {
        super(id);
        Preconditions.checkNotNull((Object) name);
        this.name = name;
        Preconditions.checkNotNull(hashAlgorithmList);
        this.hashAlgorithmList = hashAlgorithmList;
        this.startOffset = startOffset;
        this.length = length;
        this.blockSize = blockSize;
    }

    @Override
    public void accept(Handler handler, MessageWriter<Message> out) {
        handler.handle(this, out);
    }

    @Override
    public String toString() {
        return encryptedStrings[2] + id + encryptedStrings[4] + name + '\'' + encryptedStrings[1] + hashAlgorithmList + encryptedStrings[5] + startOffset + encryptedStrings[0] + length + encryptedStrings[3] + blockSize + '}';
    }

    public static interface Handler extends Message.HandlerBase {
        void handle(SshFxpExtendedCheckFileName message, MessageWriter<Message> out);
    }

    // Flips the first character of a one-character literal before decoding
    private static char[] charsFromLiteral(String literal) {
        char[] chars = literal.toCharArray();
        if (chars.length == 1) {
            int first = chars[0];
            char flipped = (char)(first ^ 73);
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
                    key = 77;
                    break;
                case 1:
                    key = 80;
                    break;
                case 2:
                    key = 35;
                    break;
                case 3:
                    key = 50;
                    break;
                default:
                    key = 73;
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
                , decryptString(charsFromLiteral(""))
                , decryptString(charsFromLiteral(""))
                , decryptString(charsFromLiteral(""))
                , decryptString(charsFromLiteral(""))};
    }
}
