/*
 * Holds one prompt of an info request: the text to show and whether the user's reply may be
 * echoed. The constructor rejects a null prompt through Preconditions, so prompt is set in every
 * instance. toString wraps the prompt in two strings decoded at class load and closes the quoted
 * prompt with an apostrophe before the echo flag.
 */
package com.elrorio.inet.ssh.protocol.v2.messages;

import com.elrorio.Preconditions;

public class UserAuthInfoRequestPrompt {

    private static final String[] strings = new String[]{
            decode(toChars("")),
            decode(toChars(""))
    };

    public final String prompt;
    public final boolean echo;

    public UserAuthInfoRequestPrompt(String prompt, boolean echo) {
        Preconditions.requireNonNull((Object) prompt);
        this.prompt = prompt;
        this.echo = echo;
    }

    @Override
    public String toString() {
        // As in UnknownMessage, strings[1] is printed before strings[0].
        return strings[1] + prompt + '\'' + strings[0] + echo + '}';
    }

    private static char[] toChars(String chars) {
        char[] result = chars.toCharArray();
        if (result.length == 1)
            result[0] = (char) (result[0] ^ 0x31);
        return result;
    }

    private static  String decode(char[] cypherChars) {
        int i = 0;
        char[] chars = cypherChars;
        int len = chars.length;
        while (i < len) {
            // The key cycles 127, 26, 49, 26, 49 by index modulo 5; one-char inputs are first
            // XORed with 0x31 by toChars.
            chars[i] = (char) (chars[i] ^ (char) (i % 5 == 0 ? 127 :
                    (i % 5 == 1 ? 26 :
                            (i % 5 == 2 ? 49 :
                                    (i % 5 == 3 ? 26 : 49)
                            )
                    )
            ));
            i++;
        }
        return new String(chars).intern();
    }

}
