package com.elrorio.inet;

// Text codec interface.
public interface TextCodec2 {

    /**
     * Codes the source bytes to a text character array.
     *
     * @param bytes is source bytes to be coded
     * @return Text character array
     */
    public char[] encodeToChars(byte[] bytes);

    /**
     * Decode the char array to source bytes.
     *
     * @param chars is text character array to be decoded
     * @return source bytes
     * @throws Exception if any problem occurs.
     */
    public byte[] decodeToBytes(char[] chars) throws Exception;

}
