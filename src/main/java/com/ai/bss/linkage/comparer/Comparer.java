package com.ai.bss.linkage.comparer;

/**
 * Compares the value of an event with the reference value of a rule's condition; the numbers are
 * compared, not the Double objects.
 */
public abstract class Comparer {

    protected final double reference;

    protected final double value;

    /**
     * Unboxing into the double fields throws NullPointerException when either argument is null.
     */
    public Comparer(Double reference, Double value) {
        this.reference = reference;
        this.value = value;
    }

    /**
     * Tells whether the value stands in this comparer's relation to the reference.
     */
    public abstract boolean compare();
}
