/*
 * Stand-in for the maker's JIANA result type (own small code): left and right tag candidates of
 * each Korean morph.
 */
package com.seldatix.jiana.core.result;

import java.util.ArrayList;
import java.util.List;

public class MultiLRTag extends PosTag {
	private List<short[]> rTags = new ArrayList<short[]>();

	/**
	 * @param lrTags lrTags[0] the left tags, lrTags[1] the right tags, cnt of each
	 */
	public void addTags(byte cnt, short[][] lrTags) {
		tags.add(java.util.Arrays.copyOf(lrTags[0], cnt));
		rTags.add(java.util.Arrays.copyOf(lrTags[1], cnt));
	}

	public int getRTagByWord(int i, int j) {
		return rTags.get(i)[j];
	}

	/**
	 * The stand-in keeps one tag table, so left and right detail names are never used.
	 */
	public boolean useDetailTag() {
		return false;
	}

	/**
	 * The morph's right tag numbers, as text.
	 */
	public String getData(int i) {
		StringBuilder sb = new StringBuilder();
		for (short t : rTags.get(i)) {
			if (sb.length() > 0) sb.append(' ');
			sb.append(t);
		}
		return sb.toString();
	}
}
