package com.elrorio;

public interface ChainableListener<T> extends Listener<T> {
    ChainableListener<T> chain(Task task);
}
