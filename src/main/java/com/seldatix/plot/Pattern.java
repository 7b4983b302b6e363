/*
 * Builds candidate context patterns around a matched span of tokens and looks them up in a pattern
 * dictionary to decide whether a tag applies there. For a left, right or center window,
 * makeCandidatePatterns grows strings token by token from lexical forms ('%'), morphological tags
 * ('@') and meaning-tag alternatives. It stores them in one block per window length and extends a
 * combination only while it appears in that side's candidate set. matchOnePattern sizes the window
 * through skipCheck, builds the candidates and searches from the longest block down. Callers need
 * assign, setCandidateSets and initPLOData before match.
 */
package com.seldatix.plot;

import com.seldatix.plot.PLOTConst.ConjunctiveMatch;
import com.seldatix.plot.PLOTConst.PatternType;
import com.seldatix.plot.hdic.PatternDic;
import com.seldatix.plot.util.CharArrayUtil;
import com.seldatix.plot.util.CharacterPool;
import com.seldatix.plot.util.LiteTokenizer;

import java.util.Set;
import java.util.StringTokenizer;

public class Pattern
{
	private PLOTData ploData;
	/**
	 * Level of each center pattern, stored at the same index as the pattern itself.
	 */
	private int pLevel[];
	private String pattern[];
	private int patternSize;
	/**
	 * The left, right and center arrays all share one length and are grown together by
	 * increaseSize.
	 */
	private String leftPattern[];
	private int leftPatternSize;
	private String rightPattern[];
	private int rightPatternSize;
	private CharacterPool cPool;
	private PatternDic pDic;
	static enum CombiPatConstituents{ONLY_LEX, LEX_N_MEANTAG, MEANTAG_N_MORPH}; 

	/**
	 * Scratch space for splitting a '|'-separated meaning-tag group; a group with more than 64
	 * alternatives throws ArrayIndexOutOfBoundsException.
	 */
	private String[] ploArray = new String[64];
	private int[] oneInt = new int[1];

	/**
	 * Sets of partial patterns for each side; a combination is stored and later extended only when
	 * its set contains it.
	 */
	private Set leftMidTerms;
	private Set centerMidTerms;
	private Set rightMidTerms;
	
	public Pattern(CharacterPool cPool)
	{
		this.cPool = cPool;
		leftPatternSize = rightPatternSize = patternSize = 0;
	}

	public void initPLOData(PLOTData ploData)
	{
		this.ploData = ploData;
	}

	/**
	 * Drops every held reference, after which any method that reads these fields fails with
	 * NullPointerException.
	 */
	public void fine()
	{
		ploData = null;
		pLevel = null;
		pattern = null;
		leftPattern = null;
		rightPattern = null;
		cPool = null;
		pDic = null;

		ploArray = null;
		oneInt = null;
	}

	/**
	 * Must run before candidates are built, because increaseSize doubles from the current length;
	 * a size of 0 would stay 0.
	 */
	public void assign(int size, PatternDic pDic)
	{
		this.pDic = pDic;
		pLevel = new int[size];
		pattern = new String[size];
		leftPattern = new String[size];
		rightPattern = new String[size];
	}

	public void setPatDic(PatternDic pDic)
	{
		this.pDic = pDic;
	}
	
