package com.elrorio;

/**
 * Describes one command line argument: its name, whether it must be given, its position
 * (Integer.MAX_VALUE: anywhere), and how it takes its value from the argument list.
 */
@SuppressWarnings("rawtypes")
public interface ArgSpec extends Comparable {
    String getName();

    boolean isRequired();

    int getOrder();

    /** Finds this argument in the list and returns its value, or null when it is absent. */
    String find(CollectionIterator items);
}
