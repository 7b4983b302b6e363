/*
 * Stand-in for the maker's JIANA result type (own small code): the additional terms (1 Hanja
 * reading, 2 compound, ...), each over the morphs from[i] .. to[i], both inclusive.
 */
package com.seldatix.jiana.core.result;

public class Additional {
	private char[] data = new char[0];
	private int count = 0;
	private int[] dataStart = new int[0];
	private int[] dataEnd = new int[0];
	private byte[] tags = new byte[0];
	public int[] from = new int[0];
	public int[] to = new int[0];

	/**
	 * @param term		the term's characters are term[offset .. offset + length)
	 * @param morphFrom	first morph of the term
	 * @param morphTo	last morph of the term
	 */
	public void addAdditional(char[] term, int morphFrom, int morphTo, int offset, int length, byte tag) {
		int start = data.length;
		data = java.util.Arrays.copyOf(data, start + length);
		System.arraycopy(term, offset, data, start, length);
		dataStart = java.util.Arrays.copyOf(dataStart, count + 1);
		dataEnd = java.util.Arrays.copyOf(dataEnd, count + 1);
		tags = java.util.Arrays.copyOf(tags, count + 1);
		from = java.util.Arrays.copyOf(from, count + 1);
		to = java.util.Arrays.copyOf(to, count + 1);
		dataStart[count] = start;
		dataEnd[count] = start + length;
		tags[count] = tag;
		from[count] = morphFrom;
		to[count] = morphTo;
		count++;
	}

	public int getCount() {
		return count;
	}

	public char[] getData() {
		return data;
	}

	public char[] getData(int i) {
		return java.util.Arrays.copyOfRange(data, dataStart[i], dataEnd[i]);
	}

	public byte[] getAddTags() {
		return tags;
	}

	public int getMorphStart(int i) {
		return from[i];
	}

	public int getMorphEnd(int i) {
		return to[i];
	}

	public String getAdditionalTerm(int i, Eoj eoj) {
		return new String(getData(i));
	}

	/**
	 * The surface text of the words the term spans.
	 */
	public String getAdditionalTerm(int i, Word word) {
		return new String(word.getData(), word.from[from[i]], word.to[to[i]] - word.from[from[i]]);
	}
}
