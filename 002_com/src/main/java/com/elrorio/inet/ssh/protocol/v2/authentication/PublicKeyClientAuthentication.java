package com.elrorio.inet.ssh.protocol.v2.authentication;

import com.elrorio.Preconditions;
import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.inet.ssh.protocol.v2.marshaling.MessageCodec;
import com.elrorio.inet.ssh.protocol.v2.messages.KeyType;
import com.elrorio.inet.ssh.protocol.v2.messages.Signature;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgUserAuthPkOk;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgUserAuthRequestPublicKey;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgUserAuthRequestPublicKeySignature;
import com.elrorio.inet.ssh.protocol.v2.transport.TransportConnection;

import java.security.KeyPair;

public class PublicKeyClientAuthentication extends AbstractClientAuthentication {
   private static final SignatureService signatureService = SignatureService.defaultService();
   private static final String[] toStringParts = {decodeString(encodeChars("")), decodeString(encodeChars("")),
       decodeString(encodeChars("")),
       decodeString(encodeChars(""))};

   public static PublicKeyClientAuthentication defaultAuthentication(String username, KeyPair keyPair) {
      return new PublicKeyClientAuthentication(PublicKeyAuthenticationMessages.defaultMessages(), username, keyPair);
   }

   private final String username;
   private final KeyPair keyPair;

   public PublicKeyClientAuthentication(MessageCodec.EntryProvider entryProvider, final String username, KeyPair keyPair) {
      super(entryProvider);
      Preconditions.checkNotNull((Object) username);
      this.username = username;
      Preconditions.checkNotNull(keyPair);
      this.keyPair = keyPair;
   }

   @Override
   public void applyTo(TransportConnection connection, final String service) throws Exception {
      init(connection);

      sendPublicKeyRequest(connection, service);

      sendSignedRequest(connection, service);
   }

   @Override
   public String toString() {
      int flag = AbstractClientAuthentication.debugFlag;
      String s = toStringParts[2] + username + '\'' +
          toStringParts[1] + keyPair +
          toStringParts[0] + banner + '\'' +
          toStringParts[3] + bannerLanguageTag + '\'' +
          '}';
      if (flag != 0) {
         int count = Message.counter;
         count++;
         Message.counter = count;
      }
      return s;
   }

   @Override
   protected void init(TransportConnection connection) {
      super.init(connection);

      PublicKeyAuthenticationMessages.init(connection.session().messageCodec);
   }

   private void sendPublicKeyRequest(TransportConnection connection, String service) throws Exception {
      connection.write(new SshMsgUserAuthRequestPublicKey(
          this.username,
          service,
          KeyType.nameOf(keyPair.getPublic().getAlgorithm()),
          keyPair.getPublic()
      ));

      com.elrorio.inet.ssh.protocol.messages.Message message = receive(connection);
      assertPkOk(message);
   }

   private void sendSignedRequest(TransportConnection connection, String service) throws Exception {
      Signature signature = signatureService.signatureFor(connection.session().sessionId, this.username, service, keyPair);
      connection.write(new SshMsgUserAuthRequestPublicKeySignature(
          this.username,
          service,
          KeyType.nameOf(keyPair.getPublic().getAlgorithm()),
          keyPair.getPublic(),
          signature
      ));

      com.elrorio.inet.ssh.protocol.messages.Message message = receive(connection);
      assertSuccess(message);
   }

   private void assertPkOk(com.elrorio.inet.ssh.protocol.messages.Message message)
       throws ClientAuthentication.InvalidCredentialsException {
      if (!(message instanceof SshMsgUserAuthPkOk)) {
         throw new ClientAuthentication.InvalidCredentialsException();
      }
   }

   private static char[] encodeChars(String string) {
      char[] chars = string.toCharArray();
      if (chars.length == 1) {
         chars[0] ^= 37;
      }
      return chars;
   }

   private static String decodeString(char[] arg) {
      for (int i = 0, n = arg.length; i < n; ++i) {
         switch (i % 5) {
            case 0:
               arg[i] ^= 7;
               break;
            case 1:
               arg[i] ^= 36;
               break;
            case 2:
               arg[i] ^= 57;
               break;
            case 3:
               arg[i] ^= 110;
               break;
            default:
               arg[i] ^= 37;
         }
      }

      return (new String(arg)).intern();
   }
}
