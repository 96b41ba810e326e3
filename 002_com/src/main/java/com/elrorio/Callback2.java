package com.elrorio;

/**
 * Told about a {@link Configurable} it was handed to.
 */
public interface Callback2 {

    void onEvent(Configurable configurable);
}
