package com.elrorio.inet.sftp.protocol.v3.messages;

import com.elrorio.MessageWriter;
import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.Preconditions;

public class SshFxpData extends Message<SshFxpData.Handler> {

    public final int id;
    public final byte[] data;

    public SshFxpData(int id, byte[] data) {
        this.id = id;
        Preconditions.checkNotNull(data);
        this.data = data;
    }

    @Override
    public void accept(Handler handler, MessageWriter<Message> writer) {
        handler.handle(this, writer);
    }

    public interface Handler extends Message.HandlerBase {
        void handle(SshFxpData message, MessageWriter<Message> writer);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append(strings[1]).append(id);
        sb.append(strings[0]).append(data.length);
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
            chars[0] = (char) (chars[0] ^ 0x1c);
        }
        return chars;
    }

    private static String xorDecode(char[] chars) {
        for (int i = 0, length = chars.length; i < length; i++) {
            final char decodedChar;
            switch (i % 5) {
                case 0:
                    decodedChar = (char) (chars[i] ^ 0x7b);
                    break;
                case 1:
                    decodedChar = (char) (chars[i] ^ 0x0a);
                    break;
                case 2:
                    decodedChar = (char) (chars[i] ^ 0x3d);
                    break;
                case 3:
                    decodedChar = (char) (chars[i] ^ 0x7e);
                    break;
                default:
                    decodedChar = (char) (chars[i] ^ 0x1c);
            }
            chars[i] = decodedChar;
        }
        return new String(chars).intern();
    }
}
