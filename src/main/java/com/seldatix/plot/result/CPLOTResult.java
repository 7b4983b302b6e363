package com.seldatix.plot.result;

/**
 * Chinese result: pattern positions are morph indexes.
 */
public class CPLOTResult extends PLOTResult {

	public CPLOTResult() {
		
	}
	
	protected void setJianaNeeds() {
	}
}
