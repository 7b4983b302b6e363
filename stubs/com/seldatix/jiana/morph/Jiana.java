/*
 * Stand-in for the maker's Korean morphological analyzer JIANA. It hands on to Lucene's Korean
 * analyzer Nori, keeping punctuation, and maps Nori's part-of-speech tags onto the tag names of
 * hdic.DQTagDic. Eojeols are the input's space-separated words. A compound that Nori splits
 * becomes an additional term of kind 2 over its parts; a Hanja word that Nori gives a reading
 * (ReadingAttribute) gets that Hangul reading as an additional term of kind 1.
 */
package com.seldatix.jiana.morph;

import com.seldatix.jiana.hdic.DQTagDic;

import java.io.IOException;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.lucene.analysis.ko.KoreanTokenizer;
import org.apache.lucene.analysis.ko.POS;
import org.apache.lucene.analysis.ko.dict.UserDictionary;
import org.apache.lucene.analysis.ko.tokenattributes.PartOfSpeechAttribute;
import org.apache.lucene.analysis.ko.tokenattributes.ReadingAttribute;
import org.apache.lucene.analysis.tokenattributes.CharTermAttribute;
import org.apache.lucene.analysis.tokenattributes.OffsetAttribute;

public class Jiana {
	private static final Map<POS.Tag, String> TAG_NAMES = new HashMap<POS.Tag, String>();

	static {
		String[][] pairs = {
			{ "NNG", "ncn" }, { "NNP", "nq_etc" }, { "NNB", "nbn" }, { "NNBC", "nbu" }, { "NP", "npp" },
			{ "NR", "num" }, { "SN", "num" }, { "VV", "pvg" }, { "VA", "paa" }, { "VX", "px" },
			{ "VCP", "jp" }, { "VCN", "paa" }, { "MM", "mma" }, { "MAG", "mag" }, { "MAJ", "maj" },
			{ "IC", "ii" }, { "J", "jca" }, { "E", "ef" }, { "XPN", "xp" }, { "XSN", "xsn" },
			{ "XSV", "xsv" }, { "XSA", "xsm" }, { "XR", "xr" }, { "SF", "sf" }, { "SE", "se" },
			{ "SSO", "sl" }, { "SSC", "sr" }, { "SC", "sp" }, { "SY", "sy" }, { "SL", "eng" },
			{ "SH", "sh" }, { "UNKNOWN", "ukall" }, { "UNA", "ukall" }, { "NA", "ukall" }
		};
		for (String[] pair : pairs) TAG_NAMES.put(POS.Tag.valueOf(pair[0]), pair[1]);
	}

	/** An additional term over the morphs from .. to: its text and kind (1 Hanja reading, 2 compound). */
	private static class Add {
		int from, to, tag;
		String text;

		Add(int from, int tag, String text) {
			this.from = this.to = from;
			this.tag = tag;
			this.text = text;
		}
	}

	private KoreanTokenizer tokenizer;
	private final Set<String> userWords = new LinkedHashSet<String>();

	/**
	 * @param jianaHome the folder holding resources/jiana/dic/korean/dcd
	 */
	public void init(String jianaHome, int funcFlag) {
		init2(jianaHome + "/resources/jiana/dic/korean/dcd", funcFlag);
	}

	/**
	 * Nori's dictionaries ship in its jar: the folder and funcFlag are not used.
	 */
	public void init2(String dcdDir, int funcFlag) {
		makeTokenizer();
	}

	public void fine() {
		tokenizer = null;
	}

	/**
	 * Later analyses keep the word as one morph; a word with spaces is kept as a compound of its
	 * space-separated parts. The tag is not used: Nori gives user words the common noun tag.
	 */
	public void addUserDic(String word, String tag) {
		String entry = word.replace(" ", "");
		if (word.contains(" ")) entry += " " + word.trim().replaceAll(" +", " ");
		userWords.add(entry);
		makeTokenizer();
	}

