/*
 * Checks KoreanUtil.binarySearch on a sorted list. A value that is found gives its index. A
 * missing value gives minus one minus its insertion point, so 3, which fits at index 1, gives -2.
 */
package com.seldatix.plot.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class KoreanUtilTest {

	@Test
	void binarySearchGivesIndexOrInsertionPoint() {
		assertEquals(2, KoreanUtil.binarySearch(List.of(1, 4, 5), 5));
		assertEquals(-2, KoreanUtil.binarySearch(List.of(1, 4, 5), 3));
	}
}
