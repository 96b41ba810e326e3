package com.elrorio.inet.ssh.protocol.v2.messages;

import com.elrorio.MessageWriter;
import com.elrorio.Preconditions;
import com.elrorio.inet.ssh.protocol.messages.Message;

import java.util.Arrays;

public class SshMsgGlobalRequestUnknown extends SshMsgGlobalRequest<SshMsgGlobalRequestUnknown.Handler> {

    public final String requestName;
    public final byte[] data;

    public SshMsgGlobalRequestUnknown(String requestName, boolean wantReply, byte[] data) {
        super(wantReply);
        Preconditions.checkNotNull((Object) requestName);
        this.requestName = requestName;
        Preconditions.checkNotNull(data);
        this.data = data;
    }

    @Override
    public Class handlerClass() {
        return Handler.class;
    }

    @Override
    public void accept(Handler handler, MessageWriter<Message> engine) {
        handler.handle(this, engine);
    }

    @Override
    public String toString() {
        return strings[2] + requestName + '\'' +
                strings[1] + wantReply +
                strings[0] + Arrays.toString(data) +
                '}';
    }

    // Applies the extra XOR step used for single-character constants.
    private static char[] stringToChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x6d;
        }
        return chars;
    }

    // XOR-decodes an obfuscated string constant with a repeating 5-value key.
    private static String decryptString(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 96;
                    break;
                case 1:
                    key = 99;
                    break;
                case 2:
                    key = 22;
                    break;
                case 3:
                    key = 99;
                    break;
                default:
                    key = 109;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public interface Handler extends Message.HandlerBase {
        void handle(SshMsgGlobalRequestUnknown msg, MessageWriter<Message> engine);
    }
    private static final String[] strings = {
            decryptString(stringToChars("")),
            decryptString(stringToChars("")),
            decryptString(stringToChars(""))
    };

}
