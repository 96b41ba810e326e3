package com.elrorio.inet.ssh.protocol.v2.messages;

import com.elrorio.MessageWriter;
import com.elrorio.inet.ssh.protocol.messages.Message;

public class SshMsgUserAuthRequestNone extends SshMsgUserAuthRequest<SshMsgUserAuthRequestNone.Handler> {
   
   public SshMsgUserAuthRequestNone(String aUsername, String aServiceName) {
      super(aUsername, aServiceName);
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
      return toStringPrefix[0] + username + '\'' + toStringPrefix[1] + serviceName + '\'' + '}';
   }
   
   
   private static final String[] toStringPrefix = {decodeString(decodeChars("")), decodeString(decodeChars(""))};private static char[] decodeChars(String string) {
char[] obfuscatedChars = string.toCharArray();
      if(obfuscatedChars.length == 1)
         obfuscatedChars[0] = (char)(obfuscatedChars[0] ^ (char)0x40);
      return obfuscatedChars;
   }

   private static String decodeString(char[] obfuscatedChars) {
      char[] decodedChars = obfuscatedChars;
      int i = 0, length = decodedChars.length;
      while (i < length) {
         switch (i % 5) {
            case 0:
               decodedChars[i] ^= 0xd;
               break;
            case 1:
               decodedChars[i] ^= 0x27;
               break;
            case 2:
               decodedChars[i] ^= 0x1f;
               break;
            case 3:
               decodedChars[i] ^= 0x1b;
               break;
            default:
               decodedChars[i] ^= 0x40;
               break;
         }
         ++i;
      }
      return (new String(decodedChars)).intern();
   }

   public static interface Handler extends Message.HandlerBase {
      
      
      void handle(SshMsgUserAuthRequestNone param1, MessageWriter<Message> param2);
      
   }

}
