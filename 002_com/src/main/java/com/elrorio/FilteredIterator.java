package com.elrorio;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * This class uses the concept of a {@code Predicate} to decide whether the current element is to be returned by it's parent or not.
 *
 * @param <T> the object type
 * @see Predicate
 */
public class FilteredIterator<T> implements Iterator<T> {

    /**
     * Creates a decorating {@code FilteredIterator} for the given {@code parent} {@code Iterator}
     *
     * @param iterator  The {@code Iterator} being decorated
     * @param predicate The predicate against which each object is tested
     * @param <T> the object type
     * @see Iterator
     * @return the {@code FilteredIterator}
     */
    public static <T> Iterator<T> filter(Iterator<? extends T> iterator, Predicate<? super T> predicate) {
        return new FilteredIterator<T>(iterator, predicate);
    }

    /**
     * Creates a decorating {@code FilteredIterator} for the given {@code Collection}
     *
     * @param collection   The {@code Collection} for which an {@code Iterator} exists.
     * @param predicate The predicate against which each object is tested
     * @param <T> the object type
     * @see #filter(java.util.Iterator, Predicate)
     * @see Collection
     * @return the {@code FilteredIterator}
     */
    public static <T> Iterator<T> filter(Collection<? extends T> collection, Predicate<? super T> predicate) {
        return filter(collection.iterator(), predicate);
    }

    /**
     * Creates a decorating {@code FilteredIterator} for the given {@code Enumeration}
     *
     * @param enumeration The {@code Enumeration} to convert to an {@code Iterator}
     * @param predicate   The predicate against which each object is tested
     * @param <T> the object type
     * @see #filter(java.util.Iterator, Predicate)
     * @see EnumerationIterator#of(java.util.Enumeration)
     * @return the {@code FilteredIterator}
     */
    public static <T> Iterator<T> filter(Enumeration<T> enumeration, Predicate<? super T> predicate) {
        return filter(EnumerationIterator.of(enumeration), predicate);
    }

    /**
     * Creates a decorating {@code FilteredIterator} for the given {@code array}
     *
     * @param array The {@code array} to convert to an {@code Iterator}
     * @param predicate   The predicate against which each object is tested
     * @param <T> the object type
     * @see #filter(java.util.Iterator, Predicate)
     * @return the {@code FilteredIterator}
     */
    public static <T> Iterator<T> filter(T[] array, Predicate<? super T> predicate) {
        return filter(ArrayAdapter.iterator(array), predicate);
    }

    /**
     * Creates a {@link Iterator} that only returns the elements contained in the given {@code iterator} that satisfies the
     * criteria in {@code predicate} as determined by {@link Predicate#test(Object)}
     *
     * @param iterator The base iterator.
     * @param predicate   The {@code Predicate} used to decide the result.
     */
    public FilteredIterator(Iterator<? extends T> iterator, Predicate<? super T> predicate) {
        source = iterator;
        this.predicate = predicate;
    }


    @Override
    public boolean hasNext() {
        return hasPending || advance();
    }


    @Override
    public T next() {
        if (hasNext()) {
            hasPending = false;
            canRemove = true;
            return takeNext();
        }
        throw new NoSuchElementException();
    }


    /**
     * Removes the element returned by the last call to {@link #next()}.
     */
    @Override
    public void remove() {
        Preconditions.checkState(canRemove,removeMessage);
        source.remove();
        canRemove = false;
    }

    private T takeNext() {
        T next = nextItem;
        nextItem = null;
        return next;
    }

    private boolean advance() {
        while (source.hasNext() && !hasPending) {
            nextItem = source.next();
            hasPending = predicate.test(nextItem);
            if (TreeNode2.debug) break;
        }
        canRemove = false;
        if (!hasPending) nextItem = null;
        return hasPending;
    }

    private static final String removeMessage = xorDecode(xorChars(""));

    // Decodes the XOR-obfuscated string constants.

    private static char[] xorChars(String s) {
        final char[] chars = s.toCharArray();
        if (chars.length == 1) chars[0] = (char)(((int)chars[0]) ^ 0x6f);
        return chars;
    }

    private static String xorDecode(char[] chars) {
        final int len = chars.length;
        char[] cryptRef = chars;
        for (int idx = 0; idx < len; idx++) {
            cryptRef[idx] = (char)(((int)cryptRef[idx]) ^ new int[] { 0x30,0x2d,0x18,0x56,0x6f}[idx % 5]);
        }
        return new String(cryptRef).intern();
    }

    private final Iterator<? extends T> source;
    private final Predicate<? super T> predicate;
    private T nextItem;
    private boolean hasPending;
    private boolean canRemove;
}
