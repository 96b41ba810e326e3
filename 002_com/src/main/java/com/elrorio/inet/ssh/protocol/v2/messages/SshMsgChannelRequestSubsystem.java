package com.elrorio.inet.ssh.protocol.v2.messages;

import com.elrorio.MessageWriter;
import com.elrorio.Preconditions;
import com.elrorio.inet.ssh.protocol.messages.Message;

public class SshMsgChannelRequestSubsystem extends SshMsgChannelRequest<SshMsgChannelRequestSubsystem.Handler> {
    private static final String[] strings = {decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")) };

    public final String subsystemName;

    public SshMsgChannelRequestSubsystem(int recipientChannel, boolean wantReply, String subsystemName) {
        super(recipientChannel, wantReply);
        Preconditions.checkNotNull((Object)subsystemName);
        this.subsystemName = subsystemName;
    }

    @Override
    public Class handlerClass() {
        return Handler.class;
    }

    @Override
    public void accept(SshMsgChannelRequestSubsystem.Handler handler, MessageWriter<Message> messageWriter) {
        handler.handle(this, messageWriter);
    }

    @Override
    public String toString() {
        return strings[1] + this.recipientChannel + strings[2] + this.wantReply + strings[0] + this.subsystemName + '\'' + '}';
    }

    private static char[] toXorChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x3a;
        }
        return chars;
    }

    // Reverses the XOR obfuscation of the string table.
    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 15;
                    break;
                case 1:
                    key = 44;
                    break;
                case 2:
                    key = 20;
                    break;
                case 3:
                    key = 124;
                    break;
                default:
                    key = 58;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public interface Handler extends Message.HandlerBase {
        void handle(SshMsgChannelRequestSubsystem message, MessageWriter<Message> messageWriter);
    }
}