	/*
	 * lrcType: 1 = left patterns (built backwards from start + size - 1),
	 * 2 = center patterns, 4 = right patterns
	 */
	public int[] makeCandidatePatterns(int start/*진행방향시작*/, int size, int lrcType)
	{

		Set midTerms = getCandidateSetByLrcPatLRCType(lrcType);
		String groupValue = null;
		String beforeStr = null;
		String lexAndCode = null;
		String codeAndMorph = null;

		// Block j starts at sizeStartIdx[j] and holds the candidates that span j+1 tokens. Slot 0
		// of each block is the cumulative lexical string, and later combinations skip it.
		int[] sizeStartIdx = new int[size];
		int beforeStart = -1;
		int[] beforeLevel = {-1};
		int pIdx = 0;
		int tmpIdx = -1;
		StringBuffer sb = new StringBuffer(32);
		sb.append("");
		String lexical = "";
		for(int j = 0; j < size; j++){
			sizeStartIdx[j] = pIdx; //배열 레퍼런스의 시작점을 저장
			// Left windows grow outward from the token next to the center, so indices run
			// backwards from start + size - 1 and each new token goes in front.
			tmpIdx = lrcType != PatternType.LEFT ? j + start : (start + size - 1) - j;//ploData index
			//동사한글형태조합
			sb.insert(lrcType != PatternType.LEFT ? sb.length() : 0, "%" + ploData.lex[tmpIdx]);
			// Right and center windows append and left windows prepend, so tokens A then B give
			// "%A%B" on the right, while a left window reading B then A also gives "%A%B" in text
			// order.
			lexical = sb.toString();
			setPattern(lrcType, pIdx ++, lexical, CombiPatConstituents.ONLY_LEX.ordinal());
			// -1 for the first token, which has no earlier block to extend.
			beforeStart = j != 0 ? sizeStartIdx[j-1] : -1;//동사코드 조합이 있을 경우 beforeStart 설정
			if((groupValue = ploData.meanTag[tmpIdx]) != null){ // 동사코드가 있는 경우
				pIdx = addPattern(lrcType, groupValue, sizeStartIdx, pIdx, beforeStart, j, beforeLevel);
			}else{ //동사코드 없이 어휘/형태만 있는 경우
				if(beforeStart != -1){ // 이전 동사코드 조합이 있는 경우
					// Counts the previous block's entries other than its lexical slot 0; for a
					// block from index 3 to 8, beforeSize is 4 and divide is 2.
					int beforeSize = sizeStartIdx[j] - sizeStartIdx[j-1] - 1;
					int divide = beforeSize / 2;
					int n = sizeStartIdx[j - 1] + 1;
					// Entries of the previous block that are not in midTerms are not extended at
					// all.
					for(int i = 1; i <=  beforeSize; i++){ //앞에 있는 단어가 두개이상일 수 있음 
						beforeStr = getPattern(lrcType, n ++);
						if(beforeStr != null && midTerms.contains(beforeStr)){
							if(beforeSize == 1){
								lexAndCode = getCombiPattern(CombiPatConstituents.LEX_N_MEANTAG, lrcType, tmpIdx, beforeStr);
								codeAndMorph = getCombiPattern(CombiPatConstituents.MEANTAG_N_MORPH, lrcType, tmpIdx, beforeStr);
								if(midTerms.contains(lexAndCode)){
									setPattern(lrcType, pIdx ++, lexAndCode, CombiPatConstituents.LEX_N_MEANTAG.ordinal());
								}
								if(midTerms.contains(codeAndMorph)){
									setPattern(lrcType, pIdx ++, codeAndMorph, CombiPatConstituents.MEANTAG_N_MORPH.ordinal());
								}
							}else{
								// With beforeSize 4, entries 1 and 2 add the morph combination
								// before the lexical one, and entries 3 and 4 add them the other
								// way round.
								if(i <= divide){
									if(beforeStr != null){
										codeAndMorph = getCombiPattern(CombiPatConstituents.MEANTAG_N_MORPH, lrcType, tmpIdx, beforeStr);
										if(midTerms.contains(codeAndMorph)){
											setPattern(lrcType, pIdx ++, codeAndMorph, CombiPatConstituents.MEANTAG_N_MORPH.ordinal());
										}
									}
									lexAndCode = getCombiPattern(CombiPatConstituents.LEX_N_MEANTAG, lrcType, tmpIdx, beforeStr);
									if(midTerms.contains(lexAndCode)){
										setPattern(lrcType, pIdx ++, lexAndCode, CombiPatConstituents.LEX_N_MEANTAG.ordinal());
									}
								}else{
									if(beforeStr != null){
										lexAndCode = getCombiPattern(CombiPatConstituents.LEX_N_MEANTAG, lrcType, tmpIdx, beforeStr);
										if(midTerms.contains(lexAndCode)){
											setPattern(lrcType, pIdx ++, lexAndCode, CombiPatConstituents.LEX_N_MEANTAG.ordinal());
										}
									}
									codeAndMorph = getCombiPattern(CombiPatConstituents.MEANTAG_N_MORPH, lrcType, tmpIdx, beforeStr);
									if(midTerms.contains(codeAndMorph)){
										setPattern(lrcType, pIdx ++, codeAndMorph, CombiPatConstituents.MEANTAG_N_MORPH.ordinal());
									}
								}
						
							}
						}
					}
				}	
				else //이전 동사코드 조합이 없는 경우
				{
					// The first token without a meaning tag yields the block [%lex, %lex, @morph],
					// and only the last two of these take part in later combinations.
					setPattern(lrcType, pIdx++, CharArrayUtil.getString('%', ploData.lex[tmpIdx],cPool), CombiPatConstituents.LEX_N_MEANTAG.ordinal());
					setPattern(lrcType, pIdx++, CharArrayUtil.getString('@',ploData.morphTag[tmpIdx],cPool), CombiPatConstituents.MEANTAG_N_MORPH.ordinal());	
				}
			}	
		}
		// Overwrites the count that setCenterPattern raised entry by entry with the true number of
		// slots used.
		setPatternSize(lrcType, pIdx);
		return sizeStartIdx;
	}

