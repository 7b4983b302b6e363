/*
 * Checks DateUtil's count of days and its lists of days, months, years and weeks, including ranges
 * whose start equals their end.
 */
package com.seldatix.plot.extension.chunk;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class DateUtilTest {

	@Test
	void intervalCountsWholeDays() throws Exception {
		// 11 days to the end of July, 31 in August and 20 in September make 62.
		assertEquals(62, new DateUtil().getIntervalDay("20110720", "20110920"));
	}

	@Test
	void arraysHoldTheEndOnce() {
		DateUtil du = new DateUtil();
		// The range crosses a year end and includes both ends, each listed once.
		assertArrayEquals(new String[] {"20121230", "20121231", "20130101"}, du.getDateArray("20121230", "20130101"));
		assertArrayEquals(new String[] {"20121201"}, du.getDateArray("20121201", "20121201"));
		// Half a month gives one month, and a whole year gives one year.
		assertArrayEquals(new String[] {"201212"}, du.getMonthArray("20121201", "20121215"));
		assertArrayEquals(new String[] {"2012"}, du.getYearArray("20120101", "20121231"));
		assertEquals(1, du.getWeekArray("20121212", "20121212").length);
	}

	@Test
	void divideDateWithEqualDatesGivesThatDate() {
		assertArrayEquals(new String[] {"20110720"}, new DateUtil().divideDate("20110720", "20110720", 3));
	}
}
