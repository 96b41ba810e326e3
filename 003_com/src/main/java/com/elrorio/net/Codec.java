package com.elrorio.net;

/**
 * Codec interface; this interface provides methods that are used to
 * implement Base64 encode and decode.
 * 
 */
public interface Codec 
{
    /**
     * Encode binary data in a base 64 char array.
     *
     * @param data binary input
     * @return char array
     */
    public char[] encode(byte[] data);

    
    /**
     * Decode character array from a base 64 representation.
     *
     * @param data character array
     * @return binary array
     * @throws Exception if an error occurs during decoding
     */
    public byte[] decode(char[] data) throws Exception;
}
