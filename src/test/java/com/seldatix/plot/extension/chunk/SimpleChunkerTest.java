package com.seldatix.plot.extension.chunk;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class SimpleChunkerTest {

	private static String chunks(int maxLevel) throws Exception {
		SimpleChunker chunker = new SimpleChunker(".", maxLevel);
		chunker.setDebug(0);
		StringBuilder sb = new StringBuilder();
		for (TreeNode node : chunker.analyze("He sat at the old table.")) {
			sb.append('(').append(node.lexical).append(")/").append(node.type).append(' ');
		}
		return sb.toString();
	}

	@Test
	void mergesLevelByLevel() throws Exception {
		// level 0 builds the noun phrase over two passes, level 1 joins it to the preposition
		assertEquals("(He)/PRP (sat)/VBD (at)/IN (the old table)/NP (.)/. ", chunks(0));
		assertEquals("(He)/PRP (sat)/VBD (at the old table)/PP (.)/. ", chunks(1));
	}

	@Test
	void keepsItsOwnLevelAfterALaterChunker() throws Exception {
		SimpleChunker chunker = new SimpleChunker(".", 0);
		chunker.setDebug(0);
		new SimpleChunker(".", 1);
		// level 0 only: He, sat, at, the old table, .
		assertEquals(5, chunker.analyze("He sat at the old table.").length);
	}
}
