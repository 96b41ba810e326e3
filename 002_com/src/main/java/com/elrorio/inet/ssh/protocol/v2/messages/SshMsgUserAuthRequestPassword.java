package com.elrorio.inet.ssh.protocol.v2.messages;

import com.elrorio.MessageWriter;
import com.elrorio.Preconditions;
import com.elrorio.inet.ssh.protocol.messages.Message;

public class SshMsgUserAuthRequestPassword extends SshMsgUserAuthRequest<SshMsgUserAuthRequestPassword.Handler> {
   
   
   public final String password;

   public SshMsgUserAuthRequestPassword(String aUsername, String aServiceName, String aPassword) {
      super(aUsername, aServiceName);
      
      Preconditions.checkNotNull((Object) aPassword);
      password = aPassword;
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
      return toStringPrefix[0] + username + '\'' + toStringPrefix[2] + serviceName + '\'' + toStringPrefix[1] + '}';
   }
   
   private static final String[] toStringPrefix = {decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars(""))};private static char[] decodeChars(String string) {
char[] obfuscatedChars = string.toCharArray();
      if(obfuscatedChars.length == 1)
         obfuscatedChars[0] = (char)(obfuscatedChars[0] ^ (char)0x4d);
      return obfuscatedChars;
   }

   private static String decodeString(char[] obfuscatedChars) {
      char[] decodedChars = obfuscatedChars;
      int i = 0, length = decodedChars.length;
      while (i < length) {
         switch (i % 5) {
            case 0:
               decodedChars[i] ^= 0x13;
               break;
            case 1:
               decodedChars[i] ^= 0x17;
               break;
            case 2:
               decodedChars[i] ^= 0xb;
               break;
            case 3:
               decodedChars[i] ^= 0x71;
               break;
            default:
               decodedChars[i] ^= 0x4d;
               break;
         }
         ++i;
      }
      return (new String(decodedChars)).intern();
   }

   public static interface Handler extends Message.HandlerBase {
      
      
      void handle(SshMsgUserAuthRequestPassword param1, MessageWriter<Message> param2);
      
   }
  
}
