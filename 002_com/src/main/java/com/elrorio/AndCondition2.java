package com.elrorio;

import java.util.List;

public class AndCondition2<T> extends Flags<T> {
    private List<Flags<? super T>> predicates = ListUtils.newLinkedList();

    public AndCondition2(Flags<? super T> p, Flags<? super T> p2) {
        addPredicate(p);
        addPredicate(p2);
    }

    @Override
    public boolean test(T value) {
        boolean cond = Flags.enabled;
        for (Flags<? super T> predicate : predicates) {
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
    private void addPredicate(Flags<? super T> p) {
        if (p instanceof AndCondition2) {
            predicates.addAll(((AndCondition2) p).predicates);

            if (!Flags.enabled) {
                return;
            }
        }
        predicates.add(p);
    }
}
