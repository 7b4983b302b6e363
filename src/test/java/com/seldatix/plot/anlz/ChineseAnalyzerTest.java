/*
 * Checks the Chinese pipeline on the shipped dictionaries: PLOT output in entity, tag and span
 * form, and CPLOTAnalyzer's per-morph output with each morph and its tag joined by a slash.
 */
package com.seldatix.plot.anlz;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.seldatix.plot.PLOT;

import org.junit.jupiter.api.Test;

class ChineseAnalyzerTest {

	@Test
	void shippedDictionariesGiveEntities() {
		PLOT plot = PLOT.getInstance("CHINESE");
		plot.init("resources/plot/dic/chinese/dcd", "resources/jiana/dic/chinese/dcd");
		// category + center pattern + synonym
		assertEquals("iPhone\t$PRODUCT\t0-6\n", plot.analyze("iphone的技能不便.rara的").toString());
		// morph tag + left pattern, after an idiom of two morphs
		assertEquals("北京\t$LOCATION\t5-7\n", plot.analyze("三星公司在北京工作").toString());
	}

	@Test
	void analyzeLanguageGivesEachMorphWithItsTag() {
		CPLOTAnalyzer plot = new CPLOTAnalyzer();
		plot.initJiana("resources/jiana/dic/chinese/dcd");
		// Only initJiana is called, and analyzeLanguage needs nothing more.
		assertEquals("我/rr 在/p 北京/ns 工作/vn", plot.analyzeLanguage("我在北京工作"));
	}
}
