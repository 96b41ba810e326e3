package com.elrorio.a;

import java.math.BigInteger;

/**
 * An RSA key: its exponent and modulus.
 */
public interface RsaKey {

    BigInteger getExponent();

    BigInteger getModulus();
}
