package com.elrorio.inet.ssh.protocol.v2.authentication;

import com.elrorio.BooleanCodec;
import com.elrorio.ByteArrayBuilder2;
import com.elrorio.Codec;
import com.elrorio.Preconditions;
import com.elrorio.inet.ssh.protocol.v2.marshaling.keys.ComponentSigner;
import com.elrorio.inet.ssh.protocol.v2.marshaling.keys.PublicKeyCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.keys.PublicKeys;
import com.elrorio.inet.ssh.protocol.v2.marshaling.keys.Signer;
import com.elrorio.inet.ssh.protocol.v2.marshaling.keys.Signers;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.v2.messages.KeyType;
import com.elrorio.inet.ssh.protocol.v2.messages.Signature;

import java.security.KeyPair;
import java.security.PublicKey;

public class SignatureService {
   private static final String publicKeyMethod = decodeString(encodeChars(""));
   private final Codec<PublicKey> publicKeyCodec;
   private final Signer signer;

   public static SignatureService defaultService() {
      return new SignatureService(PublicKeys.initDefault(new PublicKeyCodec()), Signers.initSha1Default(new ComponentSigner()));
   }

   public SignatureService(Codec<PublicKey> publicKeyCodec, Signer signer) {
      Preconditions.checkNotNull(publicKeyCodec);
      this.publicKeyCodec = publicKeyCodec;
      Preconditions.checkNotNull(signer);
      this.signer = signer;
   }

   public Signature signatureFor(byte[] sessionId, String username, String service, KeyPair keyPair) throws Exception {
      byte[] data = buildSignedData(sessionId, username, service, KeyType.nameOf(keyPair.getPublic().getAlgorithm()), keyPair.getPublic());
      return signer.sign(data, keyPair.getPrivate());
   }

   public void assertSignatureValid(
       Signature signature, byte[] sessionId, String username, String service, String keyType, PublicKey publicKey
   )
       throws Exception {
      byte[] data = buildSignedData(sessionId, username, service, keyType, publicKey);
      signer.assertSignatureValid(data, publicKey, signature);
   }

   private byte[] buildSignedData(byte[] sessionId, String username, String service, String keyType, PublicKey publicKey)
       throws Exception {
      ByteArrayBuilder2 builder = new ByteArrayBuilder2();
      StringCodec.writeValue(sessionId, builder);
      builder.write(50);
      StringCodec.writeUtf8Value(username, builder);
      StringCodec.writeUsAsciiValue(service, builder);
      StringCodec.writeUsAsciiValue(publicKeyMethod, builder);
      BooleanCodec.writeValue(true, builder);
      StringCodec.writeUsAsciiValue(keyType, builder);
      byte[] keyData = publicKeyBlob(publicKey);
      StringCodec.writeValue(keyData, builder);

      return builder.toByteArray();
   }

   protected byte[] publicKeyBlob(PublicKey publicKey) throws Exception {
      ByteArrayBuilder2 builder = new ByteArrayBuilder2();
      publicKeyCodec.write(publicKey, builder);
      return builder.toByteArray();
   }

   private static char[] encodeChars(String string) {
      char[] chars = string.toCharArray();
      if (chars.length == 1) {
         chars[0] ^= 61;
      }
      return chars;
   }

   private static String decodeString(char[] arg) {
      for (int i = 0, n = arg.length; i < n; ++i) {
         switch (i % 5) {
            case 0:
               arg[i] ^= 15;
               break;
            case 1:
               arg[i] ^= 62;
               break;
            case 2:
               arg[i] ^= 64;
               break;
            case 3:
               arg[i] ^= 91;
               break;
            default:
               arg[i] ^= 61;
         }
      }

      return (new String(arg)).intern();
   }
}
