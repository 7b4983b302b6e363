/*
 * Stand-in for the maker's JIANA result type (own small code): the eojeols of the input, each a
 * character span [start, end) with the index of its last morph.
 */
package com.seldatix.jiana.core.result;

public class Eoj {
	private char[] input;
	private int count = 0;
	private int[] start = new int[16];
	private int[] end = new int[16];
	private int[] morphEnd = new int[16];

	public Eoj(char[] input) {
		this.input = input;
	}

	public void addEoj(int start, int end) {
		addEoj(start, end, -1);
	}

	public void addEoj(int start, int end, int morphOfEojEnd) {
		if (count == this.start.length) {
			this.start = java.util.Arrays.copyOf(this.start, count * 2);
			this.end = java.util.Arrays.copyOf(this.end, count * 2);
			this.morphEnd = java.util.Arrays.copyOf(this.morphEnd, count * 2);
		}
		this.start[count] = start;
		this.end[count] = end;
		this.morphEnd[count] = morphOfEojEnd;
		count++;
	}

	public int getCount() {
		return count;
	}

	public char[] getData(int i) {
		return java.util.Arrays.copyOfRange(input, start[i], end[i]);
	}

	public int getMorphOfEojEnd(int i) {
		if (i >= count) throw new ArrayIndexOutOfBoundsException(i);
		return morphEnd[i];
	}

	public int[] getArrayMorphOfEojEnd() {
		return java.util.Arrays.copyOf(morphEnd, count);
	}

	/**
	 * The analysis level of an eojeol; every eojeol of the stand-in is analyzed at level 0.
	 */
	public int getEojPrcPrefer(int i) {
		return 0;
	}
}
