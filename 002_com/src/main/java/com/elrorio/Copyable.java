/*
 * Declares a single copy method that returns a value of type T.
 */
package com.elrorio;

public interface Copyable<T> {

    T copy();

}
