/*
 * Compiles small dictionaries into temporary folders with each of the project's compilers, then
 * reads the output back through RegistPLOTDicTest's read helper or through DicRepo and checks what
 * the lookups answer. Several tests also check that compile returns false when its input file is
 * missing or its core file is empty. The stopword test captures System.out to see the warning
 * printed for a bad line.
 */
package com.seldatix.plot.hdic;

import static com.seldatix.plot.hdic.RegistPLOTDicTest.read;
import static com.seldatix.plot.hdic.RegistPLOTDicTest.write;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seldatix.dqdic.dic.DicRepo;
import com.seldatix.plot.util.JosaEliminator;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CompilersTest {

	@Test
	void registPatternDicJoinsTheTextPatternsToTheCompiledCore(@TempDir Path home) throws Exception {
		Path dic = home.resolve("resources/plot/dic/test");
		write(home.resolve("core/pattern/plot_center.pat"), "PAT{@person} TYPE{R} ID{1} CAT{$PERSON}\n");
		// compileCoreDic is private, so it is called by reflection; it writes the core pattern
		// dictionary into the dcd folder before RegistPatternDic joins the text patterns to it.
		Method compileCore = PatternCoreDic.class.getDeclaredMethod("compileCoreDic", String.class, String.class);
		compileCore.setAccessible(true);
		compileCore.invoke(new PatternCoreDic(), home.resolve("core").toString(), Files.createDirectories(dic.resolve("dcd")).toString());
		// The pattern kinds this test does not use are written as empty files.
		for (String name : new String[] { "center", "left", "remove", "prefer" }) {
			write(dic.resolve("txt/pattern/plot_" + name + ".pat"), "");
		}
		write(dic.resolve("txt/pattern/plot_map.pat"), "1001 $PERSON COMMON\n");
		write(dic.resolve("txt/pattern/plot_right.pat"), "PAT{@job} ID{1} CAT{$PERSON}\n");
		RegistPatternDic.main(new String[] { home.toString(), "TEST" });
		PatternDic patterns = ((PatternDicShelf) read(dic.resolve("dcd/plot_pattern_2.4.dcd"))).getDic("COMMON");
		// The core center pattern and the text right pattern are both found in the COMMON
		// dictionary; -1 would mean no group.
		assertNotEquals(-1, patterns.getPatternGroupId("@person", 2));
		assertNotEquals(-1, patterns.getPatternGroupId("@job", 4));
	}

	@Test
	void patternTagNumbersNewTagsFromZeroAfterConversion() {
		PatternTag tags = new PatternTag();
		// Tags numbered before convertTagSet do not carry over: the first tag asked for after it
		// gets 0.
		tags.getTagNum("5 1");
		tags.getTagNum("3 0");
		tags.convertTagSet();
		assertEquals(0, tags.getTagNum("7 1"));
	}

	@Test
	void tagSpecAddsTheTextToTheCore(@TempDir Path dir) throws Exception {
		// The core and text lists are compiled separately, and the text compile merges its entries
		// with the core dcd in the output folder, so both words answer.
		write(dir.resolve("core/specTag.lst"), "님\tncn\tnbn_hon\n");
		write(dir.resolve("txt/specTag.lst"), "# 어휘\t품사\n씨\tncn\tnbn_per\n");
		assertTrue(new PosTagSpecDic().compileCore(dir.resolve("core").toString(), dir.toString()));
		assertTrue(new PosTagSpecDic().compile(dir.resolve("txt").toString(), dir.toString()));
		PosTagSpecDic spec = (PosTagSpecDic) read(dir.resolve("plot_tag_spec_2.4.dcd"));
		// Lookups key on the word and its tag joined by a tab.
		assertEquals("nbn_per", spec.getPosTagSpec("씨\tncn"));
		assertEquals("nbn_hon", spec.getPosTagSpec("님\tncn"));
		write(dir.resolve("plot_tag_spec_core_2.4.dcd"), "");
		// Once the core file is emptied, the text compile returns false.
		assertFalse(new PosTagSpecDic().compile(dir.resolve("txt").toString(), dir.toString()));
	}

	@Test
	void tagGroup(@TempDir Path dir) throws Exception {
		// A line is a group name followed by the tags that belong to it.
		write(dir.resolve("mergeTag.lst"), "josa\tjca\tjcm\n");
		assertTrue(new PosTagGroupDic().compile(dir.toString(), dir.toString()));
		assertEquals("josa", ((PosTagGroupDic) read(dir.resolve("plot_tag_group_2.4.dcd"))).getPosTagGroup("jcm"));
	}

	@Test
	void symbolPair(@TempDir Path dir) throws Exception {
		// A pair line is the tag, a tab, then the opening and closing symbols separated by a
		// comma; looking up the opening symbol gives the closing one and the tag, joined by a tab.
		// A missing input file makes compile return false.
		write(dir.resolve("pair.pat"), "$QUOTE\t(,)\n");
		assertTrue(new SymbolPairDic().compile(dir.resolve("pair.pat").toString(), dir.resolve("pair.dcd").toString()));
		assertEquals(")\t$QUOTE", ((SymbolPairDic) read(dir.resolve("pair.dcd"))).get("("));
		assertFalse(new SymbolPairDic().compile(dir.resolve("none.pat").toString(), dir.resolve("none.dcd").toString()));
	}

	@Test
	void josaListLoadedThroughDicRepo(@TempDir Path dir) throws Exception {
		write(dir.resolve("josa.lst"), "는\n에서\n");
		// eliminate strips a listed particle from the end of the word.
		assertTrue(new JosaEliminator().compile(dir.resolve("josa.lst").toString(), dir.resolve("josa.dcd").toString()));
		assertEquals("서울", ((JosaEliminator) DicRepo.getDic(dir.resolve("josa.dcd").toString())).eliminate("서울에서"));
	}

	@Test
	void synonymCompileDicAddsTheChosenCategoryToTheCore(@TempDir Path dir) throws Exception {
		Path text = dir.resolve("plot_synonym.dic");
		// The core is compiled from both categories; compileDic then reads the rewritten text,
		// which has only a MUSIC line, and adds it for MUSIC while the core synonyms stay.
		write(text, "COMMON\t@company\t삼성전자\t삼전\nMUSIC\t@artist\t아이유\t이지은\n");
		new PLOTSynonymDic().compile2(text.toString(), dir.resolve("plot_synonym_core_2.4.dcd").toString());
		write(text, "MUSIC\t@artist\t아이유\t아이 유짱\n");
		assertTrue(new PLOTSynonymDic().compileDic(dir.toString(), dir.toString(), "MUSIC"));
		PLOTSynonymDic synonyms = (PLOTSynonymDic) read(dir.resolve("plot_synonym_2.4.dcd"));
		assertEquals("삼성전자", synonyms.getStandardIgnoreCase("COMMON", "@company", "삼전"));
		assertEquals("아이유", synonyms.getStandardIgnoreCase("MUSIC", "@artist", "이지은"));
		// Spaces do not count in the lookup, so 아이 유짱 in the text answers the query 아이유짱.
		assertEquals("아이유", synonyms.getStandardIgnoreCase("MUSIC", "@artist", "아이유짱"));
	}

	@Test
	void stopwordLineWithoutFourFieldsIsReportedAndSkipped(@TempDir Path dir) throws Exception {
		// The second line has only three fields, so compile prints it with (Wrong tokens), skips
		// it and still returns true; only 홍길동 ends up under COMMON.
		write(dir.resolve("stop.dic"), "홍길동\t$PERSON\tW\tCOMMON\n김정일\tW\tCOMMON\n");
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setOut(new PrintStream(log, true, StandardCharsets.UTF_8));
		try {
			assertTrue(new StopwordDic().compile2(dir.resolve("stop.dic").toString(), dir.resolve("stop.dcd").toString()));
		} finally {
			System.setOut(out);
		}
		assertTrue(log.toString(StandardCharsets.UTF_8).contains("김정일\tW\tCOMMON (Wrong tokens)"));
		assertEquals(Set.of("홍길동"), ((StopwordDic) read(dir.resolve("stop.dcd"))).getStopWordMap("COMMON").keySet());
	}
}
