package com.elrorio.inet.ssh.protocol.v2.messages;

import com.elrorio.MessageWriter;
import com.elrorio.Preconditions;
import com.elrorio.inet.ssh.protocol.messages.Message;

import java.util.List;

public class SshMsgUserAuthInfoResponse extends Message<SshMsgUserAuthInfoResponse.Handler> {

   
   public final List<String> responses;
   
   public SshMsgUserAuthInfoResponse(List<String> aResponses) {
      Preconditions.checkNotNull(aResponses);
      responses = aResponses;
   }
   
   @Override
   public Class handlerClass() {
      return Handler.class;
   }
   
   @Override
   public void accept(Handler handler, MessageWriter messageWriter) {
      handler.handle(this, messageWriter);
   }
   
   @Override
   public String toString() {
      return toStringPrefix + responses + '}';
   }
   private static final String toStringPrefix = decodeString(decodeChars(""));private static char[] decodeChars(String string) {
char[] obfuscatedChars = string.toCharArray();
      if(obfuscatedChars.length == 1)
         obfuscatedChars[0] = (char)(obfuscatedChars[0] ^ (char)0x46);
      return obfuscatedChars;
   }

   private static String decodeString(char[] obfuscatedChars) {
      char[] decodedChars = obfuscatedChars;
      int i = 0, length = decodedChars.length;
      while (i < length) {
         switch (i % 5) {
            case 0:
               decodedChars[i] ^= 0x5;
               break;
            case 1:
               decodedChars[i] ^= 0x49;
               break;
            case 2:
               decodedChars[i] ^= 0x2e;
               break;
            case 3:
               decodedChars[i] ^= 0x14;
               break;
            default:
               decodedChars[i] ^= 0x46;
               break;
         }
         ++i;
      }
      return (new String(decodedChars)).intern();
   }

   
   public static interface Handler extends Message.HandlerBase {
      
      
      void handle(SshMsgUserAuthInfoResponse param1, MessageWriter param2);
      
   }
   
}