	/**
	 * Left windows put the new token in front of the earlier pattern and the other sides put it
	 * behind; an unknown type yields null.
	 */
	private String getCombiPattern(CombiPatConstituents patConstituentType, int lrcType, int index, String prevCandiPattern) {
		String str = null;
		
		if(patConstituentType == CombiPatConstituents.LEX_N_MEANTAG)
		{
			if(lrcType == PatternType.LEFT)
				str = CharArrayUtil.getString('%', ploData.lex[index], prevCandiPattern, cPool);
			else if(lrcType == PatternType.RIGHT || lrcType == PatternType.CENTER)
				str = CharArrayUtil.getString(prevCandiPattern, '%', ploData.lex[index], cPool);
		}
		else if(patConstituentType == CombiPatConstituents.MEANTAG_N_MORPH)
		{
			if(lrcType == PatternType.LEFT)
				str = CharArrayUtil.getString('@', ploData.morphTag[index], prevCandiPattern, cPool);
			else if(lrcType == PatternType.RIGHT || lrcType == PatternType.CENTER)
				str = CharArrayUtil.getString(prevCandiPattern, '@', ploData.morphTag[index], cPool);
		}		
		return str;
	}
	
	

	/**
	 * Grows once the index reaches the last slot: a length of 8 with index 7 becomes 16. Only the
	 * first pIdx entries of each array are copied.
	 */
	private void increaseSize(int pIdx)
	{
		int size = pLevel.length;
		if(pIdx < size - 1) return;//추가할 공간이 없을 경우만 배열사이즈 증가
		int newSize = size + size;
		int tempPLevel[] = new int[newSize];
		System.arraycopy(pLevel, 0, tempPLevel, 0, pIdx);
		pLevel = tempPLevel;
		String tempPattern[] = new String[newSize];
		System.arraycopy(pattern, 0, tempPattern, 0, pIdx);
		pattern = tempPattern;
		String tempLeftPattern[] = new String[newSize];
		System.arraycopy(leftPattern, 0, tempLeftPattern, 0, pIdx);
		leftPattern = tempLeftPattern;
		String tempRightPattern[] = new String[newSize];
		System.arraycopy(rightPattern, 0, tempRightPattern, 0, pIdx);
		rightPattern = tempRightPattern;
	}

	private void setLeftPattern(int index, String item)
	{
		increaseSize(index);
		leftPattern[index] = item;
	}

	private void setRightPattern(int index, String item)
	{
		increaseSize(index);
		rightPattern[index] = item;
	}

	/**
	 * Also advances patternSize, which makeCandidatePatterns later resets through setPatternSize.
	 */
	private void setCenterPattern(int index, String pat, int level)
	{
		increaseSize(index);
		pattern[index] = pat;
		pLevel[index] = level;
		patternSize ++;
	}

	/**
	 * Any type other than LEFT or RIGHT is treated as center.
	 */
	private int addPattern(int lrcType, String groupValue, int[] sizeStartIdx, int pIdx, int beforeStart, int j, int[] beforeLevel)
	{	
		if(lrcType == PatternType.LEFT)
			return addLPattern(groupValue, sizeStartIdx, pIdx, beforeStart, j);
		if(lrcType == PatternType.RIGHT)
			return addRPattern(groupValue, sizeStartIdx, pIdx, beforeStart, j);
		else
			return addNPattern(groupValue, sizeStartIdx, pIdx, beforeStart, j, beforeLevel);		
	}

