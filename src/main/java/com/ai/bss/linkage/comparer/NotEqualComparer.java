package com.ai.bss.linkage.comparer;

/**
 * Operator 6: the value is not equal to the reference.
 */
public class NotEqualComparer extends Comparer {

    public NotEqualComparer(Double reference, Double value) {
        super(reference, value);
    }

    @Override
    public boolean compare() {
        // A NaN value or reference makes this true.
        return value != reference;
    }
}
