/*
 * Runs NewCategoryFormatMaker as a separate process, and checks that each word of
 * dicgrm/nedic/@person.dic is written trimmed, with a DEFAULT column, to the same name under
 * dicgrm/category/nedic.
 */
package com.seldatix.plot.runner;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NewCategoryFormatMakerTest {

	/** Runs cls's main in its own JVM with dir as the working folder, as a user starts it. */
	static void runIn(Path dir, String cls) throws Exception {
		// The child process uses this JVM's java binary and classpath and shares its output; a
		// nonzero exit code fails the test.
		Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"-cp", System.getProperty("java.class.path"), cls).directory(dir.toFile()).inheritIO().start();
		assertEquals(0, p.waitFor());
	}

	@Test
	void writesEachNedicFileWithDefaultIntoANewFolder(@TempDir Path dir) throws Exception {
		Files.createDirectories(dir.resolve("dicgrm/nedic"));
		Files.writeString(dir.resolve("dicgrm/nedic/@person.dic"), "아이유\n 김연아 \n");
		runIn(dir, NewCategoryFormatMaker.class.getName());
		assertEquals("아이유\tDEFAULT\n김연아\tDEFAULT\n", Files.readString(dir.resolve("dicgrm/category/nedic/@person.dic")));
	}
}
