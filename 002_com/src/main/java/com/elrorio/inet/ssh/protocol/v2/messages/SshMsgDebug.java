package com.elrorio.inet.ssh.protocol.v2.messages;

import com.elrorio.MessageWriter;
import com.elrorio.Preconditions;
import com.elrorio.inet.ssh.protocol.messages.Message;

public class SshMsgDebug extends Message<SshMsgDebug.Handler> {

    public final boolean alwaysDisplay;
    public final String message;
    public final String languageTag;

    public SshMsgDebug(boolean alwaysDisplay, String message, String languageTag) {
        this.alwaysDisplay = alwaysDisplay;
        Preconditions.checkNotNull((Object) message);
        this.message = message;
        Preconditions.checkNotNull((Object) languageTag);
        this.languageTag = languageTag;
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
        return strings[1] + alwaysDisplay +
                strings[0] + message + '\'' +
                strings[2] + languageTag + '\'' +
                '}';
    }

    // Applies the extra XOR step used for single-character constants.
    private static char[] stringToChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x73;
        }
        return chars;
    }

    // XOR-decodes an obfuscated string constant with a repeating 5-value key.
    private static String decryptString(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 98;
                    break;
                case 1:
                    key = 17;
                    break;
                case 2:
                    key = 120;
                    break;
                case 3:
                    key = 116;
                    break;
                default:
                    key = 115;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public interface Handler extends Message.HandlerBase {
        void handle(SshMsgDebug msg, MessageWriter<Message> engine);
    }
    private static final String[] strings = {
            decryptString(stringToChars("")),
            decryptString(stringToChars("")),
            decryptString(stringToChars(""))
    };

}
