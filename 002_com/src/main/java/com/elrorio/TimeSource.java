/*
 * Computes a long from a ClockConfig; having one abstract method, it can be written as a lambda.
 */
package com.elrorio;

public interface TimeSource {

    long applyAsLong(ClockConfig command);
}
