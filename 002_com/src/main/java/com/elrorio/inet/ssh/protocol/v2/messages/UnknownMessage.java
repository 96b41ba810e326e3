/*
 * Carries a message whose code has no dedicated type, keeping the code and its raw payload bytes.
 * Like the other messages it dispatches through handlerClass and accept, so only a consumer
 * implementing UnknownMessage.Handler takes it. TransportConnection implements no such handler, so
 * its receive path hands these messages back to its caller. toString prints the code and the bytes
 * between two strings decoded at class load.
 */
package com.elrorio.inet.ssh.protocol.v2.messages;

import com.elrorio.MessageWriter;
import com.elrorio.inet.ssh.protocol.messages.Message;

import java.util.Arrays;

public class UnknownMessage extends Message<UnknownMessage.Handler> {

    private static final String[] strings = new String[]{
            decode(toChars("")),
            decode(toChars(""))
    };

    public final int messageCode;
    /**
     * The constructor stores the array reference as passed; toString reads it through
     * Arrays.toString, which prints null for a null array.
     */
    public final byte[] data;

    public UnknownMessage(int messageCode, byte[] data) {
        this.messageCode = messageCode;
        this.data = data;
    }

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
        // strings[1] is printed before strings[0], so the array order is not the print order.
        return strings[1] + messageCode + strings[0] + Arrays.toString(data) + '}';
    }

    private static char[] toChars(String chars) {
        char[] result = chars.toCharArray();
        if (result.length == 1)
            result[0] = (char) (result[0] ^ 0x77);
        return result;
    }

    private static  String decode(char[] cypherChars) {
        int i = 0;
        char[] chars = cypherChars;
        int len = chars.length;
        while (i < len) {
            // The key cycles 21, 42, 16, 29, 119 by index modulo 5; toChars has already XORed a
            // one-char input with 0x77.
            chars[i] = (char) (chars[i] ^ (char) (i % 5 == 0 ? 21 :
                    (i % 5 == 1 ? 42 :
                            (i % 5 == 2 ? 16 :
                                    (i % 5 == 3 ? 29 : 119)
                            )
                    )
            ));
            i++;
        }
        return new String(chars).intern();
    }


    public interface Handler extends Message.HandlerBase {

        void handle(UnknownMessage request, MessageWriter<Message> target);

    }

}
