/*
 * Builds BouncyCastle-based PGP helpers using a symmetric cipher and a hash chosen at
 * construction. The static block registers the BouncyCastle provider with the JCA when the class
 * loads. The methods that take a PGPPrivateKey convert it to a JCA key, read its algorithm name
 * and map it to an OpenPGP public-key id through algorithmId. Any failure there is wrapped in a
 * PgpException.
 */
package com.elrorio;

import java.security.Security;

import org.bouncycastle.bcpg.HashAlgorithmTags;
import org.bouncycastle.bcpg.SymmetricKeyAlgorithmTags;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.openpgp.PGPPrivateKey;
import org.bouncycastle.openpgp.PGPPublicKey;
import org.bouncycastle.openpgp.PGPPublicKeyRing;
import org.bouncycastle.openpgp.PGPSecretKeyRing;
import org.bouncycastle.openpgp.PGPUtil;
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPKeyConverter;

/**
 * Default {@link PgpKeyFactory} implementation. Leverages BouncyCastle.
 */
public class PgpEngineFactory implements PgpKeyFactory {
  /**
   * OpenPGP algorithm tag values, fixed after construction and passed on to the encryptors and
   * signers this factory creates.
   */
  private final int cipherAlgorithm;
  private final int hashAlgorithm;

  static {
    // Runs once per class load. Security.addProvider returns -1 and changes nothing if a provider
    // with the same name is already installed, so the provider is not added twice.
    Security.addProvider(new BouncyCastleProvider());
  }

  public PgpEngineFactory(int cipherAlgorithm, int hashAlgorithm) {
    this.cipherAlgorithm=cipherAlgorithm;
    this.hashAlgorithm=hashAlgorithm;
  }

  /**
   * Defaults to AES-256 for the cipher and SHA-256 for the hash.
   */
  public PgpEngineFactory() {
    this(SymmetricKeyAlgorithmTags.AES_256, HashAlgorithmTags.SHA256);
  }

  @Override
  public Compressor createKeyPair(
      PGPPublicKey encryptionKey,
      PGPPrivateKey signingKey,
      String defaultExtension,
      boolean allowExtensionOverride,
      boolean armored,
      boolean compressed) throws PgpException {
    try {
      // A null signing key means the encryptor will not sign. 0 is then passed as the signing
      // algorithm id, and algorithmId is not called.
      int signingAlgorithm=signingKey==null ? 0 : algorithmId(new JcaPGPKeyConverter().setProvider(PGPUtil.getDefaultProvider())
          .getPrivateKey(signingKey).getAlgorithm());

      return new PgpEncryptor(
          encryptionKey,
          cipherAlgorithm,
          signingKey,
          signingAlgorithm,
          hashAlgorithm,
          defaultExtension,
          allowExtensionOverride,
          armored,
          compressed);
    } catch (Exception ex) {throw new PgpException(ex);}
  }

  @Override
  public Processor openSecretRing(
      PGPSecretKeyRing secretKey,
      char[] passphrase,
      PGPPublicKeyRing ignored) {
    // The public ring argument is passed through unchanged to the processor.
    return new PgpProcessor(secretKey, passphrase, ignored);
  }

  @Override
  public Transformer2 decryptKey(
      PGPPrivateKey key,
      String passphrase) throws PgpException {
    try {
      int algorithmId=algorithmId(new JcaPGPKeyConverter().setProvider(PGPUtil.getDefaultProvider())
          .getPrivateKey(key).getAlgorithm());
      return new PgpSigner(key, algorithmId, hashAlgorithm, passphrase);
    } catch (Exception ex) {throw new PgpException(ex);}
  }

  @Override
  public PublicRingReader readPublicRing(PGPPublicKeyRing ring) {
    return new PublicRingReaderImpl(ring);
  }

  @Override
  public PgpKeyProcessor signWith(PGPPrivateKey signingKey) throws PgpException {
    try {
      int algorithmId=algorithmId(new JcaPGPKeyConverter().setProvider(PGPUtil.getDefaultProvider())
          .getPrivateKey(signingKey).getAlgorithm());
      return new PgpCertifier(signingKey, algorithmId);
    } catch (Exception ex) {throw new PgpException(ex);}
  }

  /**
   * Compares the JCA algorithm name case-insensitively with three entries of the strings table and
   * returns the matching OpenPGP public-key id. Any other name throws IllegalArgumentException
   * with strings[0] followed by the name as its message.
   */
  private int algorithmId(String algName) {
    if (algName.equalsIgnoreCase(strings[2])) {return PGPPublicKey.RSA_GENERAL;}
    if (algName.equalsIgnoreCase(strings[3])) {return PGPPublicKey.DSA;}
    if (algName.equalsIgnoreCase(strings[1])) {return PGPPublicKey.ELGAMAL_ENCRYPT;}
    throw new IllegalArgumentException(strings[0]+algName);
  }

  /**
   * Rewritten in place by the static block below. The array must be declared before that block
   * because static initializers run in source order.
   */
  private static final String[] strings={
    "",
    "",
    "",
    ""
  };

  static {
    // Each entry is replaced by the interned result of decode.
    for (int i=0; i<strings.length; i++) {
      char[] s=toXorChars(strings[i]);
      strings[i]=decode(s);
    }
  }

  /**
   * Returns the string's chars. A one-char string first has its char XORed with 24, and decode
   * later XORs it again with the index-0 key.
   */
  private static char[] toXorChars(String encoded) {
    char[] chars=encoded.toCharArray();
    if (chars.length==1) {
      chars[0]= (char)(chars[0] ^ 24);
    }
    return chars;
  }

  // Decodes an XOR-obfuscated string constant.
  private static String decode(char[] chars) {
    // Works on the passed array in place. Char i is XORed with a key chosen by i mod 5, so the
    // keys repeat every five chars; index 7, for example, uses the index-2 key 110.
    char[] decoded=chars;
    for (int i=0, n=decoded.length; n>i; i++) {
      char c=decoded[i];
      decoded[i]= (char)(c ^ switch (i%5) {
        case 0:  yield 63;
        case 1:  yield 124;
        case 2:  yield 110;
        case 3:  yield 54;
        default: yield 24;
      });
    }
    return new String(decoded).intern();
  }
}
