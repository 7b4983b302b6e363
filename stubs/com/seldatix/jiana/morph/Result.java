/*
 * Stand-in for the maker's raw Korean analysis result (own small code), filled by morph.Jiana.
 */
package com.seldatix.jiana.morph;

public class Result {
	public static class CharVector {
		public char[] vector;
		public int start;
		public int length;

		public CharVector(char[] vector, int start, int length) {
			this.vector = vector;
			this.start = start;
			this.length = length;
		}
	}

	public int eojCnt;
	public CharVector[] eojCvs;
	/** index of the last morph of each eojeol */
	public int[] eojEnds;

	public int morphCnt;
	public int totTagCnt;
	public CharVector[] morphCvs;
	/** character offset of each morph in the input */
	public int[] morphStarts;
	int[] morphTags;

	public int addCnt;
	public CharVector[] addCvs;
	int[] addFroms;
	int[] addTos;
	int[] addTags;

	/** Each morph has one tag, both as left and as right tag. */
	public int getMorphTag(int i, int j) {
		return morphTags[i];
	}

	public int getMorphRTag(int i, int j) {
		return morphTags[i];
	}

	public int getAddFrom(int i) {
		return addFroms[i];
	}

	public int getAddTo(int i) {
		return addTos[i];
	}

	public int getAddTag(int i) {
		return addTags[i];
	}
}