	/**
	 * Prepends each meaning-tag alternative to each earlier combination, skipping the lexical
	 * slot. With no earlier block, '|'-separated alternatives are stored once each, but a single
	 * value is stored twice.
	 */
	private int addLPattern(String groupValue, int[] sizeStartIdx, int pIdx, int beforeStart, int j)
	{
		if(beforeStart != -1){
			int n = sizeStartIdx[j - 1] + 1;
			for(int i = 1; i < sizeStartIdx[j] - sizeStartIdx[j - 1]; i ++){
				String beforeStr = leftPattern[n ++];
				if(groupValue.indexOf('|') != -1){
					StringTokenizer st = new StringTokenizer(groupValue, "|");
					while(st.hasMoreElements()){
						String lItem = st.nextToken() + beforeStr;
						if(leftMidTerms.contains(lItem)){
							setLeftPattern(pIdx ++, lItem);
						}
					}
				}else if(leftMidTerms.contains(groupValue + beforeStr)){
					setLeftPattern(pIdx ++, groupValue + beforeStr);
				}
			}
		}else if(groupValue.indexOf('|') != -1){
			StringTokenizer st = new StringTokenizer(groupValue, "|");
			while(st.hasMoreElements()){
				String lItem = st.nextToken();
				if(leftMidTerms.contains(lItem)){
					setLeftPattern(pIdx ++, lItem);
				}			
			}
		}else if(leftMidTerms.contains(groupValue)){
			setLeftPattern(pIdx ++, groupValue);
			setLeftPattern(pIdx ++, groupValue);
		}
		return pIdx;
	}

	private int addRPattern(String groupValue, int[] sizeStartIdx, int pIdx, int beforeStart, int j)
	{
		String beforeStr = null;
		int ploSize = 0;
		int ploIdx;
		// Splits "A|B|C" into ploArray A, B, C with ploSize 3.
		while((ploIdx = groupValue.indexOf("|")) != -1){
			ploArray[ploSize ++] = groupValue.substring(0, ploIdx);
			groupValue = groupValue.substring(ploIdx + 1);
		}
		ploArray[ploSize ++] = groupValue;

		if(beforeStart != -1){
			int n = sizeStartIdx[j - 1] + 1;
			for(int i = 1; i < sizeStartIdx[j] - sizeStartIdx[j - 1]; i ++){
				beforeStr = rightPattern[n ++];
				for(int a = 0; a < ploSize; a ++){
					if(rightMidTerms.contains(beforeStr + ploArray[a])){
						setRightPattern(pIdx ++, beforeStr + ploArray[a]);
					}
				}
			}
		}else{
			// For the first token, each alternative found in rightMidTerms is stored twice.
			for(int a = 0; a < ploSize; a ++){
				if(rightMidTerms.contains(ploArray[a])){
					setRightPattern(pIdx ++, ploArray[a]);
					setRightPattern(pIdx ++, ploArray[a]);
				}
			}
		}	
		return pIdx;
	}

	/**
	 * Center combinations inherit the level of the entry they extend. For the first token,
	 * beforeLevel[0] is used, which starts at -1 and keeps the last level read during this
	 * makeCandidatePatterns call.
	 */
	private int addNPattern(String groupValue, int[] sizeStartIdx, int pIdx, int beforeStart, int j, int[] beforeLevel)
	{
		int ploSize = 0;
		int ploIdx = -1;
		String beforeStr = null;
		while((ploIdx = groupValue.indexOf("|")) != -1){
			ploArray[ploSize ++] = groupValue.substring(0, ploIdx);
			groupValue = groupValue.substring(ploIdx + 1);
		}
		ploArray[ploSize ++] = groupValue;
		if(beforeStart != -1){
			int n = sizeStartIdx[j - 1] + 1;
			for(int i = 1; i < sizeStartIdx[j] - sizeStartIdx[j - 1]; i ++){
				beforeLevel[0] = pLevel[n];
				beforeStr = pattern[n ++];
				for(int a = 0; a < ploSize; a ++){
					if(centerMidTerms.contains(beforeStr + ploArray[a])){
						setCenterPattern(pIdx ++, beforeStr + ploArray[a],beforeLevel[0]);
					}
				}
			}
		}else{
			for(int a = 0; a < ploSize; a ++){
				if(centerMidTerms.contains(ploArray[a])){
					setCenterPattern(pIdx ++, ploArray[a], beforeLevel[0]);
				}
			}
		}	
		return pIdx;
	}

