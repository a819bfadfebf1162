/*
 * Checks DataFormatter.getFormat on a normal value and on NaN.
 */
package com.selmelin.rnchart;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataFormatterTest {

    @Test
    public void formatsAValueAndShowsAMissingOneAsEmpty() {
        // 12.46 rounds to 12.5 under %.1f, and %% adds a literal percent sign.
        assertEquals("12.5%", DataFormatter.getFormat(12.46f, "%.1f%%"));
        assertEquals("", DataFormatter.getFormat(Float.NaN, "%.1f"));
    }
}
