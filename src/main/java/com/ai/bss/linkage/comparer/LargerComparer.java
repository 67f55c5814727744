package com.ai.bss.linkage.comparer;

/**
 * Operator 1: the value is larger than the reference.
 */
public class LargerComparer extends Comparer {

    public LargerComparer(Double reference, Double value) {
        super(reference, value);
    }

    @Override
    public boolean compare() {
        // A NaN value or reference makes this false.
        return value > reference;
    }
}
