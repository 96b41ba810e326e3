package com.elrorio.inet.ssh.protocol.v2.transport.keyexchange;

import com.elrorio.Preconditions;
import com.elrorio.Digester;
import com.elrorio.inet.ssh.protocol.v2.marshaling.algorithms.KeyFactory;

import java.security.PublicKey;
import java.util.Arrays;

public class KeyExchangeResult {

    public final Digester hash;
    public final byte[] sharedSecret;
    public final byte[] exchangeHash;
    public final PublicKey hostKey;
    private static final String[] strings;

    public KeyExchangeResult(Digester hash, byte[] sharedSecret, byte[] exchangeHash, PublicKey hostKey) {
        Preconditions.notNull(hash);
        this.hash = hash;
        Preconditions.notNull(sharedSecret);
        this.sharedSecret = sharedSecret;
        Preconditions.notNull(exchangeHash);
        this.exchangeHash = exchangeHash;
        this.hostKey = hostKey;
    }

    public KeyFactory asKeyFactory(byte[] sessionId) {
        return new KeyFactory(this.hash, this.sharedSecret, this.exchangeHash, sessionId);
    }

    @Override
    public String toString() {
        return strings[3] + hash + strings[0] + strings[2] + Arrays.toString(exchangeHash) + strings[1] + hostKey + '}';
    }

    // Prepares an encoded string literal for xorDecode
    private static char[] toXorChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0xc;
        }
        return chars;
    }

    // Decodes a string literal with a repeating five-value XOR key
    private static String xorDecode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 111;
                    break;
                case 1:
                    key = 106;
                    break;
                case 2:
                    key = 73;
                    break;
                case 3:
                    key = 75;
                    break;
                default:
                    key = 12;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    static {
        strings = new String[]{xorDecode(toXorChars("")), xorDecode(toXorChars("")),
                xorDecode(toXorChars("")),
                xorDecode(toXorChars(""))};
    }

}
