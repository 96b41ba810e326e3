package com.elrorio.inet;

import com.elrorio.ByteArrayBuilder2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class MessageCodec4 {

    private final Map<Class, MethodKey> byType = new HashMap<Class, MethodKey>();
    private final Map<Class, MethodKey> byClass = new HashMap<Class, MethodKey>();
    private static final String[] strings = {
            decode(encode("")),
            decode(encode(""))
    };

    public MessageCodec4(MethodKey... keys) {
        register(keys);
    }

    public MessageCodec4 register(MethodKey... keys) {
        for (MethodKey key : keys) {
            byType.put(key.targetClass, key);
            for (Class target : key.parameterTypes) {
                byClass.put(target, key);
            }
        }
        return this;
    }

    public LoopFlags read(Class type, InputStream in) throws IOException {
        MethodKey key = findByType(type);
        return key.converter.read(in);
    }

    public void write(LoopFlags message, OutputStream out) throws IOException {
        MethodKey key = findByInstance(message);
        ByteArrayBuilder2 builder = new ByteArrayBuilder2();
        key.converter.write(message, builder);
        out.write(builder.getBuffer(), 0, builder.getCount());
        out.flush();
    }

    private MethodKey findByType(Class type) throws IOException {
        MethodKey key = byType.get(type);
        if (key == null) {
            throw new IOException(strings[1] + type);
        }
        return key;
    }

    private MethodKey findByInstance(LoopFlags message) {
        MethodKey key = byClass.get(message.getClass());
        if (key == null) {
            throw new java.lang.IllegalArgumentException(strings[0] + message.getClass());
        }
        return key;
    }

    private static char[] encode(String str) {
        char[] chars = str.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char) ((int) chars[0] ^ 0x20);
        }
        return chars;
    }

    // reverses the XOR masking of the string constants
    private static String decode(char[] chars) {
        char x = ' ';
        int length = chars.length;
        for (int i = 0; i < length; i++) {
            switch (i % 5) {
                case 0:
                    x = '~';
                    break;
                case 1:
                    x = '#';
                    break;
                case 2:
                    x = 'z';
                    break;
                case 3:
                    x = '&';
                    break;
                case 4:
                    x = ' ';
                    break;
            }
            chars[i] = (char) ((int) chars[i] ^ (int) x);
        }
        return new String(chars).intern();
    }
}
