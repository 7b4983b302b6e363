/*
 * Checks the weekday bit mask returned for day words: 127 sets all seven bits. Per the expected
 * values, Sunday is 64 and Saturday 32, and a word naming no weekday gives 0.
 */
package com.seldatix.plot.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class DayOfWeekGeneratorTest {

	@Test
	void dayWordsGiveTheirWeekdayBits() throws Exception {
		DayOfWeekGenerator gen = new DayOfWeekGenerator();
		assertEquals(127, gen.getDay("매일"));
		assertEquals(96, gen.getDay("주말"));
		assertEquals(64, gen.getDay("매주일요일"));
		assertEquals(0, gen.getDay("내일"));
	}
}
