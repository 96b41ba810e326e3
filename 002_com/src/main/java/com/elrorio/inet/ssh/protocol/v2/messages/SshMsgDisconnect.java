package com.elrorio.inet.ssh.protocol.v2.messages;

import com.elrorio.MessageWriter;
import com.elrorio.Preconditions;
import com.elrorio.inet.ssh.protocol.messages.Message;

public class SshMsgDisconnect extends Message<SshMsgDisconnect.Handler> {

    public final int reasonCode;
    public final String description;
    public final String languageTag;

    public SshMsgDisconnect(int reasonCode, String description, String languageTag) {
        this.reasonCode = reasonCode;
        Preconditions.checkNotNull((Object) description);
        this.description = description;
        Preconditions.checkNotNull((Object) languageTag);
        this.languageTag = languageTag;
    }

    public SshMsgDisconnect(DisconnectReason reason, String description, String languageTag) {
        this(reason.code, description, languageTag);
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
        return strings[2] + reasonCode +
                strings[1] + description + '\'' +
                strings[0] + languageTag + '\'' +
                '}';
    }

    // Applies the extra XOR step used for single-character constants.
    private static char[] stringToChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x5f;
        }
        return chars;
    }

    // XOR-decodes an obfuscated string constant with a repeating 5-value key.
    private static String decryptString(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 53;
                    break;
                case 1:
                    key = 103;
                    break;
                case 2:
                    key = 77;
                    break;
                case 3:
                    key = 88;
                    break;
                default:
                    key = 95;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public interface Handler extends Message.HandlerBase {
        void handle(SshMsgDisconnect msg, MessageWriter<Message> engine);
    }
    private static final String[] strings = {
            decryptString(stringToChars("")),
            decryptString(stringToChars("")),
            decryptString(stringToChars(""))
    };

}
