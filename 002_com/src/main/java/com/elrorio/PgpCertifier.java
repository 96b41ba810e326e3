package com.elrorio;

import org.bouncycastle.openpgp.PGPPrivateKey;
import org.bouncycastle.openpgp.PGPPublicKey;
import org.bouncycastle.openpgp.PGPSignature;
import org.bouncycastle.openpgp.PGPSignatureGenerator;
import org.bouncycastle.openpgp.PGPSignatureSubpacketGenerator;
import org.bouncycastle.openpgp.PGPSignatureSubpacketVector;
import org.bouncycastle.openpgp.PGPUtil;
import org.bouncycastle.openpgp.operator.PGPContentSignerBuilder;
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPContentSignerBuilder;

/**
 * Adds a positive certification of a public key's first user id, signed with the given private key.
 * <p/>
 * The signature carries no hashed sub-packets.
 */
public class PgpCertifier implements PgpKeyProcessor {

    private static final String provider = decodeString(

            decodeChars(





                    ""));
    private final PGPPrivateKey privateKey;
    private final int hashAlgorithm;

    public PgpCertifier(PGPPrivateKey privateKey, int hashAlgorithm) {
        Preconditions.requireNonNullOnly(privateKey);
        this.privateKey = privateKey;
        this.hashAlgorithm = hashAlgorithm;
    }

    @Override
    public PGPPublicKey process(PGPPublicKey publicKey) throws PgpException {
        try {
            PGPSignatureGenerator generator = createGenerator();
            PGPSignature signature = generator.generate();
            return PGPPublicKey.addCertification(publicKey, publicKey.getUserIDs().next().toString(), signature);
        } catch (Exception e) {
            throw new PgpException(e);
        }
    }

    private PGPSignatureGenerator createGenerator() throws Exception {
        PGPContentSignerBuilder generatorBuilder = new JcaPGPContentSignerBuilder(hashAlgorithm, PGPUtil.SHA1)
                .setProvider(provider)
                .setDigestProvider(provider);
        PGPSignatureGenerator signatureGenerator = new PGPSignatureGenerator(generatorBuilder);
        signatureGenerator.init(PGPSignature.POSITIVE_CERTIFICATION, privateKey);
        signatureGenerator.setHashedSubpackets(createSubpackets());
        return signatureGenerator;
    }

    private PGPSignatureSubpacketVector createSubpackets() {
        return new PGPSignatureSubpacketGenerator().generate();
    }

    private static String decodeString(final char[] array) {

        final char[] decoded = array;

        for (int i = 0; i < decoded.length; i++) {
            switch (i % 5) {

                case 0:
                    decoded[i] ^= 22;
                    break;

                case 1:
                    decoded[i] ^= '{';

                    break;

                case 2:
                    decoded[i] ^= 19;
                    break;

                case 3:
                    decoded[i] ^= 25;

                    break;

                case 4:
                    decoded[i] ^= 'R';
                    break;

            }

        }
        return new String(decoded).intern();

    }


    private static char[] decodeChars(final String idString) {

        final char[] ch =

                idString.toCharArray();
        if (ch.length == 1)
            ch[0] ^= 'R';

        return ch;


    }

}