	private void makeTokenizer() {
		UserDictionary userDic = null;
		try {
			if (!userWords.isEmpty()) userDic = UserDictionary.open(new StringReader(String.join("\n", userWords)));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		tokenizer = new KoreanTokenizer(KoreanTokenizer.DEFAULT_TOKEN_ATTRIBUTE_FACTORY, userDic,
				KoreanTokenizer.DecompoundMode.MIXED, false, false);
	}

	/**
	 * The result option is not used by the stand-in.
	 */
	public Result analyze(char[] line, byte resultOption) {
		return analyze(line);
	}

	public Result analyze(char[] line) {
		List<int[]> morphs = new ArrayList<int[]>();	// {start, length, tag}
		List<Add> adds = new ArrayList<Add>();
		try {
			tokenizer.setReader(new StringReader(new String(line)));
			CharTermAttribute term = tokenizer.addAttribute(CharTermAttribute.class);
			OffsetAttribute offset = tokenizer.addAttribute(OffsetAttribute.class);
			PartOfSpeechAttribute pos = tokenizer.addAttribute(PartOfSpeechAttribute.class);
			ReadingAttribute reading = tokenizer.addAttribute(ReadingAttribute.class);
			tokenizer.reset();
			Add compound = null;
			int parts = 0;
			int skip = 0;
			while (tokenizer.incrementToken()) {
				int start = offset.startOffset();
				int length = offset.endOffset() - start;
				if (skip > 0) {
					skip--;
					continue;
				}
				if (term.toString().isBlank()) continue;
				// Nori gives a word that it splits first, then its parts.
				if (pos.getPOSType() == POS.Type.COMPOUND) {
					compound = new Add(morphs.size(), 2, new String(line, start, length));
					parts = pos.getMorphemes().length;
					continue;
				} else if (pos.getPOSType() != POS.Type.MORPHEME) {
					// An inflected word stays one morph: its parts are not substrings of the input.
					skip = pos.getMorphemes().length;
				}
				String name = TAG_NAMES.getOrDefault(pos.getLeftPOS(), "ukall");
				if (name.equals("sy") && (line[start] == '-' || line[start] == '~')) name = "sd";
				morphs.add(new int[] { start, length, DQTagDic.tag.main.getNum(name) });
				if (compound != null && --parts == 0) {
					compound.to = morphs.size() - 1;
					adds.add(compound);
					compound = null;
				}
				if (reading.getReading() != null) adds.add(new Add(morphs.size() - 1, 1, reading.getReading()));
			}
			tokenizer.end();
			tokenizer.close();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		adds.sort((a, b) -> a.from - b.from);
		return makeResult(line, morphs, adds);
	}

	private Result makeResult(char[] line, List<int[]> morphs, List<Add> adds) {
		Result res = new Result();
		List<int[]> eojs = new ArrayList<int[]>();
		for (int i = 0; i < line.length; i++) {
			if (Character.isWhitespace(line[i])) continue;
			int s = i;
			while (i < line.length && !Character.isWhitespace(line[i])) i++;
			eojs.add(new int[] { s, i - s });
		}
		res.eojCnt = eojs.size();
		res.eojCvs = new Result.CharVector[Math.max(1, eojs.size())];
		res.eojCvs[0] = new Result.CharVector(line, 0, 0);
		res.eojEnds = new int[eojs.size()];
		int m = 0;
		for (int e = 0; e < eojs.size(); e++) {
			int[] eoj = eojs.get(e);
			res.eojCvs[e] = new Result.CharVector(line, eoj[0], eoj[1]);
			// the last morph that starts before the eojeol ends
			while (m < morphs.size() && morphs.get(m)[0] < eoj[0] + eoj[1]) m++;
			res.eojEnds[e] = m - 1;
		}
		res.morphCnt = res.totTagCnt = morphs.size();
		res.morphCvs = new Result.CharVector[morphs.size()];
		res.morphStarts = new int[morphs.size()];
		res.morphTags = new int[morphs.size()];
		for (m = 0; m < morphs.size(); m++) {
			int[] morph = morphs.get(m);
			res.morphCvs[m] = new Result.CharVector(line, morph[0], morph[1]);
			res.morphStarts[m] = morph[0];
			res.morphTags[m] = morph[2];
		}
		res.addCnt = adds.size();
		res.addCvs = new Result.CharVector[adds.size()];
		res.addFroms = new int[adds.size()];
		res.addTos = new int[adds.size()];
		res.addTags = new int[adds.size()];
		for (int a = 0; a < adds.size(); a++) {
			Add add = adds.get(a);
			char[] text = add.text.toCharArray();
			res.addCvs[a] = new Result.CharVector(text, 0, text.length);
			res.addFroms[a] = add.from;
			res.addTos[a] = add.to;
			res.addTags[a] = add.tag;
		}
		return res;
	}
}
