/*
 * Turns a two-argument BiPredicate into a one-argument Predicate by fixing its first argument to
 * bound; test passes bound and the tested value to wrapped.
 */
package com.elrorio;

public class BoundPredicate<F, S> extends Predicate<S> {

    public static int instances;

    private BiPredicate<? super F, ? super S> wrapped;
    private F bound;

    public BoundPredicate(BiPredicate<? super F, ? super S> wrapped, F bound) {
        this.wrapped = wrapped;
        this.bound = bound;
    }

    @Override public boolean test(S value) {
        return wrapped.test(bound, value);
    }
}
