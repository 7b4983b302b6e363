/*
 * Stand-in for the maker's JIANA result type (own small code): one tag list per English word.
 */
package com.seldatix.jiana.core.result;

public class PosMultiTag extends PosTag {
	public void addOneTag(short[] tag) {
		tags.add(tag);
	}
}
