package com.elrorio;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPairGenerator;
import java.util.Date;

import org.bouncycastle.bcpg.HashAlgorithmTags;
import org.bouncycastle.bcpg.PublicKeyAlgorithmTags;
import org.bouncycastle.bcpg.SymmetricKeyAlgorithmTags;
import org.bouncycastle.openpgp.PGPCompressedData;
import org.bouncycastle.openpgp.PGPEncryptedDataList;
import org.bouncycastle.openpgp.PGPKeyRingGenerator;
import org.bouncycastle.openpgp.PGPLiteralData;
import org.bouncycastle.openpgp.PGPObjectFactory;
import org.bouncycastle.openpgp.PGPOnePassSignature;
import org.bouncycastle.openpgp.PGPOnePassSignatureList;
import org.bouncycastle.openpgp.PGPPrivateKey;
import org.bouncycastle.openpgp.PGPPublicKeyEncryptedData;
import org.bouncycastle.openpgp.PGPPublicKeyRing;
import org.bouncycastle.openpgp.PGPSecretKeyRing;
import org.bouncycastle.openpgp.PGPSignature;
import org.bouncycastle.openpgp.PGPSignatureList;
import org.bouncycastle.openpgp.PGPUtil;
import org.bouncycastle.openpgp.operator.PGPDigestCalculator;
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPContentSignerBuilder;
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPContentVerifierBuilderProvider;
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPDigestCalculatorProviderBuilder;
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPKeyPair;
import org.bouncycastle.openpgp.operator.jcajce.JcePBESecretKeyDecryptorBuilder;
import org.bouncycastle.openpgp.operator.jcajce.JcePBESecretKeyEncryptorBuilder;
import org.bouncycastle.openpgp.operator.jcajce.JcePublicKeyDataDecryptorFactoryBuilder;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PgpEncryptorTest {
    private static final char[] PASSPHRASE = "secret".toCharArray();
    private static final PgpEngineFactory factory = new PgpEngineFactory();  // registers the BC provider
    private static PGPSecretKeyRing secretRing;
    private static PGPPublicKeyRing publicRing;
    private static PGPPrivateKey privateKey;

    @TempDir
    Path dir;

    @BeforeAll
    static void makeKeyPair() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        JcaPGPKeyPair pair = new JcaPGPKeyPair(PublicKeyAlgorithmTags.RSA_GENERAL, generator.generateKeyPair(), new Date());
        PGPDigestCalculator sha1 = new JcaPGPDigestCalculatorProviderBuilder().build().get(HashAlgorithmTags.SHA1);
        PGPKeyRingGenerator rings = new PGPKeyRingGenerator(PGPSignature.POSITIVE_CERTIFICATION, pair, "test <test@localhost>",
                sha1, null, null, new JcaPGPContentSignerBuilder(PublicKeyAlgorithmTags.RSA_GENERAL, HashAlgorithmTags.SHA1),
                new JcePBESecretKeyEncryptorBuilder(SymmetricKeyAlgorithmTags.CAST5, sha1).setProvider("BC").build(PASSPHRASE));
        secretRing = rings.generateSecretKeyRing();
        publicRing = rings.generatePublicKeyRing();
        privateKey = secretRing.getSecretKey().extractPrivateKey(
                new JcePBESecretKeyDecryptorBuilder().setProvider("BC").build(PASSPHRASE));
    }

    @Test
    void fileEncryptedToKeyPairDecryptsBack() throws Exception {
        File plain = dir.resolve("data.txt").toFile();
        File encrypted = dir.resolve("data.txt.asc").toFile();
        byte[] content = "a file for the key pair\n".repeat(500).getBytes(StandardCharsets.UTF_8);
        Files.write(plain.toPath(), content);

        Compressor encryptor = factory.createKeyPair(publicRing.getPublicKey(), null, "_CONSOLE", true, true, true);
        encryptor.encryptFile(plain, encrypted);

        assertTrue(new String(Files.readAllBytes(encrypted.toPath()), StandardCharsets.US_ASCII).startsWith("-----BEGIN PGP MESSAGE-----"));
        try (InputStream in = new FileInputStream(encrypted)) {
            assertArrayEquals(content, decrypt(in, "data.txt"));
        }
        try (InputStream in = PGPUtil.getDecoderStream(new FileInputStream(encrypted))) {
            PGPPublicKeyEncryptedData data = (PGPPublicKeyEncryptedData) ((PGPEncryptedDataList) new PGPObjectFactory(in).nextObject())
                    .getEncryptedDataObjects().next();
            assertEquals(SymmetricKeyAlgorithmTags.AES_256,
                    data.getSymmetricAlgorithm(new JcePublicKeyDataDecryptorFactoryBuilder().setProvider("BC").build(privateKey)));
        }
    }

    @Test
    void signedBytesDecryptAndVerify() throws Exception {
        byte[] content = "signed and encrypted".getBytes(StandardCharsets.UTF_8);
        PgpEncryptor encryptor = new PgpEncryptor(publicRing.getPublicKey(), SymmetricKeyAlgorithmTags.AES_128, privateKey,
                PublicKeyAlgorithmTags.RSA_GENERAL, HashAlgorithmTags.SHA256, "_CONSOLE", false, false, false);

        assertArrayEquals(content, decrypt(new ByteArrayInputStream(encryptor.encryptBytes(content)), "_CONSOLE"));
    }

    @Test
    void projectDecryptionStopsAtBlankProviderName() throws Exception {
        byte[] encrypted = factory.createKeyPair(publicRing.getPublicKey(), null, "_CONSOLE", false, false, true)
                .encryptBytes("x".getBytes(StandardCharsets.UTF_8));
        Processor processor = factory.openSecretRing(secretRing, PASSPHRASE, publicRing);

        // PgpDecryptingInputStream.PROVIDER is a blank hidden string: the JCA refuses it as a provider name
        // when the secret key is extracted (PgpDecryptingInputStream.findPrivateKey).
        PgpException e = assertThrows(PgpException.class, () -> processor.processBytes(encrypted));
        assertEquals("missing provider", rootCause(e).getMessage());
    }

    @Test
    void signingKeyOfUnknownAlgorithmNameIsRefused() {
        // PgpEngineFactory compares the key's algorithm name with its (blank) hidden names.
        PgpException e = assertThrows(PgpException.class, () -> factory.decryptKey(privateKey, "test"));
        assertTrue(e.getCause() instanceof IllegalArgumentException);
    }

    /** Opens the message with BouncyCastle alone; checks the one-pass signature when there is one. */
    private static byte[] decrypt(InputStream in, String expectedName) throws Exception {
        PGPObjectFactory objects = new PGPObjectFactory(PGPUtil.getDecoderStream(in));
        PGPPublicKeyEncryptedData data = (PGPPublicKeyEncryptedData) ((PGPEncryptedDataList) objects.nextObject())
                .getEncryptedDataObjects().next();
        objects = new PGPObjectFactory(data.getDataStream(
                new JcePublicKeyDataDecryptorFactoryBuilder().setProvider("BC").build(privateKey)));
        Object next = objects.nextObject();
        if (next instanceof PGPCompressedData) {
            objects = new PGPObjectFactory(((PGPCompressedData) next).getDataStream());
            next = objects.nextObject();
        }
        PGPOnePassSignature signature = null;
        if (next instanceof PGPOnePassSignatureList) {
            signature = ((PGPOnePassSignatureList) next).get(0);
            signature.init(new JcaPGPContentVerifierBuilderProvider().setProvider("BC"), publicRing.getPublicKey());
            next = objects.nextObject();
        }
        PGPLiteralData literal = (PGPLiteralData) next;
        assertEquals(expectedName, literal.getFileName());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        IoUtils.copy(literal.getInputStream(), out);
        byte[] bytes = out.toByteArray();
        if (signature != null) {
            signature.update(bytes);
            assertTrue(signature.verify(((PGPSignatureList) objects.nextObject()).get(0)));
        }
        assertTrue(data.verify());
        return bytes;
    }

    private static Throwable rootCause(Throwable t) {
        while (t.getCause() != null && t.getCause() != t) {
            t = t.getCause();
        }
        return t;
    }
}
