package com.seldatix.plot.result;

/**
 * Japanese result: pattern positions are morph indexes.
 */
public class JPLOTResult extends PLOTResult {

	public JPLOTResult() {
		
	}
	
	protected void setJianaNeeds() {
	}
}
