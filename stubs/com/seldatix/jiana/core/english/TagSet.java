/*
 * Stand-in for the maker's English tag table, which is not available. The English tagger stand-in
 * (com.seldatix.ejiana) hands on to Apache OpenNLP; this is the same table it uses.
 */
package com.seldatix.jiana.core.english;

/**
 * Tag names by tag id, shared with com.seldatix.ejiana.tagger.TagSet.
 */
public class TagSet {

	public static final String[] tagStrings = com.seldatix.ejiana.tagger.TagSet.tagStrings;
}
