/*
 * Stand-in for the maker's JIANA tag dictionary (own small code): the names of the tag numbers
 * that the Korean stand-in (morph.Jiana) gives. One table serves main, left and right tags.
 */
package com.seldatix.jiana.hdic;

public class DQTagDic {
	public static final DQTagDic tag = new DQTagDic();

	static final String[] NAMES = {
		"ukall", "ncn", "nq_etc", "nbn", "nbu", "npp", "num", "pvg", "paa", "px",
		"jp", "mma", "mag", "maj", "ii", "jca", "jcs", "jco", "jct", "jcm",
		"ef", "xp", "xsn", "xsv", "xsm", "xr", "sf", "se", "sl", "sr",
		"sp", "sd", "sy", "eng", "sh"
	};

	public final Names main = new Names();
	public final Names left = main;
	public final Names right = main;

	public static class Names {
		public String getName(int tagNum) {
			return NAMES[tagNum];
		}

		/**
		 * @return the number of the tag name, or 0 (ukall) for a name it does not hold
		 */
		public int getNum(String name) {
			for (int i = 0; i < NAMES.length; i++) {
				if (NAMES[i].equals(name)) return i;
			}
			return 0;
		}
	}
}
