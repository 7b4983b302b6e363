/*
 * Stand-in for the maker's JIANA result type (own small code): the words of an English result
 * as spans [from, to) over one input array.
 */
package com.seldatix.jiana.core.result;

public class Word {
	private char[] input;
	private int count = 0;
	public int[] from = new int[0];
	public int[] to = new int[0];

	public Word(char[] input) {
		this.input = input;
	}

	public void add(int from, int to) {
		this.from = java.util.Arrays.copyOf(this.from, count + 1);
		this.to = java.util.Arrays.copyOf(this.to, count + 1);
		this.from[count] = from;
		this.to[count] = to;
		count++;
	}

	public int getCount() {
		return count;
	}

	public char[] getData() {
		return input;
	}

	public char[] getData(int i) {
		return java.util.Arrays.copyOfRange(input, from[i], to[i]);
	}
}
