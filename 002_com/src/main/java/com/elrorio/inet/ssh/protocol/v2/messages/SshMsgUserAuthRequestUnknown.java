package com.elrorio.inet.ssh.protocol.v2.messages;

import com.elrorio.MessageWriter;
import com.elrorio.Preconditions;
import com.elrorio.inet.ssh.protocol.messages.Message;

import java.util.Arrays;

public class SshMsgUserAuthRequestUnknown extends SshMsgUserAuthRequest<SshMsgUserAuthRequestUnknown.Handler> {
   
   
   public final String method;
   public final byte[] data;

   public SshMsgUserAuthRequestUnknown(String aUsername, String aServiceName, String aMethod, byte[] someData) {
      super(aUsername, aServiceName);
      
      Preconditions.checkNotNull((Object) aMethod);
      method = aMethod;
      Preconditions.checkNotNull(someData);
      data = someData;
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
      return toStringPrefix[2] + username + '\'' + toStringPrefix[1] + serviceName + '\'' + toStringPrefix[0] + method + '\'' + toStringPrefix[3] + Arrays.toString(data)  + '}';
   }
   
   
   private static final String[] toStringPrefix = {decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars(""))};private static char[] decodeChars(String string) {
char[] obfuscatedChars = string.toCharArray();
      if(obfuscatedChars.length == 1)
         obfuscatedChars[0] = (char)(obfuscatedChars[0] ^ (char)0x3f);
      return obfuscatedChars;
   }

   private static String decodeString(char[] obfuscatedChars) {
      char[] decodedChars = obfuscatedChars;
      int i = 0, length = decodedChars.length;
      while (i < length) {
         switch (i % 5) {
            case 0:
               decodedChars[i] ^= 0x60;
               break;
            case 1:
               decodedChars[i] ^= 0x47;
               break;
            case 2:
               decodedChars[i] ^= 0x8;
               break;
            case 3:
               decodedChars[i] ^= 0x69;
               break;
            default:
               decodedChars[i] ^= 0x3f;
               break;
         }
         ++i;
      }
      return (new String(decodedChars)).intern();
   }

   public static interface Handler extends Message.HandlerBase {
      
      
      void handle(SshMsgUserAuthRequestUnknown param1, MessageWriter<Message> param2);
      
   }

}
