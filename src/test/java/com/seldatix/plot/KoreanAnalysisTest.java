/*
 * Runs Korean analysis end to end on the sample dictionaries in four ways: through a PLOT instance
 * built once in init, through the console programs Main and KPLOTAnalyzer, and through new
 * instances built by language name or from Properties. The run helper swaps System.in and
 * System.out, so a console program can be fed lines and its printed text checked. Tests that
 * change a setting on an instance put it back in a finally block, so later tests see the default.
 */
package com.seldatix.plot;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seldatix.plot.PLOTConst.ANALYZE_OPTION;
import com.seldatix.plot.anlz.KPLOTAnalyzer;
import com.seldatix.plot.prop.PLOTLanguage;
import com.seldatix.plot.result.PLOTResult;
import com.seldatix.plot.runner.Main;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Korean analysis on the shipped sample dictionaries.
 */
class KoreanAnalysisTest {
	static final String PLOT_DCD = "resources/plot/dic/korean/dcd";
	static final String JIANA_DCD = "resources/jiana/dic/korean/dcd";
	static PLOT plot;

	/**
	 * Runs once before all tests; the analysis tests share this instance, so a setting one of them
	 * changes stays until it is put back.
	 */
	@BeforeAll
	static void init() {
		plot = PLOT.getInstance(PLOTLanguage.KOREAN);
		plot.init(PLOT_DCD, JIANA_DCD);
	}

