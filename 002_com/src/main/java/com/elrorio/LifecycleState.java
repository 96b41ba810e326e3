package com.elrorio;

/**
 * The states of an {@link AbstractLifecycle}.
 */
public enum LifecycleState {
    STOPPED,
    STARTED,
    CLOSED
}
