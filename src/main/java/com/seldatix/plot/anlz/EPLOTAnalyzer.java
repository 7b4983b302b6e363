/*
 * Turns English text into PLOTData and, after the inherited analysis, marks terms enclosed by
 * paired symbols as named entities. initPlot must run before setNEInSymbolPair, since it creates
 * the three reusable pattern items that every match writes into. makePLOTData merges the word,
 * stem, tag and additional-term results of the JianaEnglish analyzer, putting each additional term
 * in place of the words it spans and picking each word's stem through getStemChar. postAnalyze
 * then scans the finished result, which must be an EPLOTResult, and fine releases the results,
 * analyzer, pattern stage and both dictionaries.
 */
package com.seldatix.plot.anlz;

import com.seldatix.dqdic.dic.DicRepo;
import com.seldatix.jiana.core.english.TagSet;
import com.seldatix.jiana.core.result.Additional;
import com.seldatix.jiana.core.result.PosMultiTag;
import com.seldatix.jiana.core.result.Stem;
import com.seldatix.jiana.core.result.Word;
import com.seldatix.jiana.result.JianaResult;
import com.seldatix.plot.PLOT;
import com.seldatix.plot.PLOTData;
import com.seldatix.plot.PatternEntry;
import com.seldatix.plot.extension.chunk.TreeNode;
import com.seldatix.plot.jiana.JianaEnglish;
import com.seldatix.plot.prop.PLOTLanguage;
import com.seldatix.plot.result.EPLOTResult;
import com.seldatix.plot.result.PLOTResult;
import com.seldatix.plot.util.EngNumUtil;

public class EPLOTAnalyzer extends PLOT 
{
    /************************************************************************
     *
     *	Private Data Member
     *
     ************************************************************************/
    private static final String BRACKET_PAT	=	"@term_in_bracket";

    /**
     * Created in initPlot and reused by every setNEInSymbolPair call, so index 1 keeps the last
     * bracket entity's values until the next match overwrites it.
     */
    private PatternEntry.Item[]	ntPatItem = null;

    /************************************************************************
     *
     *	Constructors & Destructors
     *
     ************************************************************************/
    public EPLOTAnalyzer()
    {
		super(PLOTLanguage.ENGLISH);
    }
    
    /************************************************************************
     *
     *	Public methods
     *
     ************************************************************************/
    protected void initPlot(String propDir, String disaCategory)
    {
    	// The inherited setup runs first; each new item starts with an empty pattern and pos and
    	// size of -1, as set by Item.init.
    	super.initPlot(propDir, disaCategory);
    	PatternEntry ntPatEnt = new PatternEntry();
    	ntPatItem = new PatternEntry.Item[3];
    	for (int i = 0; i < 3; i++)
    		ntPatItem[i] = ntPatEnt.getItem();
    }
    
    /**
     * @see com.seldatix.plot.PLOT#fine()
     */
    public void fine()
    {
    	pResult = null;
		pData = null;

		jiana.fine();

		pattern.fine();

	    // Both dictionaries are freed with this analyzer passed to DicRepo, after the analyzer and
	    // the pattern stage are finalised.
	    DicRepo.freeDic(cDicName, this);
    	DicRepo.freeDic(pDicName, this);
    }
    
	/**
	 * Returns the first node whose inclusive range from startIndex to endIndex holds both sidx and
	 * eidx, or null. With nodes 0-2 and 3-5, sidx 3 and eidx 4 give the second node; sidx 2 and
	 * eidx 3 give null, because the first node does not hold 3 and the second starts after 2.
	 */
	TreeNode getChunkNode(TreeNode[] nodes, int sidx, int eidx)
	{
		for (int i=0; i<nodes.length; i++)
		{
			// Nodes are taken as sorted by startIndex: once a node starts after sidx, no later
			// node can contain it, so the scan stops.
			if (sidx < nodes[i].startIndex) break;

			if ( (sidx >= nodes[i].startIndex && sidx <= nodes[i].endIndex) &&
				 (eidx >= nodes[i].startIndex && eidx <= nodes[i].endIndex) )
			{
				return nodes[i];
			}
		}

		return null;
	}
	
	@Override
	protected void initJianaImpl(String propDir) {
		// Unlike the Chinese and Japanese analyzers, the English wrapper builds its own analyzer
		// and reads the property directory through init2.
		jiana = new JianaEnglish();
		jiana.init2(propDir);
	}

	@Override
	protected void preAnalyze(String line, int option) {}

	@Override
	protected void postAnalyze(PLOTResult pResult, String line, int option) {
		// The cast requires the inherited analysis to have produced an EPLOTResult.
		setNEInSymbolPair((EPLOTResult) pResult);
	}
    

    private void assignPLOData(int size)
    {
    	pData = pool.getPLOData(size);
    }

