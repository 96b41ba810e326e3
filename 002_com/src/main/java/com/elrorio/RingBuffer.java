package com.elrorio;

import java.util.Iterator;

/** Fixed-capacity ring buffer that overwrites the oldest items once full. */
public class RingBuffer<T> implements Iterable<T> {

    private final T[] items;
    private int head;
    private boolean wrapped;
    private static final String[] strings;

    public RingBuffer(int capacity) {
        items = (T[]) (new Object[capacity]);
    }

    public void add(T o) {
        items[head++] = o;
        wrapAround();
    }

    @Override
    public Iterator<T> iterator() {
        return new CircularArrayIterator<>(items, head, wrapped);
    }

    public int capacity() {
        return items.length;
    }

    public int size() {
        return wrapped ? items.length : head;
    }

    public boolean isEmpty() {
        return size()==0;
    }

    public void clear() {
        head = 0;
        wrapped = false;
    }

    @Override
    public String toString() {
        return strings[0] + ArrayUtil.format((Object[]) items) + strings[2] + head + strings[1] + wrapped +
               '}';
    }

    private void wrapAround() {
        if(head>=items.length) {
            head = 0;
            wrapped = true;
        }

    }

    static {
        strings = new String[]{decrypt(toChars("")), decrypt(toChars("")), decrypt(toChars(""))};
    }
    private static char[] toChars(String content){
        char[] chars = content.toCharArray();
        if(chars.length==1) {
            chars[0] = (char)(((int)chars[0])^31);
        }
        return chars;
    }
    private static String decrypt(char[] chars){
        int length = chars.length;
        int limit = length;
        for(int i = 0; limit>i; i++) {
            chars[i] = (char)(((int)chars[i])^((i%5==0)?67:
                (i%5==1)?59:
                (i%5==2)?66:
                (i%5==3)?68:
                31));
        }
        return new String(chars).intern();
    }
}
