package com.seldatix.plot.util;

import java.io.PrintStream;

public class Debugging {
	private static PrintStream out;
	private static int level = -1;  // 0(no display), 1(System.out)
	
	public static void println(Object obj) {
		if(out == null) return;
		out.println(obj.toString());
	}
	
	/**
	 * Level 1 assigns System.out and level 0 clears it; other levels leave out unchanged.
	 */
	public static void setLevel(int lev) {
		level = lev;
		switch(level) {
		case 1 :
			out = System.out;
			break;
		case 0 :
			out = null;
			break;
		}
	}

}
