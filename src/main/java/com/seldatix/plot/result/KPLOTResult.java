/*
 * Uses the same start and end word lookup as the English result, but maps the chosen index through
 * the Eoj result's getMorphOfEojEnd. It returns -1 when that index is out of range, and
 * setJianaNeeds must supply eoj first.
 */
package com.seldatix.plot.result;

import com.seldatix.jiana.core.result.Eoj;

public class KPLOTResult extends PLOTResult {

	private Eoj eoj;

	public KPLOTResult() {
		
	}
	
	protected void setJianaNeeds() {
		eoj = jianaResult.getEoj();
	}
	
	public int getPatEojStart(int index) {
		int idx = index * 4;
		int pos = 0;
		if (pattern_pos[idx+1] != -1)
			pos = pattern_pos[idx+1];
		else
			pos = pattern_pos[idx+2];
		
		try {
			return eoj.getMorphOfEojEnd(pos);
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
			return eoj.getMorphOfEojEnd(pos);
		} catch (ArrayIndexOutOfBoundsException e) {
			return -1;
		}		
	}
}
