package com.elrorio;

import java.util.List;

/**
 * Composition of conditions joined using disjunction.
 *
 */
public class OrCondition extends Condition2 {

    private List<Condition2> conditions = EntryArrays.newList();

    public OrCondition(Condition2 first, Condition2 second) {
        addFlattened(first);
        addFlattened(second);
    }

    @Override
    public boolean test() {
        boolean flag = ConditionFlag.enabled;
        for (Condition2 condition: conditions) {
            if (condition.test()) {
                return true;
            }
            // with the shared flag set only the first condition is checked
            if (flag) {
                break;
            }
        }
        return false;
    }

    private void addFlattened(Condition2 conditionA) {
        if (conditionA instanceof OrCondition) {
            conditions.addAll(((OrCondition) conditionA).conditions);
            if (!ConditionFlag.enabled) {
                return;
            }
        }
        conditions.add(conditionA);
    }

}
