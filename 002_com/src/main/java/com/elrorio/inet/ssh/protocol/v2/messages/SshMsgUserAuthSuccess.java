/*
 * Represents a message with no fields of its own that is routed by double dispatch. handlerClass
 * names the Handler interface, so a reader can test whether a consumer implements it, and accept
 * calls that handler's handle method with the writer to use for any reply. Its text form is a
 * single string built once at class load by decode and shared by every instance.
 */
package com.elrorio.inet.ssh.protocol.v2.messages;

import com.elrorio.MessageWriter;
import com.elrorio.inet.ssh.protocol.messages.Message;

public class SshMsgUserAuthSuccess extends Message<SshMsgUserAuthSuccess.Handler> {

    /**
     * Built once when the class loads: toChars runs first, then decode, and both work on the same
     * char array.
     */
    private static final String banner = decode(toChars(""));

    @Override
    public Class handlerClass() {
        return Handler.class;
    }

    @Override
    public void accept(Handler handler, MessageWriter<Message> target) {
        handler.handle(this, target);
    }

    @Override
    public String toString() {
        return banner;
    }


    public interface Handler extends Message.HandlerBase {

        void handle(SshMsgUserAuthSuccess request, MessageWriter<Message> target);

    }

    /**
     * A one-character input has its only char XORed with 0x23 here, and decode then applies its
     * own key to it as well.
     */
    private static char[] toChars(String chars) {
        char[] result = chars.toCharArray();
        if (result.length == 1)
            result[0] = (char) (result[0] ^ 0x23);
        return result;
    }

    private static  String decode(char[] cypherChars) {
        int i = 0;
        char[] chars = cypherChars;
        int len = chars.length;
        // Each char is XORed in place with a key chosen by index modulo 5, so indexes 0, 5 and 10
        // use 91 and index 7 uses 24; interning makes equal results share one instance.
        while (i < len) {
            chars[i] = (char) (chars[i] ^ (char) (i % 5 == 0 ? 91 :
                    (i % 5 == 1 ? 103 :
                            (i % 5 == 2 ? 24 :
                                    (i % 5 == 3 ? 116 : 35)
                            )
                    )
            ));
            i++;
        }
        return new String(chars).intern();
    }

}
