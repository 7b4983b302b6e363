/*
 * Checks the Japanese pipeline on the shipped dictionaries through PLOT and JPLOTAnalyzer. An
 * entity rewritten by a synonym, such as 東京都, keeps the span of the input text 東京, 0-2.
 */
package com.seldatix.plot.anlz;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.seldatix.plot.PLOT;

import org.junit.jupiter.api.Test;

class JapaneseAnalyzerTest {

	@Test
	void shippedDictionariesGiveEntities() {
		PLOT plot = PLOT.getInstance("JAPANESE");
		plot.init("resources/plot/dic/japanese/dcd", "resources/jiana/dic/japanese/dcd");
		// compound nouns by their "comp" tag, placed at their first morph's offset
		assertEquals("IPHONE的技能不便\t$TERM\t0-11\nRARA的\t$TERM\t12-17\n", plot.analyze("iphone的技能不便.rara的").toString());
		// category + right pattern + synonym
		assertEquals("東京都\t$LOCATION\t0-2\n", plot.analyze("東京に行きました").toString());
	}

	@Test
	void analyzeLanguageGivesEachMorphWithItsTag() {
		JPLOTAnalyzer plot = new JPLOTAnalyzer();
		plot.initJiana("resources/jiana/dic/japanese/dcd");
		// Morphs are joined by spaces, each written as its surface form, a slash and its full
		// hyphen-joined tag.
		assertEquals("東京/名詞-固有名詞-地域-一般 に/助詞-格助詞-一般 行き/動詞-自立 まし/助動詞 た/助動詞",
				plot.analyzeLanguage("東京に行きました"));
	}
}
