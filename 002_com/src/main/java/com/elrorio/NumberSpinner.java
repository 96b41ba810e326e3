package com.elrorio;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * A spinner over whole numbers from a minimum to a maximum in steps; starts at the minimum.
 */
public class NumberSpinner extends JSpinner {

    public NumberSpinner(long minimum, long maximum, long step) {
        super(new SpinnerNumberModel(Long.valueOf(minimum), Long.valueOf(minimum), Long.valueOf(maximum), Long.valueOf(step)));
    }

    public long getLongValue() {
        return ((Number) getValue()).longValue();
    }
}
