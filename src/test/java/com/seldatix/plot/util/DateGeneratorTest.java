package com.seldatix.plot.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class DateGeneratorTest {

	static final String HOME = "resources/plot/dic/korean/dcd";

	@Test
	void hourCountsWithinTheEveningOfToday() throws Exception {
		DateValue v = new DateGenerator(HOME).toSolar("저녁 7시 30분");
		assertEquals("S" + new CalendarUtil().getCurrentDate() + " 19:30", v.toString());
	}

	@Test
	void relativeDayAndWeekFromTheSetDate() throws Exception {
		DateGenerator gen = new DateGenerator(HOME);
		gen.setDate("20261231103000");
		assertEquals("S20270101 09:30", gen.toDate("내일 9시 30분에", "9시 30분", null, null, "내일", null));
		assertEquals("S20270106 10:30", gen.toDate("다음주 수요일", null, null, null, "다음주", "수요일"));
	}
}
