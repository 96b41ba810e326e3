package com.elrorio.inet;

import com.elrorio.ByteCodec3;
import com.elrorio.Codec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class MessageRegistry3 implements Codec<LoopFlags> {
    private final Map<Integer,ServiceBinding> byId;
    private final Map<Class,ServiceBinding> byClass;

    public MessageRegistry3(ServiceBinding... bindings) {
        byId = new HashMap<>();
        byClass = new HashMap<>();
        register(bindings);
    }

    public MessageRegistry3 register(ServiceBinding... bindings) {
        for (ServiceBinding binding : bindings) {
            byId.put(binding.id, binding);
            byClass.put(binding.type, binding);
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    public LoopFlags read(InputStream stream) throws IOException {
        checkVersion(ByteCodec3.readByte(stream) & 0xff);
        int id = ByteCodec3.readByte(stream) & 0xff;
        ServiceBinding binding = lookupById(id);
        return binding.factory.read(stream);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void write(LoopFlags instance, OutputStream stream) throws IOException {
        InetEndpoint2 message = (InetEndpoint2) instance;
        ByteCodec3.writeByte((byte) protocolVersion, stream);
        ServiceBinding binding = lookupByClass(message);
        ByteCodec3.writeByte((byte) binding.id, stream);
        binding.factory.write(message, stream);
    }

    private ServiceBinding lookupById(int id) throws IOException {
        ServiceBinding binding = byId.get(id);
        if (binding == null) {
            throw new IOException(messages[0] + id);
        }
        return binding;
    }

    private ServiceBinding lookupByClass(InetEndpoint2 message) {
        ServiceBinding binding = byClass.get(message.getClass());
        if (binding == null) {
            throw new IllegalArgumentException(messages[1] + message.getClass());
        }
        return binding;
    }

    private void checkVersion(int version) throws IOException {
        if (version != protocolVersion) {
            throw new IOException(messages[2] + version);
        }
    }
    private static char[] xorChars(String text) {
        char[] array = text.toCharArray();
        if (array.length == 1) {
            array[0] = (char) ((int) array[0] ^ 2);
        }
        return array;
    }

    private static String xorString(char[] characters) {
        char[] chars = characters;
        for (int i = 0, len = characters.length; i < len; i++) {
            switch(i%5) {
                case 0:
                    chars[i] = (char) ((int) characters[i] ^ 114);
                    break;
                case 1:
                    chars[i] = (char) ((int) characters[i] ^ 4);
                    break;
                case 2:
                    chars[i] = (char) ((int) characters[i] ^ 35);
                    break;
                case 3:
                    chars[i] = (char) ((int) characters[i] ^ 63);
                    break;
                default:
                    chars[i] = (char) ((int) characters[i] ^ 2);
            }
        }

        return new String(chars).intern();
    }

    private static final int protocolVersion = 4;

    private static final String[] messages = {xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars(""))};

}
