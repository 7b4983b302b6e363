/*
 * Covers the category dictionary: repeated and surplus tags on one word, a shelf of two categories
 * written out and read back through DicRepo, and macro expansion in PatternDic.
 */
package com.seldatix.plot.hdic;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.seldatix.dqdic.dic.DicRepo;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Path;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CategoryDicTest {

	@Test
	void repeatedTagIsIgnoredAndNewTagGoesFirst() {
		// Tags are joined with |, a repeated tag is not added again, and a new tag goes before the
		// earlier ones; an unknown word gives an empty string, not null.
		CategoryDic dic = new CategoryDic(64);
		dic.addDic("사과".toCharArray(), "@fruit");
		dic.addDic("사과".toCharArray(), "@fruit");
		dic.addDic("사과".toCharArray(), "@company");
		assertEquals("@company|@fruit", dic.getTag("사과"));
		assertEquals("", dic.getTag("배"));
	}

	@Test
	void tagPastTheLimitGoesToExceptDic() {
		CategoryDic dic = new CategoryDic(64);
		// The loop adds MAX_MEAN_CODE_NUM + 1 tags. The word keeps MAX_MEAN_CODE_NUM of them, and
		// the extra one goes to the except dictionary as its single entry.
		for (int i = 0; i <= CategoryDic.MAX_MEAN_CODE_NUM; i++) {
			dic.addDic("말".toCharArray(), "@t" + i);
		}
		assertEquals(CategoryDic.MAX_MEAN_CODE_NUM, dic.getTag("말").split("\\|").length);
		assertEquals(1, dic.getExceptDic().getSize());
	}

	@Test
	void shelfReadBackThroughDicRepoAnswersTheSameTags(@TempDir Path dir) throws Exception {
		CategoryDicShelf shelf = new CategoryDicShelf(Set.of("COMMON", "MUSIC"));
		// Each of the 3000 words gets one of seven tags, chosen by i % 7.
		for (int i = 0; i < 3000; i++) {
			shelf.addMeanDic("COMMON", "@w" + (i % 7), "단어" + i);
		}
		shelf.addMeanDic("MUSIC", "@artist", "아이유");
		String path = dir.resolve("plot_category_2.4.dcd").toString();
		try (OutputStream os = new BufferedOutputStream(new FileOutputStream(path))) {
			shelf.writeTo(os);
		}
		CategoryDicShelf read = (CategoryDicShelf) DicRepo.getDic(path);
		for (int i = 0; i < 3000; i++) {
			assertEquals("@w" + (i % 7), read.getDic("COMMON").getTag("단어" + i));
		}
		assertEquals("@artist", read.getDic("MUSIC").getTag("아이유"));
		// Categories stay apart: 아이유, added only under MUSIC, gives an empty tag in COMMON.
		assertEquals("", read.getDic("COMMON").getTag("아이유"));
	}

	@Test
	void macroExpandGivesEachAlternative() {
		PatternDic dic = new PatternDic();
		dic.macroMapPut("*X", new String[] { "b", "c" });
		dic.macroMapPut("*Y", new String[] { "d", "e" });
		// Each macro is replaced by each of its values in turn, giving every combination in order;
		// text without a macro comes back as its only alternative.
		assertArrayEquals(new String[] { "A b d", "A b e", "A c d", "A c e" }, dic.macroExpand("A *X *Y"));
		assertArrayEquals(new String[] { "A B" }, dic.macroExpand("A B"));
	}
}
