/*
 * Stands in for the result of the maker's Japanese tagger, which can't be had. It is filled from
 * the tokens Kuromoji gives (see Jpiana).
 */
package com.seldatix.jpiana.analyze;

import com.atilika.kuromoji.ipadic.Token;

import java.util.ArrayList;
import java.util.List;

/**
 * One analysis: the morphs with their IPADIC parts of speech, and the compound nouns (cn). A
 * compound noun here is a run of two or more touching noun morphs; pronouns, dependent nouns
 * (非自立) and morphs without a letter or digit do not join one. Whitespace is not a morph.
 */
public class JpianaResult
{
	/** Number of morphs. */
	public int nTerm = 0;
	/** Character offset of each morph in the input. */
	public int[] termStart;
	/** Character length of each morph. */
	public int[] termLength;

	/** Number of compound nouns. */
	public int cnNum = 0;
	/** Index of the first morph of each compound noun. */
	public int[] cnMorphStart;
	/** Index of the last morph of each compound noun (inclusive). */
	public int[] cnMorphEnd;
	/** Character length of each compound noun. */
	public int[] cnLen;

	private String text;
	private String[] surfaces;
	private String[] tags;
	private boolean[] nouns;

	JpianaResult(String text, List<Token> tokens)
	{
		this.text = text;
		ArrayList<Token> kept = new ArrayList<Token>();
		for (Token t : tokens)
		{
			if (!t.getSurface().isBlank()) kept.add(t);
		}
		int n = kept.size();
		termStart = new int[n];
		termLength = new int[n];
		surfaces = new String[n];
		tags = new String[n];
		nouns = new boolean[n];
		for (Token t : kept)
		{
			surfaces[nTerm] = t.getSurface();
			tags[nTerm] = tagName(t);
			nouns[nTerm] = t.getPartOfSpeechLevel1().equals("名詞")
					&& !t.getPartOfSpeechLevel2().equals("代名詞")
					&& !t.getPartOfSpeechLevel2().equals("非自立")
					&& t.getSurface().codePoints().anyMatch(Character::isLetterOrDigit);
			termStart[nTerm] = t.getPosition();
			termLength[nTerm++] = t.getSurface().length();
		}

		cnMorphStart = new int[n / 2];
		cnMorphEnd = new int[n / 2];
		cnLen = new int[n / 2];
		for (int j = 0; j < n; j++)
		{
			int k = j;
			while (k + 1 < n && nouns[k] && nouns[k + 1]
					&& termStart[k] + termLength[k] == termStart[k + 1])
			{
				k++;
			}
			if (k > j)
			{
				cnMorphStart[cnNum] = j;
				cnMorphEnd[cnNum] = k;
				cnLen[cnNum++] = termStart[k] + termLength[k] - termStart[j];
			}
			j = k;
		}
	}

	/** The IPADIC part-of-speech levels joined by '-', unset ("*") levels left out. */
	private static String tagName(Token t)
	{
		StringBuilder sb = new StringBuilder(t.getPartOfSpeechLevel1());
		String[] rest = { t.getPartOfSpeechLevel2(), t.getPartOfSpeechLevel3(),
				t.getPartOfSpeechLevel4() };
		for (String level : rest)
		{
			if (!level.equals("*")) sb.append('-').append(level);
		}
		return sb.toString();
	}

	/** The text of morph j. */
	public String getMorphString(int j)
	{
		return surfaces[j];
	}

	/** The part of speech of morph j, e.g. "名詞-固有名詞-地域-一般". */
	public String getMorphTagName(int j)
	{
		return tags[j];
	}

	/** The text of compound noun i. */
	public String getCnString(int i)
	{
		int from = termStart[cnMorphStart[i]];
		return text.substring(from, from + cnLen[i]);
	}

	/**
	 * The morphs as "surface/tag" separated by spaces; the morphs of a compound noun are
	 * bracketed and followed by "/comp".
	 */
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		int i = 0;
		for (int j = 0; j < nTerm; j++)
		{
			if (j > 0) sb.append(' ');
			if (i < cnNum && j == cnMorphStart[i]) sb.append('[');
			sb.append(surfaces[j]).append('/').append(tags[j]);
			if (i < cnNum && j == cnMorphEnd[i])
			{
				sb.append("]/comp");
				i++;
			}
		}
		return sb.toString();
	}
}
