/*
 * Fills and reads the per-pattern slots inherited from PLOTResult using the Word result taken from
 * jianaResult, so setJianaNeeds must run before setNE or either getPatEoj method. Pattern i owns
 * four consecutive slots starting at i*4; slot 2 holds the main word span, and slots 1 and 3 are
 * used instead when they are not -1.
 */
package com.seldatix.plot.result;

import com.seldatix.jiana.core.result.Word;

public class EPLOTResult extends PLOTResult {

	private Word wordRes;

	public EPLOTResult() {
		
	}
	
	protected void setJianaNeeds() {
		wordRes = jianaResult.getWord();
	}
	
	/**
	 * Records words sidx..eidx inclusive as pattern i and cuts their text from the word data.
	 * Example: from {0,4,9}, to {3,8,12}, sidx 1, eidx 2 gives termLength 3, range start 4, end
	 * 9+3-1=11, stored length 7, and an 8-character string taken from offset 4.
	 */
	public void setNE(int i, int sidx, int eidx) {
		
		int termLength = wordRes.to[eidx] - wordRes.from[eidx];
		
		char[] termInput = wordRes.getData();
		
		pattern_pos[i * 4 + 2] = sidx;
		pattern_size[i * 4 + 2] = eidx - sidx + 1;
		pattern_range[i * 4 + 1] = wordRes.from[sidx]; 
		pattern_range[i * 4 + 2] = wordRes.from[eidx] + termLength - 1;
		pattern_range[i * 4 + 3] = pattern_range[i * 4 + 2] - pattern_range[i * 4 + 1];

		ne_res[i] = new String(termInput, pattern_range[i * 4 + 1], pattern_range[i * 4 + 3] + 1);
	}
	
	public void setNE(int i, String lexical) {
		ne_res[i] = lexical;
	}
	
	/**
	 * Returns the start offset of pattern i's first word, or -1 when the chosen word index falls
	 * outside wordRes.from.
	 */
	public int getPatEojStart(int index) {
		int idx = index * 4;
		int pos = 0;
		if (pattern_pos[idx+1] != -1)
			pos = pattern_pos[idx+1];
		else
			pos = pattern_pos[idx+2];
		
		try {
			return wordRes.from[pos];
		} catch (ArrayIndexOutOfBoundsException e) {
			return -1;
		}
	}
	
	public int getPatEojEnd(int index) {
		int idx = index * 4;
		int pos = 0;
		if (pattern_pos[idx+3] != -1)
			pos = pattern_pos[idx+3];
		else
			pos = pattern_pos[idx+2] + pattern_size[idx+2] - 1;
		
		try {
			return wordRes.from[pos];
		} catch (ArrayIndexOutOfBoundsException e) {
			return -1;
		}		
	}
}
