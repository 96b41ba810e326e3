package com.elrorio;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

public class MappingIterator<A, R> implements Iterator<R> {
    private final Iterator<? extends A> source;
    private final Converter<? super A, ? extends R> mapper;

    public static <A, R> Iterator<R> of(Iterator<? extends A> source, Converter<? super A, ? extends R> mapper) {
        return new MappingIterator<A, R>(source, mapper);
    }

    public static <A, R> Iterator<R> ofCollection(Collection<? extends A> source, Converter<? super A, ? extends R> mapper) {
        return of(source.iterator(), mapper);
    }

    public static <A, R> Iterator<R> ofEnumeration(Enumeration<A> enumerator, Converter<? super A, ? extends R> mapper) {
        return of(EnumerationIterator.of(enumerator), mapper);
    }

    public static <A, R> Iterator<R> ofArray(A[] source, Converter<? super A, ? extends R> mapper) {
        return of(ArrayAdapter.iterator(source), mapper);
    }

    public MappingIterator(Iterator<? extends A> source, Converter<? super A, ? extends R> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public boolean hasNext() {
        return source.hasNext();
    }

    @Override
    public R next() {
        return mapper.convert(source.next());
    }

    @Override
    public void remove() {
        source.remove();
    }
}
