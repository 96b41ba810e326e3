/*
 * Combines conditions into one that passes only if its children pass, keeping them in a flat list
 * where an AndCondition child's own list is merged in.
 */
package com.elrorio;

import java.util.List;

public class AndCondition extends Condition2 {
    private List<Condition2> conditions = EntryArrays.newLinkedList();

    public AndCondition(Condition2 conditionA, Condition2 conditionB) {
        addCondition(conditionA);
        addCondition(conditionB);
    }

    @Override
    public boolean test() {
        boolean enabled = Predicate.enabled;
        // Returns false at the first failing child; when Predicate.enabled is set, it returns true
        // once the first child passes.
        for (Condition2 condition : this.conditions) {
            if (!condition.test())
                return false;
            if (enabled)
                break;
        }
        return true;
    }

    private void addCondition(Condition2 condition) {
        if (condition instanceof AndCondition) {
            conditions.addAll(((AndCondition) condition).conditions);
            if (!Predicate.enabled)
                return;
        }
        conditions.add(condition);
    }
}
