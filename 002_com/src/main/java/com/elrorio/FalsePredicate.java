package com.elrorio;

public class FalsePredicate<T> extends Predicate<T> {
    @Override
    public boolean matches(Object value) {
        return false;
    }
}
