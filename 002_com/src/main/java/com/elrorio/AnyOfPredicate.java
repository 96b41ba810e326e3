package com.elrorio;

import java.util.List;

public class AnyOfPredicate<T> extends Predicate<T> {

    private static boolean flag;

    private List<Predicate<? super T>> predicates = EntryArrays.newList();

    public AnyOfPredicate(Predicate<? super T> predicate1, Predicate<? super T> predicate2) {
        addFlattened(predicate1);
        addFlattened(predicate2);
    }

    @Override
    public boolean test(T candidate) {
        for(Predicate<? super T> predicate : predicates) {
            if (predicate.test(candidate))
                return true;
            if (flag) break;
        }
        return false;
    }

    private void addFlattened(Predicate<? super T> predicate) {
        if (predicate instanceof AnyOfPredicate) {
            //noinspection unchecked
            AnyOfPredicate<? super T> anyOf = (AnyOfPredicate) predicate;
            predicates.addAll(anyOf.predicates);
            if (!flag) return;
        }
        predicates.add(predicate);
    }

}
