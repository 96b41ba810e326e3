/*
 * Builds a key from one string holding an exponent and a modulus and returns both as BigInteger
 * values, which TextCipher reads for its modular exponentiation.
 */
package com.elrorio.a;

import com.elrorio.feed.parse.DebugSettings;

import java.math.BigInteger;

public class SerializedRsaKey implements RsaKey {
    private BigInteger exponent;
    private BigInteger modulus;

    private static String ERROR_MESSAGE = "".intern();

    /**
     * Text before the first match of the marker string becomes the exponent; text from one
     * character past that index becomes the modulus. Any failure, including a null argument, is
     * rethrown as a CipherException carrying ERROR_MESSAGE, and the cause is dropped.
     */
    public SerializedRsaKey(String serializedValue) throws CipherException {
        boolean flag = CipherException.flag;

        try {
            String serialized = serializedValue;
            exponent = new BigInteger(serialized.substring(0, serialized.indexOf("")));
            modulus = new BigInteger(serialized.substring(serialized.indexOf("") + 1));
        } catch (Exception e) {
            throw new CipherException(ERROR_MESSAGE);
        }
        // Flips the static CipherException.flag relative to the value read before parsing, only
        // after a successful parse with debugging on.
        if (DebugSettings.enabled) {
            CipherException.flag = !flag;
        }
    }

    public BigInteger getExponent() {
        return exponent;
    }

    public BigInteger getModulus() {
        return modulus;
    }

    public String toString2() {
        String ret = "" + exponent + "" + modulus;
        return ret;
    }
}
