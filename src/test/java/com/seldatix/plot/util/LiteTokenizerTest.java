/*
 * Checks that LiteTokenizer, built with no delimiter, splits its text on spaces and hands out the
 * tokens in order through hasMoreTokens and nextToken.
 */
package com.seldatix.plot.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class LiteTokenizerTest {

	@Test
	void splitsOnTheDelimiter() {
		LiteTokenizer lt = new LiteTokenizer("as dasfdas asdfasfasd");
		List<String> tokens = new ArrayList<>();
		while (lt.hasMoreTokens()) {
			tokens.add(lt.nextToken());
		}
		assertEquals(List.of("as", "dasfdas", "asdfasfasd"), tokens);
	}
}
