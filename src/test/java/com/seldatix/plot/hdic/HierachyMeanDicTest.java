/*
 * Checks that HierachyMeanDic gives the folders between the NUGOO root and a word's file as that
 * word's parents, outermost first. A file that sits directly in the root gets null.
 */
package com.seldatix.plot.hdic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HierachyMeanDicTest {

	@Test
	void parentsFollowTheNestedFolders(@TempDir Path dir) throws Exception {
		Path nugoo = Files.createDirectories(dir.resolve("dicgrm/category/nedic/NUGOO/@person/@artist"));
		Files.writeString(nugoo.resolve("@artist.dic"), "배우\n");
		Files.writeString(nugoo.resolve("@actor.dic"), "송강호\n");
		// The path resolves to NUGOO/@city.dic, a file in the root folder itself.
		Files.writeString(nugoo.resolve("../../@city.dic"), "서울\n");
		HierachyMeanDic dic = new HierachyMeanDic("NUGOO", dir.resolve("dicgrm/category/nedic").toString());
		assertEquals(List.of("@person", "@artist"), dic.getParents("@actor"));
		assertNull(dic.getParents("@city"));
	}
}
