/*
 * Stand-in for the maker's JIANA result type (own small code): the candidate tag numbers of each
 * morph, best first.
 */
package com.seldatix.jiana.core.result;

import java.util.ArrayList;
import java.util.List;

public class PosTag {
	protected List<short[]> tags = new ArrayList<short[]>();

	public int getTag(int i) {
		return getTag(i, 0);
	}

	public int getTag(int i, int j) {
		return tags.get(i)[j];
	}

	public int getTagCount(int i) {
		return tags.get(i).length;
	}
}
