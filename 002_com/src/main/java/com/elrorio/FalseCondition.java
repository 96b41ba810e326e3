package com.elrorio;

/**
 * {@link Condition2} that never holds.
 */
final class FalseCondition extends Condition2 {
    @Override
    public boolean test() {
        return false;
    }
}
