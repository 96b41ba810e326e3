/*
 * Static helpers for zero-terminated strings: write emits the text's bytes in the given encoding
 * followed by one zero byte, and read collects bytes up to that terminator and decodes them.
 */
package com.elrorio.inet;

import com.elrorio.IoUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StringCodec2
{
   private static final byte[] TERMINATOR = {0x00};
   
   public static void writeString(String message, String encoding, OutputStream output) throws IOException
   {
      // The encoding must not produce zero bytes inside the text, as UTF-16 does, or a zero inside
      // the text cannot be told apart from the terminator.
      output.write(message.getBytes(encoding));
      output.write(0x00);
   }

   public static String readString(String encoding, InputStream input) throws IOException
   {
      byte[] bytes = IoUtils.readUntil(input, TERMINATOR, false);
      return new String(bytes, encoding);
   }

   /**
    * Private so the class is used only through its static methods.
    */
   private StringCodec2()
   {
   }
}
