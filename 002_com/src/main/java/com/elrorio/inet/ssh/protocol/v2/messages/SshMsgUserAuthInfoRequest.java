package com.elrorio.inet.ssh.protocol.v2.messages;

import com.elrorio.MessageWriter;
import com.elrorio.Preconditions;
import com.elrorio.inet.ssh.protocol.messages.Message;

import java.util.List;

/**
 * SSH Message - SSH_MSG_USERAUTH_INFO_REQUEST (SSH2)
 */
public class SshMsgUserAuthInfoRequest extends Message<SshMsgUserAuthInfoRequest.Handler> {

    public final String name;
    public final String instruction;
    public final String languageTag;
    public final List<UserAuthInfoRequestPrompt> prompts;

    public SshMsgUserAuthInfoRequest(String name, String instruction, String languageTag, List<UserAuthInfoRequestPrompt> prompts) {
        Preconditions.checkNotNull((Object) name);
        this.name = name;
        Preconditions.checkNotNull((Object) instruction);
        this.instruction = instruction;
        Preconditions.checkNotNull((Object) languageTag);
        this.languageTag = languageTag;
        Preconditions.checkNotNull(prompts);
        this.prompts = prompts;
    }

    @Override
    public Class handlerClass() {
        return Handler.class;
    }

    @Override
    public void accept(Handler handler, MessageWriter writer) {
        handler.handle(this, writer);
    }

    private static final String[] labels = new String[]{
            xorDecode(prepareKey("")),
            xorDecode(prepareKey("")),
            xorDecode(prepareKey("")),
            xorDecode(prepareKey("")),
    };

    @Override
    public String toString() {
        return labels[0] +
                name +
                '\'' +
                labels[2] +
                instruction +
                '\'' +
                labels[1] +
                languageTag +
                '\'' +
                labels[3] +
                prompts +
                '}';
    }

    private static char[] prepareKey(String string) {
        char[] chars = string.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= (char) 10;
        }
        return chars;
    }

    private static String xorDecode(char[] chars) {

        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 44;
                    break;
                case 1:
                    key = 58;
                    break;
                case 2:
                    key = 99;
                    break;
                case 3:
                    key = 51;
                    break;
                default:
                    key = 10;
                    break;
            }
            chars[i] ^= (char) key;
        }
        String string = new String(chars);
        return string.intern();
    }

    public static interface Handler extends Message.HandlerBase {
        void handle(SshMsgUserAuthInfoRequest message, MessageWriter messageWriter);
    }

}
