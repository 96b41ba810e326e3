package com.elrorio.inet;

import com.elrorio.ByteCodec3;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class MessageCodec3 extends AbstractResponse2 {

    private static final int PROTOCOL_VERSION = 0;
    private static final String[] strings;

    static {
        strings = new String[2];

        strings[0] = xorToString( toXorChars( "" ) );
        strings[1] = xorToString( toXorChars( "" ) );

    }

    private final Map<Integer,ClassBinding> formatsById = new HashMap<Integer,ClassBinding>();
    private final Map<Class,ClassBinding> formatsByClass = new HashMap<Class,ClassBinding>();

    public MessageCodec3( ClassBinding... formats){
        register(formats);
    }


    public MessageCodec3 register(ClassBinding... formats){
        for (ClassBinding format : formats)
        {
            formatsById.put(format.index, format);
            formatsByClass.put(format.type, format);
        }
        return this;
    }

    @Override
    public Settings read( InputStream in ) throws IOException {
        checkCode( (int) ByteCodec3.readByte( in ) & 0xFF);

        int id = (int) ByteCodec3.readByte( in ) & 0xFF;
        int version = (int) ByteCodec3.readByte( in ) & 0xFF;

        ClassBinding format = findFormat( id );
        return format.codec.read( in );
    }



    @Override
    public void write( Settings message, OutputStream out ) throws IOException {
        AddressEndpoint2 typedMessage = (AddressEndpoint2) message;
        ByteCodec3.writeByte((byte) 5, out);
        ClassBinding format = findFormatFor( typedMessage );
        ByteCodec3.writeByte((byte)format.index, out);
        ByteCodec3.writeByte((byte)PROTOCOL_VERSION, out);

        format.codec.write(typedMessage, out);
    }

    private ClassBinding findFormat( int id ) throws IOException {
        ClassBinding format = formatsById.get(id);
        if (format == null)
        {
            throw new IOException(strings[0] + id);
        }
        return format;
    }

    private ClassBinding findFormatFor( AddressEndpoint2 message )
    {
        ClassBinding format = formatsByClass.get(message.getClass());
        if (format == null)
        {
            throw new IllegalArgumentException(strings[1] + message.getClass());
        }
        return format;
    }

    // Adjusts the first char of encoded strings shorter than two chars.
    private static char[] toXorChars( String str )
    {
        char[] chars = str.toCharArray();
        if( chars.length == 1 )
        {
            chars[0] = (char) ( chars[0] ^ 0x7c );
        }
        return chars;
    }

    // Decodes the chars by XOR with a key that repeats every five positions.
    private static String xorToString( char[] chars )
    {
        for( int i = 0, len = chars.length; i < len; i++ )
        {
            int key;
            switch( i % 5 )
            {
                case 0:
                    key = 64;
                    break;
                case 1:
                    key = 79;
                    break;
                case 2:
                    key = 91;
                    break;
                case 3:
                    key = 21;
                    break;
                default:
                    key = 124;
                    break;
            }
            chars[i] = (char)( chars[i] ^ key );
        }
        return new String( chars ).intern();
    }


}
