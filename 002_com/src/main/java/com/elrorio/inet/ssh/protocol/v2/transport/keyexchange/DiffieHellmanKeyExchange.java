package com.elrorio.inet.ssh.protocol.v2.transport.keyexchange;

import com.elrorio.Preconditions;
import com.elrorio.Codec;
import com.elrorio.Digest;
import com.elrorio.Digester;
import com.elrorio.ByteArrayBuilder2;
import com.elrorio.inet.ssh.protocol.messages.IdentificationString;
import com.elrorio.inet.ssh.protocol.v2.marshaling.IdentificationStringCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.MessageCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.keys.ComponentSigner;
import com.elrorio.inet.ssh.protocol.v2.marshaling.keys.PublicKeyCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.keys.PublicKeys;
import com.elrorio.inet.ssh.protocol.v2.marshaling.keys.Signer;
import com.elrorio.inet.ssh.protocol.v2.marshaling.keys.Signers;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.MpintCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgKexInit;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;

import javax.crypto.interfaces.DHPublicKey;
import javax.crypto.spec.DHParameterSpec;

public abstract class DiffieHellmanKeyExchange {

    protected static final String KEY_ALGORITHM;
    protected static final int MAX_KEY_GENERATION_ATTEMPTS = 100;
    protected static final Codec<PublicKey> PUBLIC_KEY_CODEC;
    protected static final Signer SIGNER;
    protected static final String HASH_ALGORITHM;
    private static final String[] strings;

    protected final MessageCodec.EntryProvider codecEntryProvider;
    protected final BigInteger p;
    protected final BigInteger g;
    protected final String provider;

    public DiffieHellmanKeyExchange(MessageCodec.EntryProvider codecEntryProvider, BigInteger p, BigInteger g,
                                    String provider) {
        Preconditions.notNull(codecEntryProvider);
        this.codecEntryProvider = codecEntryProvider;

        Preconditions.notNull(p);
        this.p = p;

        Preconditions.notNull(g);
        this.g = g;

        this.provider = provider;
    }

    @Override
    public String toString() {
        return strings[2] + p +
                strings[0] + g +
                strings[1] + provider + '\'' +
                '}';
    }

    protected KeyPair generateKeyPair() throws Exception {
        boolean tweak = HostKeyVerificationService.OperationException.retryDisabled;

        KeyPairGenerator kpg;
        if (provider != null) {
            kpg = KeyPairGenerator.getInstance(KEY_ALGORITHM, provider);
        } else {
            kpg = KeyPairGenerator.getInstance(KEY_ALGORITHM);
        }
        kpg.initialize(new DHParameterSpec(p, g));

        for (int i = 0; i < MAX_KEY_GENERATION_ATTEMPTS; ++i) {
            KeyPair keyPair = kpg.genKeyPair();
            BigInteger publicKey = ((DHPublicKey) keyPair.getPublic()).getY();

            if (publicKeyValid(publicKey)) {
                return keyPair;
            }

            if (tweak) {
                break;
            }
        }
        throw new Exception(strings[3]);
    }

    protected boolean publicKeyValid(BigInteger publicKey) {
        return publicKey.compareTo(BigInteger.ONE) > 0
                && publicKey.compareTo(p.subtract(BigInteger.ONE)) < 0;
    }

    protected Digest createHash() throws Exception {
        return Digest.create(HASH_ALGORITHM, provider);
    }

    protected byte[] computeSharedSecret(BigInteger privateKey, BigInteger publicKey) throws Exception {
        BigInteger secret = publicKey.modPow(privateKey, p);

        ByteArrayBuilder2 buffer = new ByteArrayBuilder2();
        MpintCodec.writeValue(secret, buffer);
        return buffer.toByteArray();
    }

    protected byte[] exchangeHashFor(Digester hash, IdentificationString clientId, IdentificationString serverId,
                                     SshMsgKexInit clientKexInit, SshMsgKexInit serverKexInit, byte[] hostKey,
                                     BigInteger clientPublicKey, BigInteger serverPublicKey,
                                     byte[] sharedSecret) throws Exception {
        ByteArrayBuilder2 buffer = new ByteArrayBuilder2();

        StringCodec.writeValue(IdentificationStringCodec.formatForDHKeyExchange(clientId), buffer);
        StringCodec.writeValue(IdentificationStringCodec.formatForDHKeyExchange(serverId), buffer);
        StringCodec.writeValue(clientKexInit.rawData, buffer);
        StringCodec.writeValue(serverKexInit.rawData, buffer);
        StringCodec.writeValue(hostKey, buffer);
        MpintCodec.writeValue(clientPublicKey, buffer);
        MpintCodec.writeValue(serverPublicKey, buffer);
        buffer.write(sharedSecret);

        return hash.reset().update(buffer.getBuffer(), 0, buffer.getCount()).finish();
    }

    protected byte[] hostKeyBlobFor(PublicKey hostKey) throws Exception {
        ByteArrayBuilder2 buffer = new ByteArrayBuilder2();
        PUBLIC_KEY_CODEC.write(hostKey, buffer);
        return buffer.toByteArray();
    }

    // Prepares an encoded string literal for xorDecode
    private static char[] toXorChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x2d;
        }
        return chars;
    }

    // Decodes a string literal with a repeating five-value XOR key
    private static String xorDecode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 86;
                    break;
                case 1:
                    key = 113;
                    break;
                case 2:
                    key = 112;
                    break;
                case 3:
                    key = 63;
                    break;
                default:
                    key = 45;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    static {
        String[] decoded = new String[4];
        HASH_ALGORITHM = xorDecode(toXorChars(""));
        KEY_ALGORITHM = xorDecode(toXorChars(""));
        decoded[0] = xorDecode(toXorChars(""));
        decoded[1] = xorDecode(toXorChars(""));
        decoded[2] = xorDecode(toXorChars(""));
        decoded[3] = xorDecode(toXorChars(""));
        strings = decoded;
        PUBLIC_KEY_CODEC = PublicKeys.initDefault(new PublicKeyCodec());
        SIGNER = Signers.initSha1Default(new ComponentSigner());
    }

}
