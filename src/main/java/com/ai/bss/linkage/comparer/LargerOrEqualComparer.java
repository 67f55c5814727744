package com.ai.bss.linkage.comparer;

/**
 * Operator 2: the value is larger than or equal to the reference.
 */
public class LargerOrEqualComparer extends Comparer {

    public LargerOrEqualComparer(Double reference, Double value) {
        super(reference, value);
    }

    @Override
    public boolean compare() {
        // 80 against reference 80 holds; NaN on either side gives false.
        return value >= reference;
    }
}
