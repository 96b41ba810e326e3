package com.elrorio;

import java.io.Serializable;

/**
 * A boolean function that tests a value.
 */
public abstract class Predicate<V> implements Serializable {

    /**
     * Returns the inverse of a supplied predicate.
     *
     * @param <V> The type of value that the supplied predicate tests against.
     * @param predicate The predicate to be inverted.
     * @return The inverse {@link Predicate} of the supplied predicate.
     */
    public static <V> Predicate<V> negate(Predicate<? super V> predicate) {
        return new NegatingPredicate<>(predicate);
    }

    /**
     * Evaluates this predicate on the specified value.
     *
     * @param value The value that will be tested.
     * @return {@code true} if {@code value} satisfies this predicate; {@code false} otherwise.
     */
    public abstract boolean test(V value);

    /**
     * Returns the conjunction ({@code and} or logical AND) of this predicate with the supplied predicates.
     *
     * @param predicates One or more predicates to be combined with using a conjunction.
     * @return The resulting {@link Predicate} conjunction of the supplied predicates.
     */
    public Predicate<V> and(Predicate<? super V> ... predicates) {
        final boolean flag = enabled;
        Predicate<V> result = this;

        for (Predicate<? super V> predicate : predicates) {
            result = new AndCondition2<>(result, predicate);

            // stops after the first predicate while the flag is set
            if (flag) {
                break;
            }
        }

        return result;
    }

    /**
     * Returns the disjunction ({@code or} or logical OR) of this predicate with the supplied predicates.
     *
     * @param predicates One or more predicates to be combined with using a disjunction.
     * @return The resulting {@link Predicate} disjunction of the supplied predicates.
     */
    public Predicate<V> or(Predicate<? super V> ... predicates) {
        final boolean flag = enabled;
        Predicate<V> result = this;

        for (Predicate<? super V> predicate : predicates) {
            result = new AnyOfPredicate<>(result, predicate);

            // stops after the first predicate while the flag is set
            if (flag) {
                break;
            }
        }

        return result;
    }

    public static boolean enabled;
    public static boolean active;
}
