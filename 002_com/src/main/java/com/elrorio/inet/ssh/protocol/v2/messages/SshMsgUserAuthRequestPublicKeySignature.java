package com.elrorio.inet.ssh.protocol.v2.messages;

import com.elrorio.MessageWriter;
import com.elrorio.Preconditions;
import com.elrorio.inet.ssh.protocol.messages.Message;

import java.security.PublicKey;

public class SshMsgUserAuthRequestPublicKeySignature extends SshMsgUserAuthRequest<SshMsgUserAuthRequestPublicKeySignature.Handler> {
   
   public final String publicKeyAlgorithm;
   public final PublicKey publicKey;
   public final Signature signature;
   
   public SshMsgUserAuthRequestPublicKeySignature(String aUsername, String aServiceName, String aPublicKeyAlgorithm, PublicKey aPublicKey, Signature aSignature) {
      super(aUsername, aServiceName);
      
      Preconditions.checkNotNull((Object) aPublicKeyAlgorithm);
      publicKeyAlgorithm = aPublicKeyAlgorithm;
      Preconditions.checkNotNull(aPublicKey);
      publicKey = aPublicKey;
      Preconditions.checkNotNull(aSignature);
      signature = aSignature;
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
      return toStringPrefix[4] + username + '\'' + toStringPrefix[3] + serviceName + '\'' + toStringPrefix[0] + publicKeyAlgorithm + '\'' + toStringPrefix[2] + publicKey + toStringPrefix[1] + signature + '}';
   }
   
   private static final String[] toStringPrefix = {decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars(""))};private static char[] decodeChars(String string) {
char[] obfuscatedChars = string.toCharArray();
      if(obfuscatedChars.length == 1)
         obfuscatedChars[0] = (char)(obfuscatedChars[0] ^ (char)0x8);
      return obfuscatedChars;
   }

   private static String decodeString(char[] obfuscatedChars) {
      char[] decodedChars = obfuscatedChars;
      int i = 0, length = decodedChars.length;
      while (i < length) {
         switch (i % 5) {
            case 0:
               decodedChars[i] ^= 0x45;
               break;
            case 1:
               decodedChars[i] ^= 0x33;
               break;
            case 2:
               decodedChars[i] ^= 0x57;
               break;
            case 3:
               decodedChars[i] ^= 0x53;
               break;
            default:
               decodedChars[i] ^= 0x8;
               break;
         }
         ++i;
      }
      return (new String(decodedChars)).intern();
   }

   public static interface Handler extends Message.HandlerBase {
      
      
      void handle(SshMsgUserAuthRequestPublicKeySignature param1, MessageWriter<Message> param2);
      
   }

   

}
