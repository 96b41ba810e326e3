package com.elrorio;

import java.math.BigInteger;

/**
 * Describes key parameters: a name, a modulus and an exponent.
 */
public interface KeyParameters {
  String getName();

  BigInteger getModulus();

  BigInteger getExponent();
}
