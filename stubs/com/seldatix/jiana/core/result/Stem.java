/*
 * Stand-in for the maker's JIANA result type (own small code): each word's stem, kept as its own
 * array, in which the stem lies at [from, to).
 */
package com.seldatix.jiana.core.result;

public class Stem {
	private char[][] data = new char[0][];
	public int[] from = new int[0];
	public int[] to = new int[0];

	public void addStem(char[] stem) {
		int count = data.length;
		data = java.util.Arrays.copyOf(data, count + 1);
		from = java.util.Arrays.copyOf(from, count + 1);
		to = java.util.Arrays.copyOf(to, count + 1);
		data[count] = stem;
		to[count] = stem.length;
	}

	public char[] getData(int i) {
		return data[i];
	}
}
