/*
 * Writes two MS949 text files in a subfolder and runs SummaryMaker.extract on the top folder. It
 * checks that a.txt.summary holds two of a.txt's three sentences, one per line, and that b.txt,
 * whose only sentence is dropped, gets no summary file.
 */
package com.seldatix.plot.tool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SummaryMakerTest {

	@Test
	void keepsSentencesWithACountryOrALaw(@TempDir Path dir) throws Exception {
		Charset ms949 = Charset.forName("ms949");
		Path sub = Files.createDirectories(dir.resolve("sub"));
		// The source is written and the summary decoded with the same MS949 charset, so both sides
		// of the comparison hold the same characters.
		Files.write(sub.resolve("a.txt"), "대한민국은 민주공화국이다. 오늘은 맑다. 헌법을 지켜야 한다!\n".getBytes(ms949));
		Files.write(sub.resolve("b.txt"), "오늘은 맑다.\n".getBytes(ms949));
		new SummaryMaker().extract(dir.toString());
		assertEquals("대한민국은 민주공화국이다.\n헌법을 지켜야 한다!\n", new String(Files.readAllBytes(sub.resolve("a.txt.summary")), ms949));
		assertFalse(Files.exists(sub.resolve("b.txt.summary")));
	}
}
