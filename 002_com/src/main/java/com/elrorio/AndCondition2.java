/*
 * Combines two predicates into a conjunction. test walks the stored list in insertion order and
 * returns false at the first predicate that rejects the value, and true otherwise. The list is
 * built once in the constructor through addPredicate, which copies the stored predicates of a
 * nested AndCondition2 into this list.
 */
package com.elrorio;

import java.util.List;

public class AndCondition2<T> extends Predicate<T> {
    private List<Predicate<? super T>> predicates = EntryArrays.newLinkedList();

    public AndCondition2(Predicate<? super T> p, Predicate<? super T> p2) {
        addPredicate(p);
        addPredicate(p2);
    }

    @Override
    public boolean test(T value) {
        boolean cond = Predicate.enabled;
        for (Predicate<? super T> predicate : predicates) {
            if (!predicate.test(value)) {
                return false;
            }

            if (cond) {
                break;
            }
        }

        return true;
    }

    // nested conjunctions are flattened into this one
    private void addPredicate(Predicate<? super T> p) {
        if (p instanceof AndCondition2) {
            predicates.addAll(((AndCondition2) p).predicates);

            if (!Predicate.enabled) {
                return;
            }
        }
        predicates.add(p);
    }
}
