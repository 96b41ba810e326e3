package com.elrorio;

final class Continue extends Condition2 {

    @Override
    public boolean test() {
        return true;
    }
}
