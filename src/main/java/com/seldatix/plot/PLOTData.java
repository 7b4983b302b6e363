/*
 * Stores one analysis as six parallel arrays where index i across lex, morphTag, meanTag,
 * rangeStart, rangeLength and addMorphPos forms one entry. add appends at current and grows all
 * six together; assign allocates new arrays, set adopts the caller's, and the copy methods move
 * ranges with System.arraycopy, leaving lengths for the caller to match.
 */
package com.seldatix.plot;

// 분석 데이터 관리 클래스
public class PLOTData {
	
	/**
	 * Used only once more than one entry has been added.
	 */
	private static final float RESIZE_FACTOR = 1.5F;
	
	public String []	lex;
	public String []	morphTag;
	public String []	meanTag;
	public int []		rangeStart;
	public int []		rangeLength;
	public int []		addMorphPos;
	
	/**
	 * Next slot for add; assign and set reset it, clear does not.
	 */
	public int current;
	
	/**
	 * Arrays stay null until assign or set, so add before either would throw in ensureCapacity.
	 */
	public PLOTData() {
		
	}
	
	public PLOTData(int size) {
		assign(size);
	}
	
	/**
	 * lexSize also sizes the three int arrays, so here they match lex.
	 */
	public void assign(int lexSize, int mTagSize, int ploTagSize) {
		lex = new String [lexSize];
		morphTag = new String [mTagSize];
		meanTag = new String [ploTagSize];
		rangeStart = new int [lexSize];
		rangeLength = new int [lexSize];
		addMorphPos = new int [lexSize];

		current = 0;
	}
	
	public void assign(int size) {
		assign(size,  size,  size);
	}
	
	public void clear() {
		lex = null;
		morphTag = null;
		meanTag = null;
		rangeStart = null;
		rangeLength = null;
		addMorphPos = null;
	}
	
	/**
	 * Stores the given references, so later writes through either side are seen by both.
	 */
	public void set(String [] lex, String [] mTag, String [] ploTag, int [] rangeStart, int [] rangeLength, int [] addMorphPos) {
		this.lex = lex;
		morphTag = mTag;
		meanTag = ploTag;
		this.rangeStart = rangeStart;
		this.rangeLength = rangeLength;
		this.addMorphPos = addMorphPos;
		
		current = 0;
	}
	
	public void add(String lex, String morphTag, String meanTag, int rangeStart, int rangeLength) {
		add(lex, morphTag, meanTag, rangeStart, rangeLength, 0);
	}
	
	public void add(String lex, String morphTag, String meanTag, int rangeStart, int rangeLength, int addMorphPos) {
		ensureCapacity();
		
		this.lex[current] = lex;
		this.morphTag[current] = morphTag;
		this.meanTag[current] = meanTag;
		this.rangeStart[current] = rangeStart;
		this.rangeLength[current] = rangeLength;
		this.addMorphPos[current] = addMorphPos;
		
		current++;
	}
	
	/**
	 * Grows only when current reaches lex.length; each array is copied by its own length into the
	 * new size.
	 */
	private void ensureCapacity() {
		if (current < lex.length) {
			return;
		}
		
		// For example current 10 grows to 15; with 0 or 1 entries the length doubles instead, so 1
		// grows to 2 and 0 to 1.
		int newSize = (current > 1) ? (int) (current * RESIZE_FACTOR) : Math.max(lex.length * 2, 1);

		String[] tmpLex = new String[newSize];
		String[] tmpMTag = new String[newSize];
		String[] tmpPloTag = new String[newSize];
		int[] tmpRangeStart = new int[newSize];
		int[] tmpRangeLength = new int[newSize];
		int[] tmpAddMorphPos = new int[newSize];
		
		System.arraycopy(lex, 0, tmpLex, 0, lex.length);
		System.arraycopy(morphTag, 0, tmpMTag, 0, morphTag.length);
		System.arraycopy(meanTag, 0, tmpPloTag, 0, meanTag.length);
		System.arraycopy(rangeStart, 0, tmpRangeStart, 0, rangeStart.length);
		System.arraycopy(rangeLength, 0, tmpRangeLength, 0, rangeLength.length);
		System.arraycopy(addMorphPos, 0, tmpAddMorphPos, 0, addMorphPos.length);
		
		lex = tmpLex;
		morphTag = tmpMTag;
		meanTag = tmpPloTag;
		rangeStart = tmpRangeStart;
		rangeLength = tmpRangeLength;
		addMorphPos = tmpAddMorphPos;
	}
	
	/**
	 * The same srcPos, destPos and length apply to all six arrays; any too short on either side
	 * makes arraycopy throw IndexOutOfBoundsException.
	 */
	public void copy(PLOTData data, int srcPos, int destPos, int length) {
		System.arraycopy(data.lex, srcPos, lex, destPos, length);
		System.arraycopy(data.morphTag, srcPos, morphTag, destPos, length);
		System.arraycopy(data.meanTag, srcPos, meanTag, destPos, length);
		System.arraycopy(data.rangeStart, srcPos, rangeStart, destPos, length);
		System.arraycopy(data.rangeLength, srcPos, rangeLength, destPos, length);
		System.arraycopy(data.addMorphPos, srcPos, addMorphPos, destPos, length);
	}
	
	public void copy(PLOTData temp){
		// The length comes from this object's lex, so the source must be at least that long.
		copy(temp, 0, 0, lex.length);
	}
	
	///copy for minus range
	public void copyOffset(PLOTData temp, int srcPos, int destPos, int offset){
		// Each copy length is this object's array length plus offset; AddInfo passes -srcPos, so a
		// destination of 6 with srcPos 4 copies 2 tail entries.
		System.arraycopy(temp.lex, srcPos, lex, destPos, lex.length+offset);
		System.arraycopy(temp.morphTag, srcPos, morphTag, destPos, morphTag.length+offset);
		System.arraycopy(temp.meanTag, srcPos, meanTag, destPos, meanTag.length+offset);
		System.arraycopy(temp.rangeStart, srcPos, rangeStart, destPos, rangeStart.length+offset);
		System.arraycopy(temp.rangeLength, srcPos, rangeLength, destPos, rangeLength.length+offset);
		System.arraycopy(temp.addMorphPos, srcPos, addMorphPos, destPos, addMorphPos.length+offset);
	}
		
	/**
	 * Prints array by array, not entry by entry, one line per slot including null ones.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		
		for (int i = 0; i < lex.length; i++)
			sb.append("[lex"+i+"]"+(lex[i])+"\n");
		for (int i = 0; i < addMorphPos.length; i++)
			sb.append("[addMorphPos"+i+"]"+(addMorphPos[i])+"\n");
		for (int i = 0; i < morphTag.length; i++)
			sb.append("[mTag"+i+"]"+(morphTag[i])+"\n");
		for (int i = 0; i < meanTag.length; i++) 
			sb.append("[ploTag"+i+"]"+(meanTag[i])+"\n");
		for (int i = 0; i < rangeStart.length; i++)
			sb.append("[rangeStart"+i+"]"+(rangeStart[i])+"\n");
		for (int i = 0; i < rangeLength.length; i++)
			sb.append("[rangeLength"+i+"]"+(rangeLength[i])+"\n");
		return sb.toString();
	}
}
