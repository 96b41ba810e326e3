package com.elrorio.inet;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.elrorio.BooleanCodec;
import com.elrorio.LongCodec;
import com.elrorio.StringStreamCodec;
import com.elrorio.TimeSpan;

public class MessageSerializer extends AbstractMessageCodec
{

    @Override
    public Message3 read(InputStream inputstream)
        throws IOException
    {
        String str = StringStreamCodec.readEncoded(strings, inputstream);
        long offset = LongCodec.readLittleEndian(inputstream);
        TimeSpan options = TimeSpan.ofMillis(LongCodec.readLittleEndian(inputstream));
        boolean recursive = BooleanCodec.readValue(inputstream);
        boolean overwrite = BooleanCodec.readValue(inputstream);
        return new OpenFileRequest(str, offset, options, recursive, overwrite);
    }

    @Override
    public void write(Message3 message, OutputStream o) throws IOException
    {
        OpenFileRequest p = (OpenFileRequest)message;
        StringStreamCodec.writeEncoded(p.path, strings, o);
        LongCodec.writeLittleEndian(p.offset, o);
        LongCodec.writeLittleEndian(p.options.toBaseValue(), o);
        BooleanCodec.writeValue(p.recursive, o);
        BooleanCodec.writeValue(p.overwrite, o);
    }

    private static final String strings = decodeChars(seedChars(""));

    private static char[] seedChars(final String input) {
        final char[] array = input.toCharArray();
        if (array.length == 1) {
            array[0] = (char) (array[0] ^ 0x6c);
        }
        return array;
    }

    private static String decodeChars(final char[] input) {
        for (int i = 0; input.length > i; i++) {
            int key;

            switch (i % 5) {
                case 0: {
                    key = 46;
                    break;
                }
                case 1: {
                    key = 65;
                    break;
                }
                case 2: {
                    key = 99;
                    break;
                }
                case 3: {
                    key = 82;
                    break;
                }
                default: {
                    key = 108;
                    break;
                }
            }

            input[i] = (char) (input[i] ^ key);
        }

        return new String(input).intern();
    }

}
