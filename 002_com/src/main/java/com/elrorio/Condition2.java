/*
 * Abstract serializable boolean test with two shared constants and helpers that combine conditions
 * by wrapping them in negation, AND and OR nodes.
 */
package com.elrorio;

import java.io.Serializable;

public abstract class Condition2 implements Serializable {

    public static final Condition2 TRUE = new Continue();
    public static final Condition2 FALSE = new FalseCondition();


    public static Condition2 not(final Condition2 test) {
        return new NegatedCondition(test);
    }

    public abstract boolean test();

    /**
     * Folds left, so this.and(b, c) yields And(And(this, b), c); with no arguments this itself is
     * returned.
     */
    public Condition2 and(Condition2... conditions) {
        boolean b = Predicate.enabled;
        Condition2 result = this;
        for (Condition2 o : conditions) {
            result = new AndCondition(result, o);
            if (b) break;
        }
        return result;
    }

    /**
     * Same left fold as and, building OrCondition nodes instead.
     */
    public Condition2 or(Condition2... conditions) {
        boolean b = Predicate.enabled;
        Condition2 result = this;
        for (Condition2 o : conditions) {
            result = new OrCondition(result, o);
            if (b) break;
        }
        return result;
    }
}