	/*
	 * lrInfo: 1 = left and right, 2 = left only, 4 = right only,
	 * 6 = left or right, 8 = always matches
	 */
	boolean match(int pos, int matchSize, int tagID, int lrInfo, PatternEntry pEnt)
	{
		// L_AND_R short-circuits on a failed left side, while L_OR_R uses a non-short-circuit | so
		// both sides run and may both fill pEnt.
		pEnt.clear();
		switch(lrInfo){
			case ConjunctiveMatch.L_AND_R:
				return matchOnePattern(PatternType.LEFT, pos, matchSize, tagID, pEnt) && matchOnePattern(PatternType.RIGHT, pos, matchSize, tagID, pEnt);
			case ConjunctiveMatch.L_ONLY:
				return matchOnePattern(PatternType.LEFT, pos, matchSize, tagID, pEnt);
			case ConjunctiveMatch.R_ONLY:
				return matchOnePattern(PatternType.RIGHT, pos, matchSize, tagID, pEnt);
			case ConjunctiveMatch.L_OR_R:
				return matchOnePattern(PatternType.LEFT, pos, matchSize, tagID, pEnt) | matchOnePattern(PatternType.RIGHT, pos, matchSize, tagID, pEnt);
			case ConjunctiveMatch.L_NOR_R:
				return true;
			default:
				return false;
		}
	}

	/**
	 * Returns true at the first candidate whose dictionary group lists tagID, after recording the
	 * pattern and its start position in pEnt.
	 */
	private boolean matchOnePattern(int patType, int centerPos, int matchSize, int tagID, PatternEntry pEnt)
	{
		int max = -1;
		int size = -1;
		int[] patSize = null;
		if(patType == PatternType.LEFT){
			// Clamps the window so it does not run past index 0: with centerPos 2 and max 5, max
			// becomes 2 and the window covers tokens 0 and 1.
			if(centerPos == 0 || (max = skipCheck(centerPos - 1, patType)) == -1) return false;
			while(centerPos - max < 0) --max;
			patSize = makeCandidatePatterns(centerPos - max, max, patType);
		}else
		{
			if(centerPos + matchSize >= ploData.lex.length)
				return false;
			if((max = skipCheck(centerPos + matchSize, patType)) == -1)
				return false;
			// With 10 tokens, centerPos 3, matchSize 2 and max 8, max becomes 5, covering tokens 5
			// through 9.
			max = (centerPos + matchSize + max <= ploData.lex.length) ? max : (ploData.lex.length - (centerPos + matchSize));
			patSize = makeCandidatePatterns(centerPos + matchSize, max, patType);
		}
		size = getPatternSize(patType);
		int groupId = -1;
		int[] tagset;
		// Visits the longest window first, so the widest matching context wins.
		for(int s = patSize.length - 1; s >= 0; s --)
		{
			int start = patSize[s];
			// The last block runs up to the final pattern count.
			int end = s != patSize.length - 1 ?patSize[s + 1] : size;
			for(int i = start; i < end; i ++)
			{
				groupId = -1;
				if((groupId = getPatternGroupId(patType, i)) != -1){
					tagset = pDic.getTagSet(groupId);
					// Tag sets are read in pairs, and only the even positions are compared with
					// tagID.
					for(int j = 0; j < tagset.length; j += 2)
						if(tagset[j] == tagID){
							if(patType == PatternType.LEFT)
								pEnt.setEntry(patType, leftPattern[i], centerPos - (s + 1), size);
							else
								pEnt.setEntry(patType, rightPattern[i], centerPos + matchSize, size);
							return true;
						}
				}
			}
		}
		return false;
	}

	/**
	 * Takes the larger of the lexical and morph lookups and of each meaning-tag alternative, using
	 * the last element of each array returned by pDic.exist; -1 means nothing was found.
	 */
	public int skipCheck(int pos, int patType)
	{
		int max = -1;
		int exist[] = null;
		max = getMax(pos, patType);
		if(ploData.meanTag[pos] != null)
		{
			LiteTokenizer lt = new LiteTokenizer(ploData.meanTag[pos], '|');
			while(lt.hasMoreTokens())
			{
				exist = getExist(lt.nextToken(), patType);
				if(exist != null)
					max = Math.max(max, exist[exist.length - 1]);
			}
		}
		return max;
	}

	/**
	 * Returns three separate maxima, in the order lexical, morph tag and meaning tag, with -1
	 * where the lookup finds nothing; the meaning tag is looked up as one unsplit string.
	 */
	public int[] getMaxIndividually(int pos, int patType)
	{
		int maxSize[] = new int[3];
		int existLen[] = getExist(ploData.lex[pos], patType | PLOTConst.LEXICAL_PATTERN);
		maxSize[0] = existLen != null ? existLen[existLen.length - 1] : -1;
		existLen = getExist(ploData.morphTag[pos], patType | PLOTConst.MTAG_PATTERN);
		maxSize[1] = existLen != null ? existLen[existLen.length - 1] : -1;
		existLen = getExist(ploData.meanTag[pos], patType | 2);
		maxSize[2] = existLen != null ? existLen[existLen.length - 1] : -1;
		return maxSize;
	}