    /**
     * {@inheritDoc}
     */
    protected PLOTData makePLOTData(JianaResult jResult, int option) 
    {
		// Words are emitted in order, except that each additional term replaces the words from
		// getMorphStart to getMorphEnd inclusive. For example, with 6 words and spans (1,2) and
		// (2,4), the output is word 0, the first span, then words 3 to 5, because the second span
		// overlaps the first and is dropped.
		Word wordRes = jResult.getWord();
		Stem stemRes = jResult.getStem();
		PosMultiTag tagRes = (PosMultiTag)jResult.getTag();
		Additional addRes = jResult.getAdditional();
	
		String lex, stem, mean,tag;
		int start, len, tagId;
		int nTerm = wordRes.getCount();


		PLOTData pData = new PLOTData(wordRes.getCount());

		// idx is the next word to emit and beforeTo the last word covered by an emitted additional
		// term; -1 means none yet.
		int idx= 0;
		int beforeTo=-1;

		for(int i=0 ; i<jResult.nAdditional ; i++)
		{			
			int from = addRes.getMorphStart(i);
	    	int to = addRes.getMorphEnd(i);
			int diff = to - from;
			
	    	// j<nTerm keeps the loop inside the word list even when a span starts past the last
	    	// word.
	    	for(int j=idx; j<from && j<nTerm; j++) 
	    	{
	    		lex = new String(wordRes.getData(j));
				
				if((option & TO_UPPER_CASE) == TO_UPPER_CASE) {
				    lex = lex.toUpperCase();
				}
				
				tagId = tagRes.getTag(j);
				// The word's characters are read from addRes.getData() at the word's own offsets,
				// and getStemChar picks between them and the stem.
				stem = EngNumUtil.toUpperCaseOnlyEnlish(getStemChar( stemRes.getData(j), stemRes.from[j], stemRes.to[j]-stemRes.from[j]
															, addRes.getData(), wordRes.from[j], wordRes.to[j]-wordRes.from[j], tagId));
				
				if((option & TO_UPPER_CASE) == TO_UPPER_CASE) {
				    stem = stem.toUpperCase();
				}

				tag = TagSet.tagStrings[tagId];
			
				// Unlike the lexeme, the stem is what the meaning tag lookup uses.
				mean = getMeanTagSet(stem, tag);
				
				start = wordRes.from[j];
				len = wordRes.to[j] - start;
				
				pData.add(lex, tag, mean, start, len);
				
				idx++;
			}
	    	
	    	// A span starting at or before the end of the last emitted span overlaps it and is
	    	// dropped.
	    	if (beforeTo < from) 
	    	{
	    		lex = new String(addRes.getData(i));
				
				if((option & TO_UPPER_CASE) == TO_UPPER_CASE) {
				    lex = lex.toUpperCase();
				}
				
				stem = addRes.getAdditionalTerm(i, wordRes);
				
				if((option & TO_UPPER_CASE) == TO_UPPER_CASE) {
				    stem = stem.toUpperCase();
				}
	
				tag = "comp";
				mean = getMeanTagSet(stem, tag);
				// idx normally equals from here, so the start offset is that of the span's first
				// word, while the length comes from the additional term's own character range.
				start = wordRes.from[idx];
				len = addRes.to[i] - addRes.from[i];
	
				pData.add(lex, tag, mean, start, len);
	
				// Moving idx past the span's last word keeps the words inside the span from being
				// emitted again.
				idx = to + 1;
				beforeTo = to;
	    	}
		}
		
		// Words after the last emitted span, or every word when there are no spans, are emitted
		// here.
		for(int j=idx; j<nTerm; j++) 
		{
		    lex = new String(wordRes.getData(j));

			if((option & TO_UPPER_CASE) == TO_UPPER_CASE) {
			    lex = lex.toUpperCase();
			}
			
			tagId = tagRes.getTag(j);
			stem = EngNumUtil.toUpperCaseOnlyEnlish(getStemChar( stemRes.getData(j), stemRes.from[j], stemRes.to[j]-stemRes.from[j]
														, addRes.getData(), wordRes.from[j], wordRes.to[j]-wordRes.from[j], tagId));
			
			if((option & TO_UPPER_CASE) == TO_UPPER_CASE) {
			    stem = stem.toUpperCase();
			}
			
			tag = TagSet.tagStrings[tagId];
		
			mean = getMeanTagSet(stem, tag);
			
			start = wordRes.from[j];
			len = wordRes.to[j] - start;

			pData.add(lex, tag, mean, start, len);
		}

		return pData;
    }
    

    /** 
     * {@inheritDoc}
     */
    public short[] getEojEnd()
    {
    	return eojEnd;
    }
    
