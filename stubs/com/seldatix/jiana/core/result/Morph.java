/*
 * Stand-in for the maker's JIANA result type (own small code): the morphs, each with its
 * character offset in the input.
 */
package com.seldatix.jiana.core.result;

import java.util.ArrayList;
import java.util.List;

public class Morph {
	private List<char[]> data = new ArrayList<char[]>();
	private List<Integer> starts = new ArrayList<Integer>();

	public void addMorph(char[] morph, int start) {
		data.add(morph);
		starts.add(start);
	}

	public int getCount() {
		return data.size();
	}

	public char[] getData(int i) {
		return data.get(i);
	}

	public int getMorphPosBySyllable(int i) {
		return starts.get(i);
	}
}
