/*
 * Implements a bounded list over a fixed-size ArrayList used as a ring. head is the slot of the
 * first element and tail is one past the last. One slot is always left unused so that head == tail
 * means empty, which is why the ring has maxSize + 1 slots. Inserts advance tail and shift later
 * elements up. Removals shift earlier elements up and then advance head, so each costs time in
 * proportion to the elements moved.
 */
package com.elrorio;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public class CircularList<T> extends AbstractList<T> implements RandomAccess {

    private final int capacity;
    private final List<T> backing;

    private int head, tail;

    public CircularList(int maxSize) {
        this.capacity = maxSize + 1;
        this.backing = new ArrayList<T>(Collections.<T>nCopies(capacity, null));
    }

    @Override
    public int size() {
        // Adds capacity back when tail has wrapped behind head. For example, capacity 5, head 3
        // and tail 1 give (1 - 3) + 5 = 3 elements.
        return (tail - head) + (tail < head ? capacity : 0);
    }

    @Override
    public T get(int index) {
        if (index < 0 || index >= size())
            throw new IndexOutOfBoundsException();

        return backing.get(wrapIndex(head + index));
    }

    @Override
    public T set(int index, T element) {
        if (index < 0 || index >= size())
            throw new IndexOutOfBoundsException();

        return backing.set(wrapIndex(head + index), element);
    }

    @Override
    public void add(int index, T element) {
        int size = size();
        // The list is full at capacity - 1 elements, because one slot stays empty to tell full
        // from empty.
        if (size == capacity - 1)
            throw new IllegalStateException(strings);
        if (index < 0 || index > size)
            throw new IndexOutOfBoundsException();

        // Tail is advanced before shifting so that size() already counts the new slot, and the set
        // calls in shiftUp and below pass their bounds checks.
        tail = wrapIndex(tail + 1);
        if (index < size)
            shiftUp(index, size);
        set(index, element);
    }

    @Override
    public T remove(int index) {
        int size = size();
        if (index < 0 || index >= size)
            throw new IndexOutOfBoundsException();

        T oldValue = get(index);

        // Moving elements 0..index-1 up by one overwrites the removed slot. The old first slot is
        // then dropped by advancing head.
        if (index > 0)
            shiftUp(0, index);
        head = wrapIndex(head + 1);

        return oldValue;
    }

    public int capacity() {
        return capacity - 1;
    }

    private int wrapIndex(int index) {
        // Java's % keeps the sign of the dividend, so a negative remainder is moved into the range
        // 0..capacity-1.
        int m = index % capacity;
        if (m < 0)
            m += capacity;
        return m;
    }

    private void shiftUp(int first, int last) {
        for (int i = last - 1; i >= first; i--)
            set(i + 1, get(i));
    }
    private static final String strings = decode(toChars(""));
    private static char[] toChars(String var) {
    	char[] c = var.toCharArray();
    	if (c.length == 1)
    		c[0] ^= 74;
    	return c;
    }
    private static String decode(char[] array) {
    	int mask;
    	for (int i = 0, l = array.length; i < l; i++) {
    		switch (i % 5) {
    			case 0: mask = 29; break;
    			case 1: mask = 78; break;
    			case 2: mask = 63; break;
    			case 3: mask = 87; break;
    			default: mask = 74;
    		}
    		array[i] ^= mask;
    	}
    	return new String(array).intern();
    }
}
