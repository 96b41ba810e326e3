package com.elrorio.inet;

import com.elrorio.BooleanCodec;
import com.elrorio.StringStreamCodec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StringBooleanCodec extends AbstractMessageCodec {
    private static final String label2 = decodeChars(seedChars(""));

    @Override
    public Message3 read(InputStream in) throws IOException {
        String name = StringStreamCodec.readEncoded(label2, in);
        boolean enabled = BooleanCodec.readValue(in);
        return new NamedFlagRequest(name, enabled);
    }

    @Override
    public void write(Message3 instance, OutputStream out) throws IOException {
        NamedFlagRequest request = (NamedFlagRequest) instance;
        StringStreamCodec.writeEncoded(request.name, label2, out);
        BooleanCodec.writeValue(request.enabled, out);
    }
    private static char[] seedChars(String text) {
        char[] array = text.toCharArray();
        if (array.length == 1) {
            array[0] = (char) ((int) array[0] ^ 95);
        }
        return array;
    }

    private static String decodeChars(char[] characters) {
        char[] chars = characters;
        for (int i = 0, len = characters.length; i < len; i++) {
            switch(i%5) {
                case 0:
                    chars[i] = (char) ((int) characters[i] ^ 85);
                    break;
                case 1:
                    chars[i] = (char) ((int) characters[i] ^ 96);
                    break;
                case 2:
                    chars[i] = (char) ((int) characters[i] ^ 91);
                    break;
                case 3:
                    chars[i] = (char) ((int) characters[i] ^ 2);
                    break;
                default:
                    chars[i] = (char) ((int) characters[i] ^ 95);
            }
        }

        return new String(chars).intern();
    }
}
