/*
 * Stand-in for the maker's English tagger library (com.seldatix.ejiana), which is not available.
 * The tagging itself is handed on to Apache OpenNLP; this file holds the tag names it emits.
 */
package com.seldatix.ejiana.tagger;

/**
 * Tag names by tag id; EJianaBuffer.termTag holds ids into this table.
 * Ids 0 and 1 are the sentence begin and end marks, not word tags. Ids 8 to 11 are the Penn
 * Treebank noun tags, the only ones whose stem the analyzer reads. The rest are the remaining
 * Penn Treebank tags the OpenNLP English model can give.
 */
public class TagSet {

	public static final String[] tagStrings = {
		"BOS", "EOS",
		"CC", "CD", "DT", "EX", "FW", "IN",
		"NN", "NNS", "NNP", "NNPS",
		"JJ", "JJR", "JJS", "LS", "MD", "PDT", "POS", "PRP", "PRP$",
		"RB", "RBR", "RBS", "RP", "SYM", "TO", "UH",
		"VB", "VBD", "VBG", "VBN", "VBP", "VBZ",
		"WDT", "WP", "WP$", "WRB",
		"``", "''", ",", ".", ":", "-LRB-", "-RRB-", "$", "#"
	};
}
