/*
 * Stand-in for the maker's JIANA result type (own small code): each word's stem, kept in one
 * array with the span [from, to) of each stem.
 */
package com.seldatix.jiana.core.result;

public class Stem {
	private char[] data = new char[0];
	private int count = 0;
	public int[] from = new int[0];
	public int[] to = new int[0];

	public void addStem(char[] stem) {
		int start = data.length;
		data = java.util.Arrays.copyOf(data, start + stem.length);
		System.arraycopy(stem, 0, data, start, stem.length);
		from = java.util.Arrays.copyOf(from, count + 1);
		to = java.util.Arrays.copyOf(to, count + 1);
		from[count] = start;
		to[count] = start + stem.length;
		count++;
	}

	public int getCount() {
		return count;
	}

	public char[] getData() {
		return data;
	}

	public char[] getData(int i) {
		return java.util.Arrays.copyOfRange(data, from[i], to[i]);
	}
}
