/*
 * Stand-in for the maker's JIANA result type (own small code): the additional terms (1 Hanja
 * reading, 2 compound, ...), each over the morphs from[i] .. to[i], both inclusive, and the text
 * that an English result's words lie in, which JianaResult hands on from its Word.
 */
package com.seldatix.jiana.core.result;

public class Additional {
	private char[] text = new char[0];
	private char[][] terms = new char[0][];
	private byte[] tags = new byte[0];
	public int[] from = new int[0];
	public int[] to = new int[0];

	/**
	 * @param term		the term's characters are term[offset .. offset + length)
	 * @param morphFrom	first morph of the term
	 * @param morphTo	last morph of the term
	 */
	public void addAdditional(char[] term, int morphFrom, int morphTo, int offset, int length, byte tag) {
		int count = terms.length;
		terms = java.util.Arrays.copyOf(terms, count + 1);
		tags = java.util.Arrays.copyOf(tags, count + 1);
		from = java.util.Arrays.copyOf(from, count + 1);
		to = java.util.Arrays.copyOf(to, count + 1);
		terms[count] = java.util.Arrays.copyOfRange(term, offset, offset + length);
		tags[count] = tag;
		from[count] = morphFrom;
		to[count] = morphTo;
	}

	public int getCount() {
		return terms.length;
	}

	/**
	 * The text in which word j of an English result lies at Word.from[j] .. Word.to[j].
	 */
	public char[] getData() {
		return text;
	}

	public void setData(char[] text) {
		this.text = text;
	}

	public char[] getData(int i) {
		return terms[i];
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
