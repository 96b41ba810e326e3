package com.elrorio.inet.ssh.protocol.v2.messages;

import com.elrorio.MessageWriter;
import com.elrorio.Preconditions;
import com.elrorio.inet.ssh.protocol.messages.Message;

import java.security.PublicKey;

public class SshMsgUserAuthRequestPublicKey extends SshMsgUserAuthRequest<SshMsgUserAuthRequestPublicKey.Handler> {
   
   
   public final String publicKeyAlgorithm;
   public final PublicKey publicKey;

   public SshMsgUserAuthRequestPublicKey(String aUsername, String aServiceName, String aPublicKeyAlgorithm, PublicKey aPublicKey) {
      super(aUsername, aServiceName);
      
      Preconditions.checkNotNull((Object) aPublicKeyAlgorithm);
      publicKeyAlgorithm = aPublicKeyAlgorithm;
      Preconditions.checkNotNull(aPublicKey);
      publicKey = aPublicKey;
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
      return toStringPrefix[2] + username + '\'' + toStringPrefix[1] + serviceName + '\'' + toStringPrefix[3] + publicKeyAlgorithm + '\'' + toStringPrefix[0] + publicKey + '}';
   }
   
   
   private static final String[] toStringPrefix = {decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars(""))};private static char[] decodeChars(String string) {
char[] obfuscatedChars = string.toCharArray();
      if(obfuscatedChars.length == 1)
         obfuscatedChars[0] = (char)(obfuscatedChars[0] ^ (char)0x2a);
      return obfuscatedChars;
   }

   private static String decodeString(char[] obfuscatedChars) {
      char[] decodedChars = obfuscatedChars;
      int i = 0, length = decodedChars.length;
      while (i < length) {
         switch (i % 5) {
            case 0:
               decodedChars[i] ^= 0x5e;
               break;
            case 1:
               decodedChars[i] ^= 0x75;
               break;
            case 2:
               decodedChars[i] ^= 0xc;
               break;
            case 3:
               decodedChars[i] ^= 0x32;
               break;
            default:
               decodedChars[i] ^= 0x2a;
               break;
         }
         ++i;
      }
      return (new String(decodedChars)).intern();
   }

   public static interface Handler extends Message.HandlerBase {
      
      
      void handle(SshMsgUserAuthRequestPublicKey param1, MessageWriter<Message> param2);
      
   }
   
}
