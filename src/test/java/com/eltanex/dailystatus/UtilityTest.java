/*
 * Checks Utility.format: one decimal below ten units, truncated rather than rounded (9999 gives
 * "9.9K"), none from ten on (12500 gives "12K").
 */
package com.eltanex.dailystatus;

import static org.junit.Assert.assertEquals;

import com.eltanex.dailystatus.utility.Utility;

import org.junit.Test;

public class UtilityTest {

    @Test
    public void formatKeepsOneDecimalBelowTenOfAUnitAndNoneAbove() {
        assertEquals("1K", Utility.format(1000));
        assertEquals("9.9K", Utility.format(9999));
        assertEquals("12K", Utility.format(12500));
        assertEquals("999K", Utility.format(999999));
        assertEquals("1.2M", Utility.format(1250000));
    }
}
