/*
 * Checks compareDateRange against today: it returns 1 for a range wholly before today, -1 for one
 * wholly after, and 0 when today is both ends, so both end days count as inside.
 */
package com.pelbelia.common.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.time.LocalDate;

public class DateFormatUtilTest {

    @Test
    public void todayAgainstTheRangeWithBothDaysIncluded() {
        LocalDate today = LocalDate.now();
        assertEquals(1, DateFormatUtil.compareDateRange(today.minusDays(9).toString(), today.minusDays(1).toString()));
        assertEquals(-1, DateFormatUtil.compareDateRange(today.plusDays(1).toString(), today.plusDays(9).toString()));
        assertEquals(0, DateFormatUtil.compareDateRange(today.toString(), today.toString()));
    }
}
