/*
 * Stand-in for the maker's English tagger library (com.seldatix.ejiana), which is not available.
 * This is the tagger's input and output buffer; PosTagger fills it by handing on to Apache OpenNLP.
 */
package com.seldatix.ejiana.tagger;

/**
 * One sentence in, and after PosTagger.analyze its eojeols, terms, tags and stems.
 * All offsets are char indexes; input and analInput have the same length, so an offset is valid
 * in both.
 */
public class EJianaBuffer {

	/** the text given to init */
	public char[] input;
	/** the text the terms are cut from: a copy of input */
	public char[] analInput;

	/** eojeols: the runs of non-whitespace in input */
	public int nEoj;
	public int[] eojStart;
	public int[] eojLength;

	/** terms (tokens) over analInput, with their tag ids into TagSet.tagStrings */
	public int nTerm;
	public int[] termStart;
	public int[] termLength;
	public int[] termTag;

	/** stems of the terms, all in the one array stem; term i's stem is at stemStart[i] */
	public char[] stem;
	public int[] stemStart;
	public int[] stemLength;

	/**
	 * Compound terms spanning terms additionalMFrom to additionalMTo (inclusive). The OpenNLP
	 * models give none, so nAdditional stays 0.
	 */
	public int nAdditional;
	public char[] additional;
	public int[] additionalStart;
	public int[] additionalLength;
	public int[] additionalMFrom;
	public int[] additionalMTo;
	public int[] additionalTag;

	/**
	 * Takes a new sentence and clears the previous result.
	 */
	public void init(char[] text) {
		input = text;
		analInput = text.clone();
		nEoj = 0;
		eojStart = new int[0];
		eojLength = new int[0];
		nTerm = 0;
		termStart = new int[0];
		termLength = new int[0];
		termTag = new int[0];
		stem = new char[0];
		stemStart = new int[0];
		stemLength = new int[0];
		nAdditional = 0;
		additional = new char[0];
		additionalStart = new int[0];
		additionalLength = new int[0];
		additionalMFrom = new int[0];
		additionalMTo = new int[0];
		additionalTag = new int[0];
	}

	/**
	 * One line per term: term, tag name and stem, tab separated.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < nTerm; i++) {
			sb.append(analInput, termStart[i], termLength[i]).append('\t');
			sb.append(TagSet.tagStrings[termTag[i]]).append('\t');
			sb.append(stem, stemStart[i], stemLength[i]).append('\n');
		}
		return sb.toString();
	}
}
