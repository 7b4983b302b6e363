/*
 * Checks that rmv_check and prefer_check accept a key only when it splits on | into exactly three
 * parts, outer parts possibly empty. Two or four parts are rejected, as is a null key.
 */
package com.seldatix.plot.util;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class GrammarCheckTest {

	@Test
	void keysNeedExactlyThreeBarParts() {
		assertTrue(GrammarCheck.rmv_check("|김정일|", "9", "8", "PAT{%김정일} TYPE{C}"));
		assertFalse(GrammarCheck.rmv_check("a|b", "9", "8", "a|b"));
		assertFalse(GrammarCheck.rmv_check("a|b|c|d", "9", "8", "a|b|c|d"));
		assertFalse(GrammarCheck.prefer_check(null, "9", "8", "null key"));
		assertFalse(GrammarCheck.prefer_check("a|b|c|d", "9", "8", "a|b|c|d"));
	}
}
