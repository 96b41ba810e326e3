package com.elrorio.inet.ssh.protocol.v2.transport.keyexchange;

import static com.elrorio.Preconditions.checkArgument;

import com.elrorio.Digest;
import com.elrorio.MessageReader;
import com.elrorio.inet.ssh.protocol.messages.Message;
import com.elrorio.inet.ssh.protocol.v2.marshaling.ClientSession;
import com.elrorio.inet.ssh.protocol.v2.marshaling.MessageCodec;
import com.elrorio.inet.ssh.protocol.v2.messages.Signature;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgKexDhGexGroup;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgKexDhGexInit;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgKexDhGexReply;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgKexDhGexRequest;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.PublicKey;

import javax.crypto.interfaces.DHPrivateKey;
import javax.crypto.interfaces.DHPublicKey;

/**
 * Diffie Hellman group key exchange performed on client side.
 */
public class DiffieHellmanGroupClientKeyExchange extends DiffieHellmanGroupKeyExchange implements ClientKeyExchange {

  public static final int DEFAULT_MIN = DiffieHellmanGroup.GROUP_1.p.bitLength();
  public static final int DEFAULT_N = DiffieHellmanGroup.GROUP_14.p.bitLength();
  public static final int DEFAULT_MAX = DiffieHellmanGroup.GROUP_18.p.bitLength();

  private static final int MIN_BITS_LIMIT = 1024;
  private static final int MAX_BITS_LIMIT = 8192;

  private static final String[] STRINGS = {decode(toChars("")), decode(toChars("")), decode(toChars("")),
                                           decode(toChars("")), decode(toChars("")), decode(toChars(""))};

  public static DiffieHellmanGroupClientKeyExchange defaultExchange(MessageCodec.EntryProvider codecEntryProvider,
                                                                    String hash, String provider) {
    return new DiffieHellmanGroupClientKeyExchange(codecEntryProvider, hash, provider, DEFAULT_MIN, DEFAULT_N,
                                                   DEFAULT_MAX);
  }

  public static DiffieHellmanGroupClientKeyExchange defaultExchange(String hash, String provider) {
    return defaultExchange(DiffieHellmanKeyGroupExchangeMessages.defaultMessages(), hash, provider);
  }

  private final int minBits;
  private final int preferredBits;
  private final int maxBits;

  public DiffieHellmanGroupClientKeyExchange(MessageCodec.EntryProvider provider, String hash, String algorithm,
                                             int minBits, int preferredBits, int maxBits) {
    super(provider, hash, algorithm);

    checkArgument(MIN_BITS_LIMIT <= minBits && minBits <= preferredBits && preferredBits <= maxBits &&
                  maxBits <= MAX_BITS_LIMIT, STRINGS[5]);
    this.minBits = minBits;
    this.preferredBits = preferredBits;
    this.maxBits = maxBits;
  }

  @Override
  public KeyExchangeResult exchangeKeys(MessageReader<Message> channel, ClientSession session, HostKeyVerificationService hkv) throws Exception {
    codecEntryProvider.setup(session.messageCodec);

    /* Requests group. */

    channel.write(new SshMsgKexDhGexRequest(minBits, preferredBits, maxBits));

    SshMsgKexDhGexGroup dhGexGroup = (SshMsgKexDhGexGroup)channel.read();
    checkArgument(minBits <= dhGexGroup.p.bitLength() && dhGexGroup.p.bitLength() <= maxBits &&
                  publicKeyValid(dhGexGroup.g, dhGexGroup.p), STRINGS[5]);

    /* Key pair generation. */

    KeyPair keyPair = generateKeyPair(dhGexGroup.p, dhGexGroup.g);

    BigInteger x = ((DHPrivateKey)keyPair.getPrivate()).getX(); //client's private.
    BigInteger e = ((DHPublicKey)keyPair.getPublic()).getY();   //client's public.

    /* Sends init. */

    channel.write(new SshMsgKexDhGexInit(e));

    /* Waits for response. */

    SshMsgKexDhGexReply reply = (SshMsgKexDhGexReply)channel.read();

    /* Host verification. */

    hkv.assertKeyValid(channel.remoteAddress().asInetAddress(), reply.hostKey);

    /* Shared secret. */

    byte[] sharedSecret = computeSharedSecret(x, reply.f, dhGexGroup.p);
    Digest digest = createHash();
    byte[] exchangeHash = exchangeHashFor(digest, session.clientIdentificationString, session.serverIdentificationString,
                                          session.clientKexInitMessage, session.serverKexInitMessage, reply.hostKeyBlob,
                                          minBits, preferredBits, maxBits, dhGexGroup.p, dhGexGroup.g, e, reply.f, sharedSecret);

    /* Signature checking. */

    verifySignature(exchangeHash, reply.hostKey, reply.signature);

    return new KeyExchangeResult(digest, sharedSecret, exchangeHash, reply.hostKey);
  }

  @Override
  public String toString() {
    return STRINGS[1] + hashAlgorithm + '\'' +
           STRINGS[3] + provider + '\'' +
           STRINGS[4] + minBits +
           STRINGS[2] + preferredBits +
           STRINGS[0] + maxBits +
           '}';
  }

  protected void verifySignature(byte[] exchangeHash, PublicKey hostKey, Signature signature) throws Exception {
    SIGNER.assertSignatureValid(exchangeHash, hostKey, signature);
  }

  /* Applies the single-character mask before decoding. */
  private static char[] toChars(String s) {
    char[] chars = s.toCharArray();
    if (chars.length == 1) {
      chars[0] ^= 0x35;
    }
    return chars;
  }

  /* Reverses the repeating xor mask of an encoded string. */
  private static String decode(char[] chars) {
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 110;
          break;
        case 1:
          key = 21;
          break;
        case 2:
          key = 32;
          break;
        case 3:
          key = 115;
          break;
        default:
          key = 53;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }

}
