package com.elrorio;

public class ComposedConverter<T,R,U> extends Converter<T,U> {

    private Converter<? super T, ? extends R> first;
    private Converter<? super R, ? extends U> second;

    ComposedConverter(Converter<? super T, ? extends R> first, Converter<? super R, ? extends U> second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public U convert(T value) {
        return second.convert(first.convert(value));
    }
}
