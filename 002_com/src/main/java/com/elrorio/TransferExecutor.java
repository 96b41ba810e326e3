package com.elrorio;

import java.math.BigInteger;

/**
 * An RSA key as a pair of numbers: {@link BigIntCipher} raises a block to the first, modulo the second.
 */
public interface TransferExecutor {

    String toPairString();

    BigInteger getFirst();

    BigInteger getSecond();
}
