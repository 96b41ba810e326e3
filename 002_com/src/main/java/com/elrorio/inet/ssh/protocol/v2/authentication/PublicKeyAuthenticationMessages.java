package com.elrorio.inet.ssh.protocol.v2.authentication;

import com.elrorio.Codec;
import com.elrorio.EntryArrays;
import com.elrorio.Preconditions;
import com.elrorio.inet.ssh.protocol.v2.marshaling.MessageCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.SshMsgUserAuthPkOkCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.SshMsgUserAuthRequestCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.SshMsgUserAuthRequestNoneCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.SshMsgUserAuthRequestPublicKeyCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.keys.PublicKeyCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.keys.PublicKeys;
import com.elrorio.inet.ssh.protocol.v2.marshaling.keys.SignatureCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.keys.Signatures;
import com.elrorio.inet.ssh.protocol.v2.messages.Signature;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgUserAuthPkOk;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgUserAuthRequestNone;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgUserAuthRequestPublicKey;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgUserAuthRequestPublicKeySignature;

import java.security.PublicKey;
import java.util.Collection;

public class PublicKeyAuthenticationMessages implements MessageCodec.EntryProvider {
   @SuppressWarnings("unchecked")
   public static final Codec<PublicKey> PUBLIC_KEY_CODEC = PublicKeys.initDefault(new PublicKeyCodec());
   public static final Codec<Signature> SIGNATURE_CODEC = Signatures.init(new SignatureCodec());

   @SuppressWarnings("unchecked")
   public static final Class[] REQUEST_TYPES = new Class[]{
       SshMsgUserAuthRequestNone.class,
       SshMsgUserAuthRequestPublicKey.class,
       SshMsgUserAuthRequestPublicKeySignature.class
   };

   public static final SshMsgUserAuthRequestCodec.Entry[] METHOD_ENTRIES = new SshMsgUserAuthRequestCodec.Entry[]{
       new SshMsgUserAuthRequestCodec.Entry(decodeString(encodeChars("")), new SshMsgUserAuthRequestNoneCodec(), SshMsgUserAuthRequestNone.class),
       new SshMsgUserAuthRequestCodec.Entry(
           decodeString(encodeChars("")),
           new SshMsgUserAuthRequestPublicKeyCodec(PUBLIC_KEY_CODEC, SIGNATURE_CODEC),
           SshMsgUserAuthRequestPublicKey.class,
           SshMsgUserAuthRequestPublicKeySignature.class
       )
   };

   public static final MessageCodec.Entry[] ENTRIES = new MessageCodec.Entry[]{
       new MessageCodec.Entry(
           50,
           new SshMsgUserAuthRequestCodec(METHOD_ENTRIES),
           REQUEST_TYPES
       ),
       new MessageCodec.Entry(60, new SshMsgUserAuthPkOkCodec(PUBLIC_KEY_CODEC), SshMsgUserAuthPkOk.class)
   };

   public static MessageCodec init(MessageCodec messageCodec) {
      return AuthenticationMessages.init(messageCodec.set(ENTRIES));
   }

   public static PublicKeyAuthenticationMessages defaultMessages() {
      Collection flatten = EntryArrays.flatten(new MessageCodec.Entry[][]{AuthenticationMessages.ENTRIES, ENTRIES});
      return new PublicKeyAuthenticationMessages((MessageCodec.Entry[]) flatten.toArray(new MessageCodec.Entry[flatten.size()]));
   }

   private final MessageCodec.Entry[] entries;

   public PublicKeyAuthenticationMessages(MessageCodec.Entry... entries) {
      Preconditions.checkNotNull(entries);
      this.entries = entries;
   }

   @Override
   public MessageCodec setup(MessageCodec messageCodec) {
      return messageCodec.set(entries);
   }

   private static char[] encodeChars(String string) {
      char[] chars = string.toCharArray();
      if (chars.length == 1) {
         chars[0] ^= 23;
      }
      return chars;
   }

   private static String decodeString(char[] arg) {
      for (int i = 0, n = arg.length; i < n; ++i) {
         switch (i % 5) {
            case 0:
               arg[i] ^= 123;
               break;
            case 1:
               arg[i] ^= 105;
               break;
            case 2:
               arg[i] ^= 19;
               break;
            case 3:
               arg[i] ^= 59;
               break;
            default:
               arg[i] ^= 23;
         }
      }

      return (new String(arg)).intern();
   }
}
