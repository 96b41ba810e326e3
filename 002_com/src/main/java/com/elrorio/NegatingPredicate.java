package com.elrorio;

public class NegatingPredicate<T> extends Predicate<T> {
    private Predicate<? super T> predicate;

    public NegatingPredicate(Predicate<? super T> predicate) {
        this.predicate = predicate;
    }

    @Override
    public boolean test(T value) {
        return !predicate.test(value);
    }
}
