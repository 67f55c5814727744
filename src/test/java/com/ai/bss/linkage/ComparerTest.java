/*
 * Checks the six comparers: each is built from a reference and an event value, and compare()
 * reports whether the event value stands in the named relation to the reference.
 */
package com.ai.bss.linkage;

import static org.junit.Assert.assertEquals;

import com.ai.bss.linkage.comparer.Comparer;
import com.ai.bss.linkage.comparer.EqualComparer;
import com.ai.bss.linkage.comparer.LargerComparer;
import com.ai.bss.linkage.comparer.LargerOrEqualComparer;
import com.ai.bss.linkage.comparer.NotEqualComparer;
import com.ai.bss.linkage.comparer.SmallerComparer;
import com.ai.bss.linkage.comparer.SmallerOrEqualComparer;

import org.junit.Test;

public class ComparerTest {

    /**
     * At equal values, held in distinct Double objects, only the comparers that admit equality hold.
     */
    @Test
    public void comparersAtEqualValues() {
        Double reference = new Double(30);
        Double value = new Double(30);
        Comparer[] comparers = { new LargerComparer(reference, value), new LargerOrEqualComparer(reference, value),
                new SmallerComparer(reference, value), new SmallerOrEqualComparer(reference, value),
                new EqualComparer(reference, value), new NotEqualComparer(reference, value) };
        boolean[] expected = { false, true, false, true, true, false };
        for (int i = 0; i < comparers.length; i++) {
            // The class name is the failure message, so a mismatch in expected names the comparer
            // that disagreed.
            assertEquals(comparers[i].getClass().getSimpleName(), expected[i], comparers[i].compare());
        }
    }

    @Test
    public void comparersTakeTheEventValueAgainstTheReference() {
        // With reference 30 and event value 35, larger holds and smaller does not, which fixes the
        // argument order as (reference, value).
        assertEquals(true, new LargerComparer(30d, 35d).compare());
        assertEquals(false, new SmallerComparer(30d, 35d).compare());
    }
}
