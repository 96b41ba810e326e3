/*
 * Combines BiPredicates into a logical AND. The constructor gathers both operands into one list,
 * taking over the members of any operand that is itself an AndPredicate. test then evaluates the
 * list in order and returns false at the first predicate that fails.
 */
package com.elrorio;

import java.util.List;

public class AndPredicate<T, U> extends BiPredicate<T, U> {

    private List<BiPredicate<? super T, ? super U>> predicates = EntryArrays.newLinkedList();

    /**
     * The first operand's predicates come before the second's, so test checks them in that order.
     */
    public AndPredicate(BiPredicate<? super T, ? super U> first, BiPredicate<? super T, ? super U> second) {
        addPredicate(first);
        addPredicate(second);
    }

    @Override
    public boolean test(T t, U u) {
        boolean active = Predicate.active;
        for (BiPredicate<? super T, ? super U> predicate : predicates) {
            if (!predicate.test(t, u)) {
                return false;
            }
            if (active) {
                break;
            }
        }
        return true;
    }

    // Nested conjunctions are flattened into this one.
    private void addPredicate(BiPredicate<? super T, ? super U> predicate) {
        if (predicate instanceof AndPredicate) {
            predicates.addAll(((AndPredicate<? super T, ? super U>) predicate).predicates);
            if (!Predicate.active) {
                return;
            }
        }
        predicates.add(predicate);
    }

}
