package com.elrorio.inet.ssh.protocol.v2.messages;

import com.elrorio.MessageWriter;
import com.elrorio.Preconditions;
import com.elrorio.inet.ssh.protocol.messages.Message;

import java.util.List;

public class SshMsgUserAuthRequestKeyboardInteractive extends SshMsgUserAuthRequest<SshMsgUserAuthRequestKeyboardInteractive.Handler> {
   
   public final String languageTag;
   public final List<String> subMethods;

   public SshMsgUserAuthRequestKeyboardInteractive(String aUsername, String aServiceName, String aLangaugeTag, List<String> aSubMethods) {
      super(aUsername, aServiceName);
      
      Preconditions.checkNotNull((Object) aLangaugeTag);
      languageTag = aLangaugeTag;
      Preconditions.checkNotNull(aSubMethods);
      subMethods = aSubMethods;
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
      return toStringPrefix[2] + username + '\'' + toStringPrefix[1] + serviceName + '\'' + toStringPrefix[0] + languageTag + '\'' + toStringPrefix[3] + subMethods + '}';
   }
   
   private static final String[] toStringPrefix = {decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars(""))};private static char[] decodeChars(String string) {
char[] obfuscatedChars = string.toCharArray();
      if(obfuscatedChars.length == 1)
         obfuscatedChars[0] = (char)(obfuscatedChars[0] ^ (char)0x6e);
      return obfuscatedChars;
   }

   private static String decodeString(char[] obfuscatedChars) {
      char[] decodedChars = obfuscatedChars;
      int i = 0, length = decodedChars.length;
      while (i < length) {
         switch (i % 5) {
            case 0:
               decodedChars[i] ^= 0x16;
               break;
            case 1:
               decodedChars[i] ^= 0x1c;
               break;
            case 2:
               decodedChars[i] ^= 0x5b;
               break;
            case 3:
               decodedChars[i] ^= 0x62;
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
      
      
      void handle(SshMsgUserAuthRequestKeyboardInteractive param1, MessageWriter<Message> param2);
      
   }
   
}
