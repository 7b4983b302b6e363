/*
 * Writes old tab-separated pattern files into dicgrm/pattern and runs DicFormatConverter in its
 * own JVM from that folder. It then checks the PAT{...} lines written to the files whose names
 * gain a 2. The map line ties 07 to $PERSON, which the expected CAT values carry.
 */
package com.seldatix.plot.runner;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DicFormatConverterTest {

	@Test
	void writesTheNewFormatBesideEachOldFile(@TempDir Path dir) throws Exception {
		Path pat = Files.createDirectories(dir.resolve("dicgrm/pattern"));
		Files.writeString(pat.resolve("plot_map.pat"), "07\t$PERSON\n");
		Files.writeString(pat.resolve("plot_center.pat"), "@title @person\tA0700012\t8\n");
		Files.writeString(pat.resolve("plot_left.pat"), "A0700001\t대통령\n");
		Files.writeString(pat.resolve("plot_right.pat"), "A0700002\t씨\n");
		Files.writeString(pat.resolve("plot_remove.pat"), "@person 씨\tA0700005\t2\n");
		Files.writeString(pat.resolve("plot_prefer.pat"), "@person\tA0700007\t6\n");
		NewCategoryFormatMakerTest.runIn(dir, DicFormatConverter.class.getName());
		// A0700012 is expected to become ID{12} with CAT{$PERSON}, and the trailing 8 to become
		// TYPE{C}; in the prefer file, 6 becomes TYPE{L|R}.
		assertEquals("PAT{@title @person} TYPE{C} ID{12} CAT{$PERSON}\n", Files.readString(pat.resolve("plot_center2.pat")));
		assertEquals("PAT{대통령} ID{1} CAT{$PERSON}\n", Files.readString(pat.resolve("plot_left2.pat")));
		assertEquals("PAT{@person} TYPE{L|R} ID{7} CAT{$PERSON}\n", Files.readString(pat.resolve("plot_prefer2.pat")));
	}
}
