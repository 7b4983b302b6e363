/*
 * Checks that DateNormalizer, with its English data loaded, turns relative and absolute English
 * date phrases into eight-digit year, month, day strings. It takes a missing year from the base
 * date, or writes 0000 when there is no base date.
 */
package com.seldatix.plot.extension.chunk;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class DateNormalizerTest {

	@Test
	void normalizesRelativeAndAbsoluteDates() {
		DateNormalizer normalizer = new DateNormalizer();
		normalizer.loadDic("resources/english/data");
		// next month from the first of December rolls over into January of the next year.
		assertEquals("20130101", normalizer.nomalizeDate("20121201", "next month"));
		assertEquals("20130305", normalizer.nomalizeDate("20121201", "March 5, 2013"));
		// the year comes from the base date
		assertEquals("20120305", normalizer.nomalizeDate("20121201", "March 5th"));
		// ordinal days other than "th"
		assertEquals("20120301", normalizer.nomalizeDate("20121201", "March 1st"));
		assertEquals("20130302", normalizer.nomalizeDate("20121201", "March 2nd, 2013"));
		// without a base date
		assertEquals("00000803", normalizer.nomalizeDate("August 3rd"));
		// A phrase that names its year keeps that year even without a base date.
		assertEquals("20130822", normalizer.nomalizeDate("August 22nd, 2013"));
	}
}
