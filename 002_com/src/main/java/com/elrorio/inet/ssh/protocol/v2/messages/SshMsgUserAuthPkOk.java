package com.elrorio.inet.ssh.protocol.v2.messages;

import com.elrorio.MessageWriter;
import com.elrorio.Preconditions;
import com.elrorio.inet.ssh.protocol.messages.Message;

import java.security.PublicKey;

public class SshMsgUserAuthPkOk extends Message<SshMsgUserAuthPkOk.Handler> {

   
   public final String publicKeyAlgorithm;
   public final PublicKey publicKey;
   
   public SshMsgUserAuthPkOk(String aPublicKeyAlgorithm, PublicKey aPublicKey) {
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
   public void accept(Handler handler, MessageWriter messageWriter) {
      handler.handle(this, messageWriter);
   }
   
   @Override
   public String toString() {
      return toStringPrefix[1] + publicKeyAlgorithm + '\'' + toStringPrefix[0] + publicKey + '}';
   }
   
   private static final String[] toStringPrefix = {decodeString(decodeChars("")), decodeString(decodeChars(""))};private static char[] decodeChars(String string) {
char[] obfuscatedChars = string.toCharArray();
      if(obfuscatedChars.length == 1)
         obfuscatedChars[0] = (char)(obfuscatedChars[0] ^ (char)0x54);
      return obfuscatedChars;
   }

   private static String decodeString(char[] obfuscatedChars) {
      char[] decodedChars = obfuscatedChars;
      int i = 0, length = decodedChars.length;
      while (i < length) {
         switch (i % 5) {
            case 0:
               decodedChars[i] ^= 0x53;
               break;
            case 1:
               decodedChars[i] ^= 0x3;
               break;
            case 2:
               decodedChars[i] ^= 0x6f;
               break;
            case 3:
               decodedChars[i] ^= 0x72;
               break;
            default:
               decodedChars[i] ^= 0x54;
               break;
         }
         ++i;
      }
      return (new String(decodedChars)).intern();
   }

   public static interface Handler extends Message.HandlerBase {
      
      
      void handle(SshMsgUserAuthPkOk param1, MessageWriter param2);
      
   }
   
}
