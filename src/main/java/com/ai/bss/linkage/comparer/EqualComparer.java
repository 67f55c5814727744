package com.ai.bss.linkage.comparer;

/**
 * Operator 5: the value is equal to the reference.
 */
public class EqualComparer extends Comparer {

    public EqualComparer(Double reference, Double value) {
        super(reference, value);
    }

    @Override
    public boolean compare() {
        // Exact double equality: NaN never equals anything, itself included.
        return value == reference;
    }
}
