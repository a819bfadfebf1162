/*
 * Checks that MinutesTypeFactory.getType maps each of US, SH, SZ and HK to its own type, and falls
 * back to the SH type both for an unknown code such as JP and for null.
 */
package com.github.mikephil.charting.sharechart.minutes;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MinutesTypeFactoryTest {

    @Test
    public void givesTheTypeOfEachMarketAndShanghaiOtherwise() {
        assertEquals(MinutesUS.class, MinutesTypeFactory.getType("US").getClass());
        assertEquals(MinutesSH.class, MinutesTypeFactory.getType("SH").getClass());
        assertEquals(MinutesSZ.class, MinutesTypeFactory.getType("SZ").getClass());
        assertEquals(MinutesHK.class, MinutesTypeFactory.getType("HK").getClass());
        assertEquals(MinutesSH.class, MinutesTypeFactory.getType("JP").getClass());
        assertEquals(MinutesSH.class, MinutesTypeFactory.getType(null).getClass());
    }
}
