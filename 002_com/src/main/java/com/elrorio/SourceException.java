package com.elrorio;

/**
 * Thrown when a {@link TaskSource} cannot open what is asked for.
 */
public class SourceException extends Exception {
}
