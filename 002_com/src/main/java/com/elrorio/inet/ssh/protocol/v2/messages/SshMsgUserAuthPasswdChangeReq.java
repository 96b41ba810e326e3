package com.elrorio.inet.ssh.protocol.v2.messages;

import com.elrorio.MessageWriter;
import com.elrorio.Preconditions;
import com.elrorio.inet.ssh.protocol.messages.Message;

public class SshMsgUserAuthPasswdChangeReq extends Message<SshMsgUserAuthPasswdChangeReq.Handler> {
   public final String prompt;
   public final String languageTag;

   public SshMsgUserAuthPasswdChangeReq(String aPrompt, String tag) {
      Preconditions.checkNotNull((Object) aPrompt);

      prompt = aPrompt;

      Preconditions.checkNotNull((Object) tag);

      languageTag = tag;
   }

   @Override
   public Class handlerClass() {
      return Handler.class;
   }

   @Override
   public void accept(Handler handler, MessageWriter<Message> messageWriter) {
      handler.handle(this, messageWriter);
   }

   @Override
   public String toString() {
      return toStringPrefix[0] + prompt + '\'' + toStringPrefix[1] + languageTag + '\'' + '}';
   }

   private static final String[] toStringPrefix = { decodeString(decodeChars("")), decodeString(decodeChars("")) };

   private static char[] decodeChars(String string) {
      char[] obfuscatedChars = string.toCharArray();
      if (obfuscatedChars.length == 1)
         obfuscatedChars[0] = (char) (obfuscatedChars[0] ^ (char) 0x6e);
      return obfuscatedChars;
   }

   private static String decodeString(char[] obfuscatedChars) {
      char[] decodedChars = obfuscatedChars;
      int i = 0, length = decodedChars.length;
      while (i < length) {
         switch (i % 5) {
         case 0:
            decodedChars[i] ^= 0x42;
            break;
         case 1:
            decodedChars[i] ^= 0x1f;
            break;
         case 2:
            decodedChars[i] ^= 0x32;
            break;
         case 3:
            decodedChars[i] ^= 0x70;
            break;
         default:
            decodedChars[i] ^= 0x6e;
            break;
         }
         ++i;
      }
      return (new String(decodedChars)).intern();
   }

   public static interface Handler extends Message.HandlerBase {

      void handle(SshMsgUserAuthPasswdChangeReq p1, MessageWriter<Message> p2);

   }

}
