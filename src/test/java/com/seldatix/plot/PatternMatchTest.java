/*
 * Builds its own Korean dictionary home in a temporary folder. It copies the shipped compiled
 * files, writes its own map, pattern and entity rank texts, and compiles them with
 * RegistPatternDic and EntityExtractDic into the copied dcd folder. The tests then check how
 * center, left and remove patterns and stopwords decide which spans become entities.
 */
package com.seldatix.plot;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.seldatix.plot.hdic.EntityExtractDic;
import com.seldatix.plot.hdic.RegistPatternDic;
import com.seldatix.plot.result.PLOTResult;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Korean matching on the shipped dictionaries, with patterns of its own compiled by the project's
 * compilers.
 */
class PatternMatchTest {
	@TempDir
	static Path home;
	static PLOT plot;

	static void write(Path file, String text) throws Exception {
		Files.createDirectories(file.getParent());
		Files.writeString(file, text);
	}

	@BeforeAll
	static void init() throws Exception {
		Path dic = home.resolve("resources/plot/dic/korean");
		Files.createDirectories(dic.resolve("dcd"));
		for (File f : new File(KoreanAnalysisTest.PLOT_DCD).listFiles(File::isFile)) {
			Files.copy(f.toPath(), dic.resolve("dcd").resolve(f.getName()));
		}
		// plot_map.pat lists the three tags the patterns use, each under COMMON.
		write(dic.resolve("txt/pattern/plot_map.pat"), "1000 $CITIZEN COMMON\n1001 $PERSON COMMON\n1010 $COUNTRY COMMON\n");
		write(dic.resolve("txt/pattern/plot_center.pat"), "PAT{@person} TYPE{R} ID{1} CAT{$PERSON}\n"
				+ "PAT{@person} TYPE{L} ID{2} CAT{$PERSON}\n"
				+ "PAT{%노무현} TYPE{L} ID{2} CAT{$PERSON}\n"
				+ "PAT{@person %씨} TYPE{C} ID{3} CAT{$PERSON}\n"
				+ "PAT{@country} TYPE{C} ID{4} CAT{$COUNTRY}\n"
				+ "PAT{@country @person} TYPE{C} ID{5} CAT{$CITIZEN}\n"
				+ "PAT{@country @person} TYPE{R} ID{1} CAT{$PERSON}\n");
		write(dic.resolve("txt/pattern/plot_right.pat"), "PAT{@job} ID{1} CAT{$PERSON}\n");
		write(dic.resolve("txt/pattern/plot_left.pat"), "PAT{%대한민국 %대통령} ID{2} CAT{$PERSON}\n");
		write(dic.resolve("txt/pattern/plot_remove.pat"), "PAT{%노무현 %위원장} TYPE{C} ID{6} CAT{$PERSON}\n");
		write(dic.resolve("txt/pattern/plot_prefer.pat"), "");
		// The rank column orders tags found on one span: $PERSON 1, $COUNTRY 2, $CITIZEN 3.
		write(dic.resolve("txt/plot_entity_extract.dic"), "COMMON\t$PERSON\t1\nCOMMON\t$COUNTRY\t2\nCOMMON\t$CITIZEN\t3\n");
		// RegistPatternDic takes the home folder and the language, and the matching folder is
		// resources/plot/dic/korean; the entity rank list is then compiled into the same dcd
		// folder.
		RegistPatternDic.main(new String[] { home.toString(), "KOREAN" });
		new EntityExtractDic().compile(dic.resolve("txt").toString(), dic.resolve("dcd").toString());
		plot = PLOT.getInstance("KOREAN");
		plot.init(dic.resolve("dcd").toString(), KoreanAnalysisTest.JIANA_DCD);
	}

	@Test
	void entityOfSeveralTokensIsSpacedAndLeftPatternOfTwoWordsMatches() {
		// A match over two tokens comes out joined by one space. The left pattern %대한민국 %대통령 makes
		// the following 노무현 a person, listed after 대한민국.
		assertArrayEquals(new String[] { "노무현 씨" }, plot.analyze("노무현 씨").getNE());
		assertArrayEquals(new String[] { "대한민국", "노무현" }, plot.analyze("대한민국 대통령 노무현").getNE());
	}

	@Test
	void removePatternAtTheLongerSpanLeavesTheShorterOne() {
		// The remove pattern on 노무현 위원장 drops that two-token span, and 노무현 alone stays.
		assertArrayEquals(new String[] { "노무현" }, plot.analyze("노무현 위원장").getNE());
	}

	@Test
	void laterTagGroupStoppedByAStopwordKeepsTheEarlierEntity() {
		// The stopword stops the later tag group, so only $CITIZEN over 대한민국 홍길동 remains; range
		// slots 1 and 2 give its offsets, 0 and 4 + 1 + 3 = 8.
		PLOTResult res = plot.analyze("대한민국 홍길동 위원장");
		assertEquals(1, res.getNENum());
		assertEquals("$CITIZEN", res.getNETag(0));
		assertEquals(0, res.getPatternRange()[1]);
		assertEquals(8, res.getPatternRange()[2]);
	}

	@Test
	void addGrowsAnEmptyData() {
		// A PLOTData built with capacity 0 has to grow on its first add.
		PLOTData data = new PLOTData(0);
		data.add("노무현", "nq_etc", "@person", 0, 3);
		assertEquals("노무현", data.lex[0]);
	}
}
