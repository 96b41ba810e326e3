package com.elrorio;

import java.util.List;

/**
 * {@link BiPredicate} that holds when any of its parts holds.
 */
public class CompositePredicate<T, U> extends BiPredicate<T, U> {
    private List<BiPredicate<? super T, ? super U>> predicates = EntryArrays.newLinkedList();

    public CompositePredicate(BiPredicate<? super T, ? super U> first, BiPredicate<? super T, ? super U> second) {
        addPredicate(first);
        addPredicate(second);
    }

    @Override
    public boolean test(T t, U u) {
        for (BiPredicate<? super T, ? super U> predicate : predicates) {
            if (predicate.test(t, u)) {
                return true;
            }
        }
        return false;
    }

    // Nested disjunctions are flattened into this one.
    private void addPredicate(BiPredicate<? super T, ? super U> predicate) {
        if (predicate instanceof CompositePredicate) {
            predicates.addAll(((CompositePredicate<? super T, ? super U>) predicate).predicates);
            return;
        }
        predicates.add(predicate);
    }
}
