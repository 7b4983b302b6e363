/*
 * Runs the English analyzer through PLOT on the shipped dictionaries and compares the whole
 * toString output, where entity text is upper-cased and spans are input offsets.
 */
package com.seldatix.plot.anlz;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.seldatix.plot.PLOT;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * EPLOTAnalyzer on the shipped English dictionaries.
 */
class EnglishAnalyzerTest {
	static PLOT plot;

	@BeforeAll
	static void init() {
		plot = PLOT.getInstance("ENGLISH");
		plot.init("resources/plot/dic/english/dcd", "resources/jiana/dic/english/dcd");
	}

	@Test
	void shippedDictionariesGiveEntities() {
		// iPad spans 0-4 and March spans 8-13 of the input.
		assertEquals("IPAD\t$PRODUCT\t0-4\nMARCH\t$DATE\t8-13\n",
				plot.analyze("iPad in March, with a high-def screen and faster processor.").toString());
		// a plural noun is looked up by its own stem
		assertEquals("IPADS\t$PRODUCT\t4-9\n", plot.analyze("Two iPads shipped.").toString());
	}

	@Test
	void symbolPairGivesItsEntity() {
		// The bracket pair gives its own entity over the words inside, 16-24, listed after the
		// product found within it, 20-24.
		assertEquals("IPAD\t$PRODUCT\t20-24\nNEW IPAD\t$IN_BRACKET\t16-24\n",
				plot.analyze("Apple sold the (new iPad) today.").toString());
	}
}
