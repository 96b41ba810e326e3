/*
 * Codec for NamedDataMessage: write emits the name as an encoded string using tag, then the int
 * code, then the length-prefixed payload, and read consumes them in that same order.
 */
package com.elrorio.inet;

import com.elrorio.ByteArrayCodec2;
import com.elrorio.Config;
import com.elrorio.StringStreamCodec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TaggedRecordSerializer extends AbstractMessageCodec
{
   /**
    * Passed as the second argument to both readEncoded and writeEncoded, so both directions treat
    * the name the same way.
    */
   private static final String tag = decodeChars(seedChars(""));

   @Override
   public Message3 read(InputStream input) throws IOException
   {
      // Field order must mirror write exactly, or the code and payload are read from the wrong
      // bytes.
      String name = StringStreamCodec.readEncoded(tag, input);
      int code = Config.readInt(input);
      byte[] payload = ByteArrayCodec2.readLengthPrefixed(input);
      return new NamedDataMessage(name, code, payload);
   }

   @Override
   public void write(Message3 message, OutputStream output) throws IOException
   {
      // Any other Message3 type fails here with ClassCastException.
      NamedDataMessage instance = (NamedDataMessage) message;

      StringStreamCodec.writeEncoded(instance.name, tag, output);
      Config.writeInt(instance.code, output);
      ByteArrayCodec2.writeLengthPrefixed(instance.payload, output);
   }

   /**
    * Returns s unchanged unless it is a single character, which is XORed with a fixed char.
    */
   private static char[] seedChars(String s)
   {
      char[] chars = s.toCharArray();
      if (chars.length == 1)
      {
         chars[0] = (char) (chars[0] ^ 'X');
      }
      return chars;
   }

   /**
    * XORs each character with a five-character key cycled by i % 5 and interns the result.
    */
   private static String decodeChars(char[] chars)
   {
      int len = chars.length;
      for (int i = 0; i < len; i++)
      {
         chars[i] = (char) (chars[i] ^ "]Gk~X".charAt(i % 5));
      }
      return new String(chars).intern();
   }
}
