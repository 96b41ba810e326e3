package com.elrorio;

import java.util.ArrayList;

/**
 * {@link Sink} that collects the elements it receives into a list.
 */
public class ListSink<T> extends ArrayList<T> implements Sink<T> {
    @Override
    public void accept(T element) {
        add(element);
    }
}
