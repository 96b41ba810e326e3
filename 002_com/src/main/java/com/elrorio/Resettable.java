package com.elrorio;

/**
 * Interface for objects which can be reset.
 *
 */
public interface Resettable {

    void reset();

}