	private int getMax(int pos, int patType)
	{
		int max = -1;
		int exist[] = getExist(ploData.lex[pos], patType | PLOTConst.LEXICAL_PATTERN);
		if(exist != null)
			max = exist[exist.length - 1];
		exist = getExist(ploData.morphTag[pos], patType | PLOTConst.MTAG_PATTERN);
		if(exist != null)
			max = Math.max(max, exist[exist.length - 1]);
		return max;
	}

	private int[] getExist(String lsStr, int patType)
	{
		return pDic.exist(lsStr, patType);
	}

	public int getPatternArraySize()
	{
		return patternSize;
	}

	/**
	 * Returns the internal array, which can be longer than getPatternArraySize; only the indices
	 * below that size are filled by the current call.
	 */
	public int[] getPatternLevel()
	{
		return pLevel;
	}

	public String[] getPatternArray()
	{
		return pattern;
	}

	/**
	 * True only for tags from 100000000 to 199999999: 123456789 / 100000000 is 1, while 23456789
	 * gives 0.
	 */
	public static boolean isRemovePattern(int tag)
	{
		if(tag / 100000000 == 1)
			return true;
		return false;
	}

	private String getPattern(int lrcType, int index)
	{
		if(lrcType == PatternType.LEFT)
			return leftPattern[index];
		else if(lrcType == PatternType.RIGHT)
			return rightPattern[index];
		else if(lrcType == PatternType.CENTER)
			return pattern[index];
		else return null;
	}

	private void setPattern(int lrcType, int index, String patStr, int level)
	{
		if(lrcType == PatternType.LEFT)
			setLeftPattern(index, patStr);
		else if(lrcType == PatternType.RIGHT)
			setRightPattern(index, patStr);
		else if(lrcType == PatternType.CENTER)
			setCenterPattern(index, patStr, level);
	}

	public int getPatternSize(int patType)
	{
		if(patType == PatternType.LEFT)
			return leftPatternSize;
		else if(patType == PatternType.RIGHT)
			return rightPatternSize;
		else if(patType == PatternType.CENTER)
			return patternSize;
		else return -1;
	}

	private void setPatternSize(int lrcType, int size)
	{
		if(lrcType == PatternType.LEFT)
			leftPatternSize = size;
		else if(lrcType == PatternType.RIGHT)
			rightPatternSize = size;
		else if(lrcType == PatternType.CENTER)
			patternSize = size;
	}

	/**
	 * Every non-left type reads rightPattern, so this suits only the LEFT and RIGHT calls made by
	 * matchOnePattern.
	 */
	private int getPatternGroupId(int patType, int index)
	{
		String str = null;
		if(patType == PatternType.LEFT)
			str = leftPattern[index];
		else
			str = rightPattern[index];
		return pDic.getPatternGroupId(str, patType);
	}

	private void setPatternValue(int level, String pat, int index)
	{
		increaseSize(index);
		pLevel[index] = level;
		pattern[index] = pat;
		patternSize ++;
	}

	/**
	 * These must be set before makeCandidatePatterns runs, since it reads them on every token.
	 */
	void setCandidateSets(Set left, Set center, Set right)
	{
		leftMidTerms = left;
		centerMidTerms = center;
		rightMidTerms = right;
	}
	
	public Set getCandidateSetByLrcPatLRCType(int lrcType)
	{
		if (lrcType == PatternType.CENTER)
			return centerMidTerms;
		else if (lrcType == PatternType.RIGHT)
			return rightMidTerms;
		else if (lrcType == PatternType.LEFT)
			return leftMidTerms;
		return null;
	}
	
	/**
	 * Returns null before assign; otherwise it joins the non-null center patterns, ending each
	 * with CRLF.
	 */
	public String printPatterns()
	{
		if(pattern == null) return null;
		StringBuffer sb = new StringBuffer();
		for(int i = 0; i < patternSize; i ++)
			if(pattern[i] != null)
				sb.append(pattern[i]).append("\r\n");
		return sb.toString();
	}
}
