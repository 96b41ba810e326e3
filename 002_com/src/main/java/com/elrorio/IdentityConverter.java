package com.elrorio;

public class IdentityConverter<V,R> extends Converter<V,R> {

    public static <V, R> Converter<V, R> identity() {
        return new IdentityConverter<V,R>();
    }

    public IdentityConverter() {
    }

    @Override
    public R convert(V value) {
        return (R) value;
    }
}
