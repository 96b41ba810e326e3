package com.elrorio.inet.ssh.protocol.v2.messages;

import com.elrorio.MessageWriter;
import com.elrorio.Preconditions;
import com.elrorio.inet.ssh.protocol.messages.Message;

public class SshMsgUserAuthRequestNewPassword extends SshMsgUserAuthRequest<SshMsgUserAuthRequestNewPassword.Handler> {
   
   public final String oldPassword;
   public final String newPassword;

   public SshMsgUserAuthRequestNewPassword(String aUsername, String aServiceName, String aOldPassword, String aNewPassword) {
      super(aUsername, aServiceName);
      
      Preconditions.checkNotNull((Object) aOldPassword);
      oldPassword = aOldPassword;
      Preconditions.checkNotNull((Object) aNewPassword);
      newPassword = aNewPassword;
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
      return constantText;
   }
   private static final String constantText = decodeString(decodeChars(""));private static char[] decodeChars(String string) {
char[] obfuscatedChars = string.toCharArray();
      if(obfuscatedChars.length == 1)
         obfuscatedChars[0] = (char)(obfuscatedChars[0] ^ (char)0x3e);
      return obfuscatedChars;
   }

   private static String decodeString(char[] obfuscatedChars) {
      char[] decodedChars = obfuscatedChars;
      int i = 0, length = decodedChars.length;
      while (i < length) {
         switch (i % 5) {
            case 0:
               decodedChars[i] ^= 0xf;
               break;
            case 1:
               decodedChars[i] ^= 0x40;
               break;
            case 2:
               decodedChars[i] ^= 0x44;
               break;
            case 3:
               decodedChars[i] ^= 0x68;
               break;
            default:
               decodedChars[i] ^= 0x3e;
               break;
         }
         ++i;
      }
      return (new String(decodedChars)).intern();
   }

   public static interface Handler extends Message.HandlerBase {
      
      void handle(SshMsgUserAuthRequestNewPassword messageNumber, MessageWriter<Message> messageWriter);
      
   }
  
}
