package com.seldatix.plot.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class CalendarUtilTest {

	@Test
	void lunarAndSolarDatesThroughIcu() throws Exception {
		CalendarUtil cal = new CalendarUtil();
		assertEquals("L20240101 00:00", cal.toLunar(new DateValue(2024, 2, 10)).toString());
		assertEquals("S20260925 00:00", cal.toSolar(new DateValue("L", "2026", "08", "15")).toString());
		assertEquals(62, cal.getIntervalDay("20110720", "20110920"));
	}
}
