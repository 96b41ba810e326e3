/*
 * Endpoint for an InetAddress and port whose toString joins two fixed fragments with the address
 * and port and closes with '}'.
 */
package com.elrorio.inet;

import com.elrorio.inet.sftp.protocol.messages.Message;

import java.net.InetAddress;

public class InetEndpoint extends AddressEndpoint2
{
   // pre-load strings
   private static final String strings[] = new String[2];
   static
   {
      strings[0] = xorDecode(toXorChars(""));
      strings[1] = xorDecode(toXorChars(""));
   }

   public InetEndpoint(InetAddress address, int port)
   {
      super(address, port);
   }

   @Override
   public String toString()
   {
      boolean verbose = Settings.verbose;
      // address and port are inherited from AddressEndpoint2; the text is strings[0], address,
      // strings[1], port, then '}'.
      StringBuilder sb = new StringBuilder(strings[0]);
      sb.append(address);
      sb.append(strings[1]);
      sb.append(port);
      sb.append('}');
      String result = sb.toString();
      if (Message.tally != 0)
         Settings.verbose = !verbose;
      return result;
   }
   
   /**
    * Leaves input unchanged except a one-character string, which is XORed with a fixed char.
    */
   private static char[] toXorChars(String s)
   {
      char[] chars = s.toCharArray();
      if (chars.length == 1)
      {
         chars[0] = (char) (chars[0] ^ 'r');
      }
      return chars;
   }

   /**
    * XORs each character with a five-character key cycled by i % 5 and interns the result.
    */
   private static String xorDecode(char[] chars)
   {
      int len = chars.length;
      for (int i = 0; i < len; i++)
      {
         chars[i] = (char) (chars[i] ^ ":,}Br".charAt(i % 5));
      }
      return new String(chars).intern();
   }
}
