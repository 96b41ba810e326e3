/*
 * Message carrying one string, passed to Preconditions.notNull at construction. handle dispatches
 * back to MessageHandler5.handleMessage, and toString renders a fixed prefix, the value, a quote
 * and '}'.
 */
package com.elrorio.inet;

import com.elrorio.Preconditions;
import com.elrorio.MessageWriter;

public class TextMessage extends MessageHandler4<MessageHandler5>
{
   public final String value;
   
   private static final String prefix = decodeChars(toXorChars(""));
   public TextMessage(String value)
   {
      Preconditions.notNull((Object) value);
      this.value = value;
   }

   @Override
   public void handle(MessageHandler5 handler, MessageWriter<Message3> writer)
   {
      // Passing this lets the handler's overload for TextMessage be chosen, along with the writer
      // for replies.
      handler.handleMessage(this, writer);
   }

   @Override
   public String toString()
   {
      StringBuilder sb = new StringBuilder();
      sb.append(prefix);
      sb.append(value);
      // Closes the quote opened after the prefix, then the brace.
      sb.append('\'');
      sb.append('}');
      return sb.toString();
   }
   
   /**
    * Returns s unchanged unless it is a single character, which is XORed with a fixed char.
    */
   private static char[] toXorChars(String s)
   {
      char[] chars = s.toCharArray();
      if (chars.length == 1)
      {
         chars[0] = (char) (chars[0] ^ '\u0018');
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
         chars[i] = (char) (chars[i] ^ "\u0010v_ \u0018".charAt(i % 5));
      }
      return new String(chars).intern();
   }
}
