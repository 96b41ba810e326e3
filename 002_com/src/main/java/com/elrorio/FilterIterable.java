package com.elrorio;

import java.util.Collection;

/**
 * A {@link Predicate predicate} that returns {@code true} if,
 * and only if, a {@link BiPredicate bi-predicate} matches
 * any of the elements in a {@link Collection}.
 *
 */
public class FilterIterable<T,U>
        extends Predicate<T> {

    private final Collection<U> items;
    private final BiPredicate<? super T, ? super U> matcher;

    /**
     * Constructs a FilterIterable with the supplied arguments.
     *
     * @param items The {@link Collection} of values to test against.
     * @param matcher The {@link BiPredicate predicate} that is applied
     *                to each value in {@code items} to determine if this instance
     *                should return {@code true}.
     */
    FilterIterable(
        Collection<U> items,
        BiPredicate<? super T, ? super U> matcher
    ) {
        super();

        this.items = items;
        this.matcher = matcher;

    }

    /**
     * Tests if the supplied {@code item} matches the {@link #matcher}
     * for one or more of the {@link #items} collected elements.
     *
     * @return {@code true} if {@code item} is a match for any of the collected elements; {@code false} otherwise.
     */
    @Override
    public boolean test(T item) {

        final Object firstMatch = IterableUtils.firstMatch(
            this.items,
            new BoundPredicate(
                this.matcher,
                item
            )
        );

        return firstMatch != null;

    }


    FilterIterable(Collection collection, BiPredicate predicate, EmptyMarker marker) {
        this(collection, predicate);
    }
}
