/*
 * Hands out PLOTData backed by arrays from six pools created with size 128. getPLOData always
 * returns the same PLOTData instance, re-pointed by set at the newly fetched arrays, so a
 * reference from an earlier call sees the later arrays.
 */
package com.seldatix.plot;

import com.seldatix.plot.util.IntegerPool;
import com.seldatix.plot.util.StringArrayPool;

// 분석 데이터 관리클래스
public class PLOTDataPool {
	
	private static final int DEFAULT_SIZE = 128;
	
	private StringArrayPool lexPool;
	private StringArrayPool mTagPool;
	private StringArrayPool ploTagPool;
	private IntegerPool rangePool;
	private IntegerPool lengthPool;
	private IntegerPool addMorphPosPool;
	
	/**
	 * Single instance shared by every getPLOData result.
	 */
	private PLOTData data;
	
	public PLOTDataPool() {
		lexPool = new StringArrayPool(DEFAULT_SIZE);
		mTagPool = new StringArrayPool(DEFAULT_SIZE);
		ploTagPool = new StringArrayPool(DEFAULT_SIZE);
		rangePool = new IntegerPool(DEFAULT_SIZE);
		lengthPool = new IntegerPool(DEFAULT_SIZE);
		addMorphPosPool = new IntegerPool(DEFAULT_SIZE);

		data = new PLOTData();
	}
	
	public PLOTData getPLOData(int size) {
		String [] lex = lexPool.get(size);
		String [] mTag = mTagPool.get(size);
		String [] ploTag = ploTagPool.get(size);
		int [] range = rangePool.get(size);
		int [] length = lengthPool.get(size);
		int [] addMorphPos = addMorphPosPool.get(size);
		
		data.set(lex, mTag, ploTag, range, length, addMorphPos);
		return data;
	}
}
