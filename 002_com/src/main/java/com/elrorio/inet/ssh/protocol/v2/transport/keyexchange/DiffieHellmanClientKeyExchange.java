package com.elrorio.inet.ssh.protocol.v2.transport.keyexchange;

import com.elrorio.Digest;
import com.elrorio.MessageReader;
import com.elrorio.inet.ssh.protocol.messages.Message;
import com.elrorio.inet.ssh.protocol.v2.marshaling.ClientSession;
import com.elrorio.inet.ssh.protocol.v2.marshaling.MessageCodec;
import com.elrorio.inet.ssh.protocol.v2.messages.Signature;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgKexDhInit;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgKexDhReply;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.PublicKey;

import javax.crypto.interfaces.DHPrivateKey;
import javax.crypto.interfaces.DHPublicKey;

/**
 * Basic Diffie Hellman Key Exchange performed on client side.
 */
public class DiffieHellmanClientKeyExchange extends DiffieHellmanKeyExchange implements ClientKeyExchange {

  private static final String algorithmName = decode(toChars(""));

  public static DiffieHellmanClientKeyExchange group1(MessageCodec.EntryProvider codecEntryProvider) {
    return new DiffieHellmanClientKeyExchange(codecEntryProvider, DiffieHellmanGroup.GROUP_1.p,
                                              DiffieHellmanGroup.GROUP_1.g, null);
  }

  public static DiffieHellmanClientKeyExchange group1() {
    return group1(DiffieHellmanKeyExchangeMessages.defaultMessages());
  }

  public static DiffieHellmanClientKeyExchange group14(MessageCodec.EntryProvider codecEntryProvider) {
    return new DiffieHellmanClientKeyExchange(codecEntryProvider, DiffieHellmanGroup.GROUP_14.p,
                                              DiffieHellmanGroup.GROUP_14.g, algorithmName);
  }

  public static DiffieHellmanClientKeyExchange group14() {
    return group14(DiffieHellmanKeyExchangeMessages.defaultMessages());
  }

  public DiffieHellmanClientKeyExchange(MessageCodec.EntryProvider codecEntryProvider, BigInteger p, BigInteger g,
                                        String provider) {
    super(codecEntryProvider, p, g, provider);
  }

  @Override
  public KeyExchangeResult exchangeKeys(MessageReader<Message> channel, ClientSession session, HostKeyVerificationService hkv) throws Exception {
    codecEntryProvider.setup(session.messageCodec);

    KeyPair keyPair = generateKeyPair();

    BigInteger x = ((DHPrivateKey)keyPair.getPrivate()).getX(); //client's private.
    BigInteger e = ((DHPublicKey)keyPair.getPublic()).getY();   //client's public.

    channel.write(new SshMsgKexDhInit(e));

    SshMsgKexDhReply reply = (SshMsgKexDhReply)channel.read();

    /* Host verification. */

    hkv.assertKeyValid(channel.remoteAddress().asInetAddress(), reply.hostKey);

    /* Shared secret. */

    byte[] sharedSecret = computeSharedSecret(x, reply.f);
    Digest digest = createHash();
    byte[] exchangeHash = exchangeHashFor(digest, session.clientIdentificationString, session.serverIdentificationString,
                                          session.clientKexInitMessage, session.serverKexInitMessage, reply.hostKeyBlob,
                                          e, reply.f, sharedSecret);

    /* Verifies signature. */

    verifySignature(exchangeHash, reply.hostKey, reply.signature);

    return new KeyExchangeResult(digest, sharedSecret, exchangeHash, reply.hostKey);
  }

  protected void verifySignature(byte[] exchangeHash, PublicKey hostKey, Signature signature) throws Exception {
    SIGNER.assertSignatureValid(exchangeHash, hostKey, signature);
  }

  /* Applies the single-character mask before decoding. */
  private static char[] toChars(String s) {
    char[] chars = s.toCharArray();
    if (chars.length == 1) {
      chars[0] ^= 0x61;
    }
    return chars;
  }

  /* Reverses the repeating xor mask of an encoded string. */
  private static String decode(char[] chars) {
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 112;
          break;
        case 1:
          key = 17;
          break;
        case 2:
          key = 107;
          break;
        case 3:
          key = 74;
          break;
        default:
          key = 97;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }

}
