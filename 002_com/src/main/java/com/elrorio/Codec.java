package com.elrorio;

/**
 * An {@link ObjectWriter object writer} and a {@link StreamReader stream reader}
 * for a stream-messaged data format.
 *
 */
public interface Codec<T>
        extends ObjectWriter<T>, StreamReader<T> {
}
