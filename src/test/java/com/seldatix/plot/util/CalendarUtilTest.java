/*
 * Checks CalendarUtil's lunar and solar conversions, its day count between two dates and its
 * leap-month flag. It also checks the date, month and divided arrays when a range begins and ends
 * on the same day or month. Dates print as S or L, then yyyyMMdd, then the time.
 */
package com.seldatix.plot.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class CalendarUtilTest {

	@Test
	void lunarAndSolarDatesThroughIcu() throws Exception {
		CalendarUtil cal = new CalendarUtil();
		assertEquals("L20240101 00:00", cal.toLunar(new DateValue(2024, 2, 10)).toString());
		assertEquals("S20260925 00:00", cal.toSolar(new DateValue("L", "2026", "08", "15")).toString());
		// 11 days left in July, 31 in August and 20 in September give 62.
		assertEquals(62, cal.getIntervalDay("20110720", "20110920"));
		// 2023-03-25 falls in the leap second month, whatever today is
		assertEquals(1, cal.hasLeap(new DateValue("L", "2023", "02", "25")));
	}

	@Test
	void rangesWithEqualEnds() {
		CalendarUtil cal = new CalendarUtil();
		assertArrayEquals(new String[] {"20110101"}, cal.getDateArray("20110101", "20110101"));
		assertArrayEquals(new String[] {"201101"}, cal.getMonthArray("20110101", "20110131"));
		// A one-day range asked for 5 parts still yields the single day.
		assertArrayEquals(new String[] {"20110101"}, cal.divideDate("20110101", "20110101", 5));
	}
}
