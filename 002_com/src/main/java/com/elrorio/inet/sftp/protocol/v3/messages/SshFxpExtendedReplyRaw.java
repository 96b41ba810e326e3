package com.elrorio.inet.sftp.protocol.v3.messages;

import com.elrorio.MessageWriter;
import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.Preconditions;

import java.util.Arrays;

public class SshFxpExtendedReplyRaw extends SshFxpExtendedReply<SshFxpExtendedReplyRaw.Handler> {

    public final byte[] data;

    public SshFxpExtendedReplyRaw(int id, byte[] data) {
        super(id);
        Preconditions.checkNotNull(data);
        this.data = data;
    }

    @Override
    public void accept(Handler handler, MessageWriter<Message> writer) {
        handler.handle(this, writer);
    }

    public interface Handler extends Message.HandlerBase {
        void handle(SshFxpExtendedReplyRaw message, MessageWriter<Message> writer);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append(strings[1]).append(id);
        sb.append(strings[0]).append(Arrays.toString(data));
        sb.append('}');
        return sb.toString();
    }


    private static final String[] strings = new String[] {
            xorDecode(toMaskedChars("")),
            xorDecode(toMaskedChars(""))
    };

    private static char[] toMaskedChars(String input) {
        char[] chars = input.toCharArray();
        if (chars.length == 1) { // a one-character string gets an extra mask on its first character
            chars[0] = (char) (chars[0] ^ 0x2a);
        }
        return chars;
    }

    private static String xorDecode(char[] chars) {
        for (int i = 0, length = chars.length; i < length; i++) {
            final char decodedChar;
            switch (i % 5) {
                case 0:
                    decodedChar = (char) (chars[i] ^ 0x12);
                    break;
                case 1:
                    decodedChar = (char) (chars[i] ^ 0x47);
                    break;
                case 2:
                    decodedChar = (char) (chars[i] ^ 0x57);
                    break;
                case 3:
                    decodedChar = (char) (chars[i] ^ 0x34);
                    break;
                default:
                    decodedChar = (char) (chars[i] ^ 0x2a);
            }
            chars[i] = decodedChar;
        }
        return new String(chars).intern();
    }
}
