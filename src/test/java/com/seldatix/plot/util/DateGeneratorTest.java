/*
 * Checks how DateGenerator turns Korean time phrases into dates, with its data loaded from HOME.
 * Without setDate it works from today. After setDate, the set date and time are the base that day
 * words and hour or minute phrases change.
 */
package com.seldatix.plot.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class DateGeneratorTest {

	static final String HOME = "resources/plot/dic/korean/dcd";

	@Test
	void hourCountsWithinTheEveningOfToday() throws Exception {
		// No date is set, so the expected day is today; 저녁 moves 7 o'clock to 19.
		DateValue v = new DateGenerator(HOME).toSolar("저녁 7시 30분");
		assertEquals("S" + new CalendarUtil().getCurrentDate() + " 19:30", v.toString());
	}

	@Test
	void relativeDayAndWeekFromTheSetDate() throws Exception {
		DateGenerator gen = new DateGenerator(HOME);
		gen.setDate("20261231103000");
		// The base is 2026-12-31 10:30, so 내일 crosses into 2027.
		assertEquals("S20270101 09:30", gen.toDate("내일 9시 30분에", "9시 30분", null, null, "내일", null));
		// 2026-12-31 is a Thursday, so next week's Wednesday is 2027-01-06, at the set time 10:30.
		assertEquals("S20270106 10:30", gen.toDate("다음주 수요일", null, null, null, "다음주", "수요일"));
		// an hour phrase given as relative time leaves the absolute time in place
		assertEquals("S20261231 09:30", gen.toDate("9시 30분", "9시 30분", "9시", null, null, null));
		gen.setDate("20261220103000"); // a Sunday, the end of its Monday-to-Sunday week
		// From Sunday the 20th, next week's Monday is the very next day.
		assertEquals("S20261221 10:30", gen.toDate("다음주 월요일", null, null, null, "다음주", "월요일"));
	}

	@Test
	void timeWordsAndMinutesReplaceTheSetTime() throws Exception {
		DateGenerator gen = new DateGenerator(HOME);
		gen.setDate("20261231103000");
		assertEquals("S20261231 19:05", gen.toSolar("저녁 7시 5분").toString());
		// An hour alone also resets the minutes, so 10:30 becomes 09:00.
		assertEquals("S20261231 09:00", gen.toSolar("9시").toString());
		// A minute phrase alone keeps the set hour 10.
		assertEquals("S20261231 10:05", gen.toSolar("5분").toString());
	}
}