	/**
	 * Feeds stdin to the program as UTF-8 and returns what it printed, decoded as UTF-8; the
	 * finally block restores the real streams even when the program throws, so a failing test
	 * cannot leave later tests reading from or writing into the buffer.
	 */
	static String run(Runnable program, String stdin) {
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		try {
			System.setIn(new ByteArrayInputStream(stdin.getBytes(StandardCharsets.UTF_8)));
			// Autoflush is on, so each println reaches buf without closing the stream.
			System.setOut(new PrintStream(buf, true, StandardCharsets.UTF_8));
			program.run();
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		return buf.toString(StandardCharsets.UTF_8);
	}

	@Test
	void mainPrintsEntitiesAndNotMatching() {
		// The console reads lines until quit; the output must hold the morph line of 노무현, its
		// entity line with the left, center and right items, its range line, and the no-match
		// message for 아이유 노래.
		String out = run(() -> Main.main(new String[] { PLOT_DCD, JIANA_DCD, "-d", "-m" }), "노무현 대통령\n아이유 노래\nquit\n");
		assertTrue(out.contains("노무현 --> (nq_etc, @person)"), out);
		assertTrue(out.contains("노무현($PERSON , |@person|@job)"), out);
		assertTrue(out.contains("range(0 , 0|3|3)"), out);
		assertTrue(out.contains("Not Matching !!"), out);
	}

	@Test
	void eachFileTestStartsCountingLinesAnew(@TempDir Path dir) throws Exception {
		// The file test command is given twice with the same file and the same 2; sampleuser.txt,
		// in the working folder, must still start with the file's second line, which holds only if
		// the second run counts lines from the top again.
		Path file = Files.write(dir.resolve("lines.txt"), "아이유 노래\n노무현 대통령\n".getBytes(StandardCharsets.UTF_8));
		run(() -> Main.main(new String[] { PLOT_DCD, JIANA_DCD, "-s", "-m" }), "file test\n" + file + "\n2\nfile test\n" + file + "\n2\nquit\n");
		assertEquals("노무현 대통령", Files.readAllLines(Path.of("sampleuser.txt")).get(0));
	}

	@Test
	void kplotAnalyzerMainFindsThePerson() {
		// KPLOTAnalyzer.main gets no arguments and no input; its output uses the
		// PLOTResult.toString form of entity, tag and span 0-3.
		String out = run(() -> KPLOTAnalyzer.main(new String[0]), "");
		assertTrue(out.contains("노무현\t$PERSON\t0-3"), out);
	}

	@Test
	void stopwordAndRemovePatternStopAMatch() {
		// 노무현 위원장 still gives 노무현, while 홍길동 대통령 and 김정일 위원장 give nothing; getNE returns null, not
		// an empty array, when there is no entity.
		assertArrayEquals(new String[] { "노무현" }, plot.analyze("노무현 위원장").getNE());
		assertNull(plot.analyze("홍길동 대통령").getNE());
		assertNull(plot.analyze("김정일 위원장").getNE());
	}

	@Test
	void entityTypesOfOneSpanGoByRankAndOneNeKeepsTheBest() {
		// Both tags found on the one span 애플 are kept, in rank order: company before fruit.
		// ONE_NE_OPTION keeps only the first of them.
		PLOTResult res = plot.analyze("애플 주가");
		assertEquals(2, res.getNENum());
		assertEquals("$ORGANIZATION>COMPANY", res.getNETag(0));
		assertEquals("$FOOD>FRUIT", res.getNETag(1));
		res = plot.analyze("애플 주가", PLOT.TO_UPPER_CASE, "COMMON", ANALYZE_OPTION.ONE_NE_OPTION);
		assertEquals(1, res.getNENum());
		assertEquals("$ORGANIZATION>COMPANY", res.getNETag(0));
	}

	@Test
	void synonymReplacesTheEntityUnlessSwitchedOff() {
		// The synonym step turns 삼성 into its standard form 삼성전자; NOT_SYN_OPTION keeps the text as
		// found.
		assertArrayEquals(new String[] { "삼성전자" }, plot.analyze("삼성 실적").getNE());
		assertArrayEquals(new String[] { "삼성" }, plot.analyze("삼성 실적", PLOT.TO_UPPER_CASE, "COMMON", ANALYZE_OPTION.NOT_SYN_OPTION).getNE());
	}

	@Test
	void addMeanDicTellsNewWordsFromKnownOnes() {
		// addMeanDic returns 1 for a word it did not know and 2 for one it already held, and the
		// new word is tagged @title in the next analysis without a reload.
		assertEquals(1, plot.addMeanDic("COMMON", "@title", "슈퍼노바", "noun"));
		assertEquals(2, plot.addMeanDic("COMMON", "@job", "대통령", "noun"));
		PLOTResult res = plot.analyze("슈퍼노바 들었다");
		assertEquals("슈퍼노바", res.getLexical(0));
		assertEquals("@title", res.getPloTag(0));
	}

	@Test
	void hanjaReadingTakesThePlaceOfTheHanja() {
		// With hanja off, neither line gives an entity. With it on, 大統領 is read as 대통령 in the
		// lexical array, and spans still count input characters: 憲法 in 제1조 憲法 spans 4-6.
		assertNull(plot.analyze("노무현 大統領").getNE());
		assertNull(plot.analyze("憲法 제1조").getNE());
		plot.setUseHanja(true);
		try {
			PLOTResult res = plot.analyze("노무현 大統領");
			assertEquals("대통령", res.getLexical(1));
			assertArrayEquals(new String[] { "노무현" }, res.getNE());
			res = plot.analyze("제1조 憲法");
			assertEquals("헌법\t$LAW\t4-6\n", res.toString());
			plot.analyze("홍길동 위원장");
			// The hanja word and the following Korean entity sit in eojeols 0 and 1, and the
			// entity found before this call leaves nothing in this result.
			res = plot.analyze("憲法 노무현 대통령");
			assertEquals("헌법\t$LAW\t0-2\n노무현\t$PERSON\t3-6\n", res.toString());
			assertArrayEquals(new int[] { 0, 1 }, res.getEoj());
		} finally {
			// Put back in finally because plot is shared with the other tests.
			plot.setUseHanja(false);
		}
	}

	@Test
	void categorySwitchAndNeTags() {
		// Under COMMON, 아이유 노래 gives nothing and getNETagAll lists $PERSON, while the category
		// name NONE gives an empty set; under MUSIC the same line is tagged $PERSON>ARTIST. The
		// category is set back to COMMON in finally.
		PLOT music = PLOT.getInstance("KOREAN");
		music.init(PLOT_DCD, JIANA_DCD);
		assertNull(music.analyze("아이유 노래").getNE());
		assertTrue(music.getNETagAll().contains("$PERSON"));
		assertTrue(music.getNETagAll("NONE").isEmpty());
		music.setDisaCategory("MUSIC");
		try {
			PLOTResult res = music.analyze("아이유 노래");
			assertEquals("$PERSON>ARTIST", res.getNETag(0));
			assertTrue(music.getNETagAll().contains("$PERSON>ARTIST"));
		} finally {
			music.setDisaCategory("COMMON");
		}
	}

	@Test
	void jianaOnlyAndPropertiesInstance() {
		// analyzeJianaOnly returns only the morphological result, printed per eojeol with its
		// level and morph tags; the Properties path builds an instance from the language key and
		// the two dcd folders.
		assertTrue(plot.analyzeJianaOnly("노무현 대통령".toCharArray()).toString().startsWith("노무현(LEVEL0)\t노무현 nq_etc"));
		Properties prop = new Properties();
		prop.setProperty("PROP_KEY_LANG", "korean");
		prop.setProperty("PLOT_DCD_FOLDER", PLOT_DCD);
		prop.setProperty("JIANA_DCD_FOLDER", JIANA_DCD);
		assertArrayEquals(new String[] { "노무현" }, PLOT.getInstance(prop).analyze("노무현 대통령").getNE());
	}
}
