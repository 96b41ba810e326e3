package com.elrorio;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StringStreamCodec
  implements Codec<String>
{
  public static void writeEncrypted(String str,ByteCodec cipherSpec,String encoding,OutputStream os)
    throws IOException
  {
    byte[] bstr = PathUtils.toBytes(str,encoding);
    ShortFramedCodec.writeFramed(bstr,cipherSpec,os);
  }

    public static void writeEncoded(String str,String encoding,OutputStream os)
    throws IOException
  {
    byte[] bstr = PathUtils.toBytes(str,encoding);
    ShortFramedCodec.writeFramed(bstr,os);
  }

  public static void writeRaw(String str,String encoding,OutputStream os)
    throws IOException
  {
    byte[] bstr = PathUtils.toBytes(str,encoding);
    ShortFramedCodec.writeFramedAlt(bstr,os);
  }

  public static String readEncrypted(ByteCodec cipherSpec,String encoding,InputStream is)
    throws IOException
  {
    byte[] bstr = ShortFramedCodec.readFramed(cipherSpec,is);
    return PathUtils.fromBytes(bstr,encoding);
  }

  public static String readEncoded(String encoding,InputStream is)
    throws IOException
  {
    byte[] bstr = ShortFramedCodec.readFramed(is);
    return PathUtils.fromBytes(bstr,encoding);
  }

  public static String readRaw(String encoding,InputStream is)
    throws IOException
  {
    byte[] bstr = ShortFramedCodec.readFramedAlt(is);
    return PathUtils.fromBytes(bstr,encoding);
  }
  

  private final ByteCodec cipherSpec;
  private final String    charsetName;

  public StringStreamCodec(ByteCodec cipherSpec,String charsetName)
  {
    this.cipherSpec = cipherSpec;
    this.charsetName = charsetName;
  }

  public void write(String value,OutputStream os)
    throws IOException
  {
    writeEncrypted(value,cipherSpec,charsetName,os);

  }

  public String read(InputStream is)
    throws IOException
  {
    return readEncrypted(cipherSpec,charsetName,is);
  }

}
