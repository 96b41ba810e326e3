package com.elrorio;

/**
 * {@link BiPredicate} that hands each test to another bi-predicate of wider argument types.
 */
public class WrappingBiPredicate<F, S> extends BiPredicate<F, S> {
    private final BiPredicate<? super F, ? super S> wrapped;

    public WrappingBiPredicate(BiPredicate<? super F, ? super S> wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public boolean test(F f, S s) {
        return wrapped.test(f, s);
    }
}
