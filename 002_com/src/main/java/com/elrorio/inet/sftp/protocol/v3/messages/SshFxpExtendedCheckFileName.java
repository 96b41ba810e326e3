package com.elrorio.inet.sftp.protocol.v3.messages;

import com.elrorio.MessageWriter;
import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.Preconditions;

import java.util.List;

public class SshFxpExtendedCheckFileName extends SshFxpExtended<SshFxpExtendedCheckFileName.Handler> {

    public final String name;
    public final List<String> hashAlgorithmList;
    public final long startOffset;
    public final long length;
    public final int blockSize;

    public SshFxpExtendedCheckFileName(int id, String name, List<String> hashAlgorithmList,
                                       long startOffset, long length, int blockSize) {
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
    public void accept(Handler handler, MessageWriter<Message> writer) {
        handler.handle(this, writer);
    }

    public interface Handler extends Message.HandlerBase {
        void handle(SshFxpExtendedCheckFileName message, MessageWriter<Message> writer);
    }

    @Override
    public String toString() {
        boolean flag = SshFxpExtendedReply.stateFlag;
        final StringBuilder sb = new StringBuilder();
        sb.append(strings[5]).append(id);
        sb.append(strings[3]).append(name);
        sb.append('\'');
        sb.append(strings[0]).append(hashAlgorithmList);
        sb.append(strings[4]).append(startOffset);
        sb.append(strings[2]).append(length);
        sb.append(strings[1]).append(blockSize);
        sb.append('}');
        String result = sb.toString();
        if (Message.stateCounter != 0) {
            SshFxpExtendedReply.stateFlag = !flag;
        }
        return result;
    }


    private static final String[] strings = new String[] {
            xorDecode(toMaskedChars("")),
            xorDecode(toMaskedChars("")),
            xorDecode(toMaskedChars("")),
            xorDecode(toMaskedChars("")),
            xorDecode(toMaskedChars("")),
            xorDecode(toMaskedChars(""))
    };

    private static char[] toMaskedChars(String input) {
        char[] chars = input.toCharArray();
        if (chars.length == 1) { // a one-character string gets an extra mask on its first character
            chars[0] = (char) (chars[0] ^ 0x54);
        }
        return chars;
    }

    private static String xorDecode(char[] chars) {
        for (int i = 0, length = chars.length; i < length; i++) {
            final char decodedChar;
            switch (i % 5) {
                case 0:
                    decodedChar = (char) (chars[i] ^ 0x05);
                    break;
                case 1:
                    decodedChar = (char) (chars[i] ^ 0x10);
                    break;
                case 2:
                    decodedChar = (char) (chars[i] ^ 0x3b);
                    break;
                case 3:
                    decodedChar = (char) (chars[i] ^ 0x76);
                    break;
                default:
                    decodedChar = (char) (chars[i] ^ 0x54);
            }
            chars[i] = decodedChar;
        }
        return new String(chars).intern();
    }
}
