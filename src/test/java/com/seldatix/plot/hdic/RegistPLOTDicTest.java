/*
 * Compiles dictionary text trees with RegistPLOTDic and reads the binary files back through
 * Transmitable.readFrom to check what they hold. Each test makes a txt source folder and an empty
 * bin folder in a temporary directory. It chooses what to compile by ORing COMPILE_ flags, then
 * casts the object read from a named .dcd file to the dictionary class it expects. The tests cover
 * parent tags in category dictionaries, a category subset rebuilt over a compiled core, spaces
 * kept inside words, and pattern, stopword, synonym and entity-extract output.
 */
package com.seldatix.plot.hdic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seldatix.dqdic.transmitable.Transmitable;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RegistPLOTDicTest {

	/**
	 * Parent folders are made first, so a source file can sit at any depth under txt.
	 */
	static void write(Path file, String text) throws Exception {
		Files.createDirectories(file.getParent());
		Files.writeString(file, text);
	}

	/**
	 * readFrom picks the class to rebuild from the file's own header, so callers cast the result
	 * to the type they expect; the stream is closed here.
	 */
	static Transmitable read(Path file) throws Exception {
		try (InputStream in = new BufferedInputStream(new FileInputStream(file.toFile()))) {
			return Transmitable.readFrom(in);
		}
	}

	/**
	 * The category shelf is always read from this fixed file name in bin.
	 */
	static CategoryDicShelf categories(Path bin) throws Exception {
		return (CategoryDicShelf) read(bin.resolve("plot_category_2.4.dcd"));
	}

	@Test
	void categoryDicTagsEachWordAlsoUnderItsParentMeans(@TempDir Path dir) throws Exception {
		Path txt = dir.resolve("txt"), bin = Files.createDirectories(dir.resolve("bin"));
		Files.createDirectories(txt.resolve("category"));
		write(txt.resolve("nedic/NUGOO/@person/@person.dic"), "홍길동\n");
		write(txt.resolve("nedic/NUGOO/@person/@actor.dic"), "# 배우\n배우갑\t배우을, 배우병\n");
		new RegistPLOTDic().compileCoreDic(txt.toString(), bin.toString(), RegistPLOTDic.COMPILE_CATDIC | RegistPLOTDic.COMPILE_NEDIC);
		CategoryDic dic = categories(bin).getDic("NUGOO");
		// 홍길동 comes from @person.dic inside the @person folder, so the folder and file give the
		// same mean and only one tag is expected.
		assertEquals("@person", dic.getTag("홍길동"));
		// 배우병 is the last comma-separated word after the tab in @actor.dic, which lies in the
		// @person folder. It is expected to carry the folder's mean and the file's mean, joined by
		// a bar.
		assertEquals("@person|@actor", dic.getTag("배우병"));
	}

	@Test
	void categorySubsetIsRebuiltOverTheCore(@TempDir Path dir) throws Exception {
		Path txt = dir.resolve("txt"), bin = Files.createDirectories(dir.resolve("bin"));
		Path text = txt.resolve("category/plot_category.dic");
		write(text, "홍길동\t@person\tA\n아이 유\t@artist\tB\n");
		// compileCore is not public, so it is reached by reflection to build the core shelf from
		// the first version of the text.
		Method compileCore = CategoryDicShelf.class.getDeclaredMethod("compileCore", String.class, String.class);
		compileCore.setAccessible(true);
		compileCore.invoke(new CategoryDicShelf(), txt.toString(), bin + "/");
		// The text is overwritten after the core is built, so the subset compile below sees only
		// 김철수 and 신곡.
		write(text, "김철수\t@person\tA\n신곡\t@song\tB\n");
		// Only subset A is compiled. A is expected to keep the core word 홍길동 and gain 김철수, while B
		// stays as the core left it, so 신곡 gets an empty tag.
		new RegistPLOTDic().compile(txt.toString(), bin.toString(), "A", RegistPLOTDic.COMPILE_NEDIC);
		CategoryDicShelf shelf = categories(bin);
		assertEquals("@person", shelf.getDic("A").getTag("홍길동"));
		assertEquals("@person", shelf.getDic("A").getTag("김철수"));
		// The core entry was written as 아이 유 with a space but is found as 아이유, because this
		// compile had no COMPILE_USE_SPACE.
		assertEquals("@artist", shelf.getDic("B").getTag("아이유"));
		assertEquals("", shelf.getDic("B").getTag("신곡"));
	}

	@Test
	void useSpaceKeepsTheSpacesOfAWord(@TempDir Path dir) throws Exception {
		Path txt = dir.resolve("txt"), bin = Files.createDirectories(dir.resolve("bin"));
		write(txt.resolve("category/plot_category.dic"), "아이 유\t@artist\tB\n");
		// The flags go through main as a decimal string in the third argument; with
		// COMPILE_USE_SPACE the word is found by its spaced form.
		RegistPLOTDic.main(new String[] { txt.toString(), bin.toString(), "" + (RegistPLOTDic.COMPILE_NEDIC | RegistPLOTDic.COMPILE_USE_SPACE) });
		assertEquals("@artist", categories(bin).getDic("B").getTag("아이 유"));
	}

	@Test
	void patternStopwordSynonymAndEntityExtractOptions(@TempDir Path dir) throws Exception {
		Path txt = dir.resolve("txt"), bin = Files.createDirectories(dir.resolve("bin"));
		// An empty PatternCoreDic is written under the core pattern file name before the pattern
		// compile runs.
		try (OutputStream out = new FileOutputStream(bin.resolve("plot_pattern_core_2.4.dcd").toFile())) {
			new PatternCoreDic().writeTo(out);
		}
		// The four other pattern files exist but are empty, so only the map and center patterns
		// carry content.
		for (String name : new String[] { "left", "right", "remove", "prefer" }) {
			write(txt.resolve("pattern/plot_" + name + ".pat"), "");
		}
		write(txt.resolve("pattern/plot_map.pat"), "1001 $PERSON COMMON\n");
		write(txt.resolve("pattern/plot_center.pat"), "PAT{@person} TYPE{R} ID{1} CAT{$PERSON}\n");
		write(txt.resolve("stopword/plot_stopword.dic"), "홍길동\t$PERSON\tW\tCOMMON\n");
		write(txt.resolve("plot_synonym.dic"), "COMMON\t@company\t삼성전자\t삼성, 삼전\n");
		write(txt.resolve("plot_entity_extract.dic"), "COMMON\t$PERSON\t1\nMUSIC\t$PERSON>ARTIST\t1\n");
		new RegistPLOTDic().compile(txt.toString(), bin.toString(), "ALL", RegistPLOTDic.COMPILE_PATDIC
				| RegistPLOTDic.COMPILE_STOPWORDDIC | RegistPLOTDic.COMPILE_SYNONYMDIC | RegistPLOTDic.COMPILE_ENTITYEXTRACT);
		PatternDicShelf patterns = (PatternDicShelf) read(bin.resolve("plot_pattern_2.4.dcd"));
		// A result other than -1 shows that the center pattern on @person was registered under
		// COMMON.
		assertNotEquals(-1, patterns.getDic("COMMON").getPatternGroupId("@person", 2));
		StopwordDic stopwords = (StopwordDic) read(bin.resolve("plot_stopword_2.4.dcd"));
		// The stopword line is given for COMMON, yet the lookup is under MUSIC and still finds
		// $PERSON.
		assertTrue(stopwords.getStopWordMap("MUSIC").get("홍길동").contains("$PERSON"));
		PLOTSynonymDic synonyms = (PLOTSynonymDic) read(bin.resolve("plot_synonym_2.4.dcd"));
		// The query 삼 전 has a space that the synonym line lacks, and it still maps to the standard
		// word 삼성전자.
		assertEquals("삼성전자", synonyms.getStandardIgnoreCase("COMMON", "@company", "삼 전"));
		EntityExtractDic entities = (EntityExtractDic) read(bin.resolve("plot_entity_extract_2.4.dcd"));
		// setDic selects MUSIC before the rank is asked for. The file gives $PERSON rank 1 under
		// COMMON and $PERSON>ARTIST rank 1 under MUSIC, and the expected rank is 2.
		entities.setDic("MUSIC");
		assertEquals(2, entities.getEntityRank("$PERSON"));
	}
}
