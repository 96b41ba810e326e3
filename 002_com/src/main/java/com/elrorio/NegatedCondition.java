package com.elrorio;

public class NegatedCondition extends Condition2 {
    private Condition2 inner;

    public NegatedCondition(Condition2 inner) {
        this.inner = inner;
    }

    @Override
    public boolean test() {
        return !this.inner.test();
    }
}
