/*
 * Stands in for the result of the maker's Chinese tagger, which can't be had. It is filled from
 * the terms HanLP gives (see ChianaTagger).
 */
package com.seldatix.chiana.tagger;

import com.hankcs.hanlp.seg.common.Term;

import java.util.ArrayList;
import java.util.List;

/**
 * One analysis: the morphs with their HanLP nature names, and the idioms. An idiom here is a
 * compound: a run of two or more touching noun morphs (natures starting with "n"), taken as one
 * unit. Whitespace is not a morph.
 */
public class ChianaResult
{
	/**
	 * A list of words: how many, and each one's character offset into the input and length.
	 */
	public static class WordList
	{
		public int wordNum = 0;
		public int[] position;
		public int[] wordLength;

		WordList(int size)
		{
			position = new int[size];
			wordLength = new int[size];
		}

		void add(int pos, int len)
		{
			position[wordNum] = pos;
			wordLength[wordNum++] = len;
		}
	}

	/** The morphs in text order. */
	public WordList morphResult;
	/** The compounds in text order, each covering whole consecutive morphs. */
	public WordList idiomResult;

	private String text;
	private String[] words;
	private String[] tags;

	ChianaResult(String text, List<Term> terms)
	{
		this.text = text;
		ArrayList<Term> kept = new ArrayList<Term>();
		for (Term t : terms)
		{
			if (!t.word.isBlank()) kept.add(t);
		}
		int n = kept.size();
		morphResult = new WordList(n);
		idiomResult = new WordList(n / 2);
		words = new String[n];
		tags = new String[n];
		for (int j = 0; j < n; j++)
		{
			Term t = kept.get(j);
			words[j] = t.word;
			tags[j] = t.nature.toString();
			morphResult.add(t.offset, t.word.length());
		}
		for (int j = 0; j < n; j++)
		{
			int k = j;
			while (k + 1 < n && isNoun(k) && isNoun(k + 1)
					&& end(k) == morphResult.position[k + 1])
			{
				k++;
			}
			if (k > j)
			{
				idiomResult.add(morphResult.position[j], end(k) - morphResult.position[j]);
			}
			j = k;
		}
	}

	private boolean isNoun(int j)
	{
		return tags[j].startsWith("n");
	}

	private int end(int j)
	{
		return morphResult.position[j] + morphResult.wordLength[j];
	}

	/** The text of morph j. */
	public String getMorphTermString(int j)
	{
		return words[j];
	}

	/** The HanLP nature name of morph j, e.g. "n", "v", "nx". */
	public String getMorphTagName(int j)
	{
		return tags[j];
	}

	/** The text of idiom i. */
	public String getIdiomString(int i)
	{
		int from = idiomResult.position[i];
		return text.substring(from, from + idiomResult.wordLength[i]);
	}

	/**
	 * The morphs as "word/tag" separated by spaces; the morphs of an idiom are bracketed and
	 * followed by "/comp".
	 */
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		int i = 0;
		for (int j = 0; j < morphResult.wordNum; j++)
		{
			if (j > 0) sb.append(' ');
			boolean inIdiom = i < idiomResult.wordNum;
			if (inIdiom && morphResult.position[j] == idiomResult.position[i]) sb.append('[');
			sb.append(words[j]).append('/').append(tags[j]);
			if (inIdiom && end(j) == idiomResult.position[i] + idiomResult.wordLength[i])
			{
				sb.append("]/comp");
				i++;
			}
		}
		return sb.toString();
	}
}