    /**
     * Returns the surface term when the stem is the single character '=', the stem for tag ids 8
     * to 11, and the surface term otherwise, each copied out of its buffer by start and length.
     */
    private String getStemChar(char[] stemInput, int stemStart, int stemLength, char[] termInput, int termStart, int termLength, int tagId)
    {
    	char[] morphChar = null;
    	if(stemLength ==1 && stemInput[0] == '=') {
    		morphChar = new char[termLength];
    		System.arraycopy(termInput, termStart, morphChar, 0, termLength);
    	} else if ( tagId >= 8 && tagId <= 11 ) { // tags 8 to 11 take the stem
    		morphChar = new char[stemLength];
    		System.arraycopy(stemInput, stemStart, morphChar, 0, stemLength);
    	} else {
    		morphChar = new char[termLength];
    		System.arraycopy(termInput, termStart, morphChar, 0, termLength);
    	}
    	return new String(morphChar);
    }
    
    /**
     * Pairs each opening symbol found in symbolPairDic with the closing symbol it names, and
     * records the terms between them as one entity with the label from the dictionary.
     */
    private EPLOTResult setNEInSymbolPair(EPLOTResult epResult)
    {
    	int startBrkNEIdx = -1, endBrkNEIdx = -1;
    	String[] lexArr = epResult.getLexicalArray();
    	String[] mTagArr = epResult.getMorTagArray();
    	boolean leftBracket = false;
    	String rightBrkLex = "";
    	String[] str;
    	String result = "";
    	int eojIdx; 
    	int[] range;

    	for (int idx = 0; idx < mTagArr.length; idx++)
    	{
    		// Each dictionary value holds the closing symbol and the result label separated by a
    		// tab.
    		if (symbolPairDic.get(lexArr[idx]) != null)
    		{
    			leftBracket = true;
    			
    			// The start is set only when at least two terms follow the opening symbol;
    			// otherwise it keeps its previous value.
    			if (idx+1 < mTagArr.length -1) {
    				startBrkNEIdx = idx+1;
    			}
    			
    			str = symbolPairDic.get(lexArr[idx]).split("\t");
    			
    			rightBrkLex = str[0];
    			result = str[1];
    		}
    		else if (rightBrkLex.equals(lexArr[idx]) && leftBracket)
    		{
    			// A closing symbol counts only while an opening one is pending; a second opening
    			// before it replaces the expected closing symbol and label.
    			endBrkNEIdx = idx-1;
    			
    			StringBuffer sbNEInBrk = new StringBuffer();
    			// Terms of different eojeol indexes are joined by a space and same-eojeol terms
    			// directly, so terms A and B in one eojeol and C in the next give "AB C".
    			int preEojIdx = getEojIdx(startBrkNEIdx, 0, null);
    			for (int neIdx = startBrkNEIdx ; neIdx <= endBrkNEIdx; neIdx++) {
    				// separate terms of different eojeols by a space
    				int nowEoj = getEojIdx(neIdx, 0, null);
    				if (preEojIdx != nowEoj) {
    					sbNEInBrk.append(' ');
    					preEojIdx = nowEoj;
    				}
    				sbNEInBrk.append(lexArr[neIdx]);
    			}
    			String bracketTerm = sbNEInBrk.toString();

    			// Only item 1 is written; items 0 and 2 are passed to setNE as they stand.
    			ntPatItem[1].pattern = BRACKET_PAT;
    			ntPatItem[1].pos = startBrkNEIdx;
    			ntPatItem[1].size = endBrkNEIdx - startBrkNEIdx + 1;
    			
    			eojIdx = getEojIdx(startBrkNEIdx, 0, null);

    			// range holds start, end and length in characters: a first term at 10 and a last
    			// term at 14 of length 4 give 10, 18 and 8.
    			range = new int[3];
    			range[0] = pData.rangeStart[startBrkNEIdx];
    			range[2] = pData.rangeStart[endBrkNEIdx] + pData.rangeLength[endBrkNEIdx] - range[0];
    			range[1] = range[0] + range[2];
    			

    			epResult.setNE(bracketTerm, result, ntPatItem, eojIdx, range);

    			// Resetting the markers makes the next closing symbol count only after a new
    			// opening one.
    			leftBracket = false;
    			startBrkNEIdx = -1;
    			endBrkNEIdx = -1;
    		}
    	}
    	
		return epResult;
    }
    
    /**
     * Returns a new zero-filled buffer of the given length.
     */
    private char[] getCharBuf(int length){
    	return new char[length];
    }
    
    public static void main(String[] args)
    {
		PLOT plot = new EPLOTAnalyzer();
		// Demo run: init receives the two dictionary directories and COMMON, then one sentence is
		// analyzed and printed.
		plot.init("resources/plot/dic/english/dcd", "resources/jiana/dic/english/dcd",
				"COMMON");
		PLOTResult result = plot.analyze("iPad in March, with a high-def screen and faster processor.");
	    System.out.println(result);
    }

	/**
	 * Dates are ignored by this analyzer.
	 */
	@Override
	public void setDate(String date) {}

}
