package com.elrorio.inet;

import com.elrorio.ByteCodec3;
import com.elrorio.Codec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class MessageRegistrySerializer
    implements Codec<AddressedMessage>
{

    public MessageRegistrySerializer(Descriptor... adescriptor)
    {
        idToEntry = new HashMap<>();
        classToEntry = new HashMap<>();
        register(adescriptor);
    }

    public MessageRegistrySerializer register(Descriptor... adescriptor)
    {
        for(Descriptor descriptor : adescriptor)
        {
            idToEntry.put(descriptor.code, descriptor);
            classToEntry.put(descriptor.type, descriptor);
        }

        return this;
    }

    @Override
    public AddressedMessage read(InputStream inputstream)
        throws IOException
    {
        return lookupById(ByteCodec3.readByte(inputstream) & 0xff).entries.read(inputstream);
    }

    @Override
    public void write(AddressedMessage addressedmessage, OutputStream outputstream)
        throws IOException
    {
        Descriptor descriptor = lookupByClass(addressedmessage.getClass());
        ByteCodec3.writeByte((byte)descriptor.code, outputstream);
        descriptor.entries.write(addressedmessage, outputstream);
    }

    // Unknown type codes fall back to the raw byte message.
    private Descriptor lookupById(int i)
        throws IOException
    {
        Descriptor descriptor = idToEntry.get(i);
        return descriptor != null ? descriptor : defaultEntry;
    }

    private Descriptor lookupByClass(Class class1)
        throws IOException
    {
        Descriptor descriptor = classToEntry.get(class1);
        if(descriptor == null)
            throw new IOException(prefix + class1);
        return descriptor;
    }

    // Decodes an obfuscated string constant.
    private static char[] decodeChars(String s)
    {
        char achar[] = s.toCharArray();
        if(achar.length == 1)
            achar[0] ^= 0x52;
        return achar;
    }

    private static String decodeString(char achar[])
    {
        int j = achar.length;
        char ac[] = achar;
        for(int i = 0; j > i; i++)
        {
            char ac1[] = ac;
            int k = i;
            char c = ac1[k];
            char c1;
            switch(i % 5)
            {
            case 0:
                c1 = 'y';
                break;

            case 1:
                c1 = '\r';
                break;

            case 2:
                c1 = '\177';
                break;

            case 3:
                c1 = 's';
                break;

            default:
                c1 = 'R';
                break;
            }
            ac1[k] = (char)(c ^ c1);
        }

        return (new String(ac)).intern();
    }

    private static final Descriptor defaultEntry;
    private final Map<Integer, Descriptor> idToEntry;
    private final Map<Class, Descriptor> classToEntry;
    private static final String prefix = decodeString(decodeChars(""));

    static 
    {
        defaultEntry = new Descriptor(-1, ByteDataMessage.class, new DataFrameCodec());
    }
}
