package com.pelbelia.common.utils;

import java.time.LocalDate;

public class DateFormatUtil {

    /**
     * Today against the range of two "yyyy-MM-dd" dates, both days included: 1 when it has ended,
     * -1 when it has not started, 0 within it.
     */
    public static int compareDateRange(String start, String end) {
        LocalDate today = LocalDate.now();
        if (today.isAfter(LocalDate.parse(end))) {
            return 1;
        }
        if (today.isBefore(LocalDate.parse(start))) {
            return -1;
        }
        return 0;
    }
}
