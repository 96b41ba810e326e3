package com.elrorio;

import java.io.IOException;
import java.io.OutputStream;
import java.security.SecureRandom;
import java.security.SignatureException;
import java.util.Date;

import org.bouncycastle.bcpg.ArmoredOutputStream;
import org.bouncycastle.bcpg.CompressionAlgorithmTags;
import org.bouncycastle.openpgp.PGPCompressedDataGenerator;
import org.bouncycastle.openpgp.PGPEncryptedDataGenerator;
import org.bouncycastle.openpgp.PGPException;
import org.bouncycastle.openpgp.PGPLiteralDataGenerator;
import org.bouncycastle.openpgp.PGPPrivateKey;
import org.bouncycastle.openpgp.PGPPublicKey;
import org.bouncycastle.openpgp.PGPSignature;
import org.bouncycastle.openpgp.PGPSignatureGenerator;
import org.bouncycastle.openpgp.PGPUtil;
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPContentSignerBuilder;
import org.bouncycastle.openpgp.operator.jcajce.JcePGPDataEncryptorBuilder;
import org.bouncycastle.openpgp.operator.jcajce.JcePublicKeyKeyEncryptionMethodGenerator;

/**
 * Writes an OpenPGP message: the bytes written to it become literal data, optionally compressed and
 * signed (one-pass signature, when a signing key is given), encrypted to one public key and
 * optionally ASCII-armored. Closing it finishes the message; the target stream stays open.
 * <p/>
 * The literal data is written in partial packets, so the length the caller expects is not needed.
 */
public class PgpEncryptingStream extends OutputStream {
    private final ArmoredOutputStream armoredOut;
    private final PGPEncryptedDataGenerator encryptedGenerator;
    private final PGPCompressedDataGenerator compressedGenerator;
    private final PGPLiteralDataGenerator literalGenerator;
    private final PGPSignatureGenerator signatureGenerator;
    private final OutputStream signatureOut;
    private final OutputStream literalOut;
    private boolean closed;

    public PgpEncryptingStream(
            OutputStream out,
            int symmetricAlgorithm,
            PGPPublicKey encryptionKey,
            PGPPrivateKey signingKey,
            int keyAlgorithm,
            int hashAlgorithm,
            String defaultFileName,
            String fileName,
            int length,
            Date modificationTime,
            boolean useFileName,
            boolean armored,
            boolean compressed) throws IOException, PGPException {
        String provider = PGPUtil.getDefaultProvider();
        armoredOut = armored ? new ArmoredOutputStream(out) : null;

        encryptedGenerator = new PGPEncryptedDataGenerator(new JcePGPDataEncryptorBuilder(symmetricAlgorithm)
                .setWithIntegrityPacket(true)
                .setSecureRandom(new SecureRandom())
                .setProvider(provider));
        encryptedGenerator.addMethod(new JcePublicKeyKeyEncryptionMethodGenerator(encryptionKey).setProvider(provider));
        OutputStream encryptedOut = encryptedGenerator.open(armored ? armoredOut : out, new byte[1 << 16]);

        if (compressed) {
            compressedGenerator = new PGPCompressedDataGenerator(CompressionAlgorithmTags.ZIP);
            signatureOut = compressedGenerator.open(encryptedOut);
        } else {
            compressedGenerator = null;
            signatureOut = encryptedOut;
        }

        if (signingKey != null) {
            signatureGenerator = new PGPSignatureGenerator(
                    new JcaPGPContentSignerBuilder(keyAlgorithm, hashAlgorithm).setProvider(provider));
            signatureGenerator.init(PGPSignature.BINARY_DOCUMENT, signingKey);
            signatureGenerator.generateOnePassVersion(false).encode(signatureOut);
        } else {
            signatureGenerator = null;
        }

        literalGenerator = new PGPLiteralDataGenerator();
        String literalName = useFileName && fileName != null ? fileName : defaultFileName;
        literalOut = literalGenerator.open(signatureOut, PGPLiteralDataGenerator.BINARY, literalName,
                modificationTime, new byte[1 << 16]);
    }

    @Override
    public void write(int b) throws IOException {
        literalOut.write(b);
        if (signatureGenerator != null) {
            try {
                signatureGenerator.update((byte) b);
            } catch (SignatureException e) {
                throw IoUtils.toIOException(e);
            }
        }
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        literalOut.write(buffer, offset, length);
        if (signatureGenerator != null) {
            try {
                signatureGenerator.update(buffer, offset, length);
            } catch (SignatureException e) {
                throw IoUtils.toIOException(e);
            }
        }
    }

    @Override
    public void flush() throws IOException {
        literalOut.flush();
    }

    @Override
    public void close() throws IOException {
        if (closed) {
            return;
        }
        closed = true;
        literalGenerator.close();
        if (signatureGenerator != null) {
            try {
                signatureGenerator.generate().encode(signatureOut);
            } catch (PGPException | SignatureException e) {
                throw IoUtils.toIOException(e);
            }
        }
        if (compressedGenerator != null) {
            compressedGenerator.close();
        }
        encryptedGenerator.close();
        if (armoredOut != null) {
            armoredOut.close();
        }
    }
}
