package com.elrorio.inet.ssh.protocol.v2.messages;

import com.elrorio.MessageWriter;
import com.elrorio.Preconditions;
import com.elrorio.inet.ssh.protocol.messages.Message;

public class SshMsgChannelRequestSignal extends SshMsgChannelRequest<SshMsgChannelRequestSignal.Handler>{
    private static final String[] strings = {decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")) };

    public final String signalName;

    public SshMsgChannelRequestSignal(int recipientChannel, String signalName) {
        super(recipientChannel, false);
        Preconditions.checkNotNull((Object)signalName);
        this.signalName = signalName;
    }

    @Override
    public Class handlerClass() {
        return Handler.class;
    }

    @Override
    public void accept(SshMsgChannelRequestSignal.Handler handler, MessageWriter<Message> messageWriter) {
        handler.handle(this, messageWriter);
    }

    @Override
    public String toString() {
        return strings[1] + this.recipientChannel + strings[2] + this.wantReply + strings[0] + this.signalName + '\'' + '}';
    }

    private static char[] toXorChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x17;
        }
        return chars;
    }

    // Reverses the XOR obfuscation of the string table.
    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 107;
                    break;
                case 1:
                    key = 91;
                    break;
                case 2:
                    key = 126;
                    break;
                case 3:
                    key = 18;
                    break;
                default:
                    key = 23;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public interface Handler extends Message.HandlerBase {
        void handle(SshMsgChannelRequestSignal message, MessageWriter<Message> messageWriter);
    }
}
