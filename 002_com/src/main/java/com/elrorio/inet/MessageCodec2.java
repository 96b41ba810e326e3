package com.elrorio.inet;

import com.elrorio.ByteArrayBuilder2;
import com.elrorio.ByteArrayCodec2;
import com.elrorio.ByteCodec3;
import com.elrorio.Codec;
import com.elrorio.EntryArrays;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

public class MessageCodec2 implements Codec<Message3> {

    private final Map<Integer, TypeBinding> byId = EntryArrays.newMap();
    private final Map<Class, TypeBinding> byClass = EntryArrays.newMap();

    public MessageCodec2(TypeBinding... bindings) {
        register(bindings);
    }

    public MessageCodec2 register(TypeBinding... bindings) {
        for (TypeBinding binding : bindings) {
            byId.put(binding.tag, binding);
            byClass.put(binding.valueClass, binding);
        }
        return this;
    }

    @Override
    public Message3 read(InputStream stream) throws IOException {
        byte[] content = ByteArrayCodec2.readLengthPrefixed(stream);
        ByteArrayInputStream bais = new ByteArrayInputStream(content);
        int typeId = ByteCodec3.readByte(bais) & 0xFF;
        try {
            return findById(typeId).codec.read(bais);
        } catch (ProtocolException e) {
            return new RawDataPacket(typeId, content);
        }
    }

    @Override
    public void write(Message3 message, OutputStream stream) throws IOException {
        TypeBinding binding = findByMessage(message);
        ByteArrayBuilder2 builder = new ByteArrayBuilder2();
        ByteCodec3.writeByte((byte) binding.tag, builder);
        binding.codec.write(message, builder);
        ByteArrayCodec2.writeLengthPrefixed(builder.getBuffer(), 0, builder.getCount(), stream);
        stream.flush();
    }

    @Override
    public String toString() {
        return strings[1] + byId + strings[2] + byClass + '}';
    }

    private TypeBinding findById(int id) throws ProtocolException {
        TypeBinding binding = byId.get(id);
        if (binding == null) {
            throw new ProtocolException(null);
        }
        return binding;
    }

    private TypeBinding findByMessage(Message3 message) {
        TypeBinding binding = byClass.get(message.getClass());
        if (binding == null) {
            throw new IllegalArgumentException(strings[0] + message.getClass());
        }
        return binding;
    }

    private static final String[] strings = {
        decryptString(stringToChars("")),
        decryptString(stringToChars("")),
        decryptString(stringToChars(""))
    };

    private static char[] stringToChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x0b;
        }
        return chars;
    }

    private static String decryptString(char[] chars) {
        for (int i = 0, l = chars.length; i < l; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 0x2a;
                    break;
                case 1:
                    key = 0x0c;
                    break;
                case 2:
                    key = 0x32;
                    break;
                case 3:
                    key = 0x52;
                    break;
                default:
                    key = 0x0b;
            }
            chars[i] ^= key;
        }
        return new String(chars).intern();
    }
}
