package com.elrorio;

public interface ByteCodec2 {

    String format( byte[] data );

    byte[] parse( String data );

}
