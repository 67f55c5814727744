package com.ai.bss.linkage.comparer;

/**
 * Operator 3: the value is smaller than the reference.
 */
public class SmallerComparer extends Comparer {

    public SmallerComparer(Double reference, Double value) {
        super(reference, value);
    }

    @Override
    public boolean compare() {
        // NaN on either side makes this false.
        return value < reference;
    }
}
