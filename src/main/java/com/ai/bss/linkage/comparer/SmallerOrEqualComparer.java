package com.ai.bss.linkage.comparer;

/**
 * Operator 4: the value is smaller than or equal to the reference.
 */
public class SmallerOrEqualComparer extends Comparer {

    public SmallerOrEqualComparer(Double reference, Double value) {
        super(reference, value);
    }

    @Override
    public boolean compare() {
        // 80 against reference 80 holds; NaN on either side gives false.
        return value <= reference;
    }
}
