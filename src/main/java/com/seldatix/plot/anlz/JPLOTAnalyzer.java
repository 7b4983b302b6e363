/*
 * Turns Japanese text into PLOTData by running a Jpiana tagger, wrapped as the jiana analyzer, and
 * merging its morph terms with its compound spans. initJianaImpl creates that wrapper, and the
 * overriding makePLOTData depends on it to fetch the JpianaResult, ignoring its own argument.
 * clear empties the current result and data in place, while fine drops both and finalises the
 * tagger, the pattern stage and both dictionaries. The accessors expose the arrays of the current
 * pData.
 */
package com.seldatix.plot.anlz;

import com.seldatix.dqdic.dic.DicRepo;
import com.seldatix.jiana.result.JianaResult;
import com.seldatix.jpiana.analyze.Jpiana;
import com.seldatix.jpiana.analyze.JpianaResult;
import com.seldatix.plot.PLOT;
import com.seldatix.plot.PLOTData;
import com.seldatix.plot.jiana.JianaJapanese;
import com.seldatix.plot.prop.PLOTLanguage;
import com.seldatix.plot.result.PLOTResult;
import com.seldatix.plot.util.IntArrayList;
import com.seldatix.plot.util.ShortArrayPool;

import java.util.ArrayList;

/**
 * Japanese PLOT Analyzer
 * 
 */
public class JPLOTAnalyzer extends PLOT 
{
    /************************************************************************
     *
     *	Private Data Member
     *
     ************************************************************************/
	Jpiana tagger = new Jpiana();

	private ShortArrayPool shortPool;
    private static final int default_pattern_size = 512;

    /** uppercase option value*/
    public static final int TO_UPPER_CASE = 1;
    /** non-uppercase option value */
    public static final int NOT_UPPER_CASE = 2;

    private int[] range;

    /*********************************************************************************************
     *
     *	Constructors & Destructors
     *
     *********************************************************************************************/
    public JPLOTAnalyzer()
    {
		// PLOT builds the per-instance state: pattern, result, data and pools.
		super(PLOTLanguage.JAPANESE);
    }

    /************************************************************************
     *
     *	Public methods
     *
     ************************************************************************/
    protected void initJianaImpl(String propDir)
    {
    	// The tagger is initialised with the property directory and 10 before wrapping; the same
    	// instance serves analyzeLanguage and is finalised in fine.
    	tagger.init(propDir, 10);
    	jiana = new JianaJapanese(tagger);
    }

    /**
     * @see com.seldatix.plot.PLOT#clear()
     */
    public void clear()
    {
		// Both pResult and pData must be set; after fine has nulled them, this throws
		// NullPointerException.
		pResult.clear();
		pData.clear();
    }

    /**
     * @see com.seldatix.plot.PLOT#fine()
     */
    public void fine()
    {
    	// From here on, clear and the pData accessors fail with NullPointerException.
    	pResult = null;
		pData = null;

		tagger.fine();
		
		pattern.fine();
		
	    // Both dictionaries are freed with this analyzer passed to DicRepo.
	    DicRepo.freeDic(cDicName, this);
    	DicRepo.freeDic(pDicName, this);
    }

    private void assignPLOData(int size)
    {
    	// Replaces pData with an instance taken from the inherited pool for the given size.
    	pData = pool.getPLOData(size);
    }
    
    /**
     * Emits morphs in order, except that each span from cnMorphStart to cnMorphEnd inclusive
     * becomes one term tagged comp. For example, with 6 morphs and spans (1,2) and (4,4), the
     * output is morph 0, the first span, morph 3, the second span, morph 5.
     */
    private PLOTData makePLOTData(JpianaResult jResult, int option) 
    {
		ArrayList<String> lexList = new ArrayList<String>();
		ArrayList<String> mTagList = new ArrayList<String>();
		ArrayList<String> ploTagList = new ArrayList<String>();
		
		String lex, mean, tag;
		int start, len, idx=0;
		IntArrayList startList = new IntArrayList(jResult.nTerm);
		IntArrayList lenList = new IntArrayList(jResult.nTerm);
		
		for(int i=0; i<jResult.cnNum ; i++)
		{
			int from = jResult.cnMorphStart[i];
	    	int to = jResult.cnMorphEnd[i];
	
	    	// If an earlier span already passed from, nothing is emitted here and the span is
	    	// still added, so unlike the English analyzer overlapping spans are not dropped.
	    	for(int j=idx; j<from; j++) 
	    	{
				
				lex = jResult.getMorphString(j);
				
				// Only bit 1 of option is tested, so the meaning tag lookup sees the uppercased
				// lexeme whenever that bit is set.
				if((option & TO_UPPER_CASE) == TO_UPPER_CASE) 
				{
				    lex = lex.toUpperCase();
				}
				
				tag = jResult.getMorphTagName(j);
			
				mean = getMeanTagSet(lex, tag);
				
				start = jResult.termStart[j];
				len = jResult.termLength[j];
				
				lexList.add(lex);
				mTagList.add(tag);
				ploTagList.add(mean);
				startList.add(start);
				lenList.add(len);
				
				idx++;
			}
	    	lex = jResult.getCnString(i);
			
			if((option & TO_UPPER_CASE) == TO_UPPER_CASE) 
			{
			    lex = lex.toUpperCase();
			}
			
			tag = "comp";
			mean = getMeanTagSet(lex, tag);
			// The compound starts where its first morph starts, and its length is cnLen rather
			// than a sum of morph lengths.
			start = jResult.termStart[jResult.cnMorphStart[i]];
			len = jResult.cnLen[i];
			
			lexList.add(lex);
			mTagList.add(tag);
			ploTagList.add(mean);
			startList.add(start);
			lenList.add(len);

			// Skips the span's morphs, since cnMorphEnd is inclusive.
			idx = to + 1;
		}
		
		// Morphs after the last span, or every morph when there are no spans, are emitted here.
		for(int j=idx; j<jResult.nTerm; j++) 
		{
			lex = jResult.getMorphString(j);
			
			if((option & TO_UPPER_CASE) == TO_UPPER_CASE) 
			{
			    lex = lex.toUpperCase();
			}
			
			tag = jResult.getMorphTagName(j);
		
			mean = getMeanTagSet(lex, tag);
			
			start = jResult.termStart[j];
			len = jResult.termLength[j];
			
			lexList.add(lex);
			mTagList.add(tag);
			ploTagList.add(mean);
			startList.add(start);
			lenList.add(len);
		}
		
		PLOTData pData = new PLOTData();
		// The arrays stay parallel, index i describing the same term in each; the last is a
		// zero-filled int array with one slot per term.
		pData.set(lexList.toArray(new String[0]), mTagList.toArray(new String[0]), ploTagList.toArray(new String[0]),
				startList.toArray(), lenList.toArray(), new int[lexList.size()]);
    	return pData;
    }

    public PLOTData getPloData()
    {
    	return pData;
    }
    
    /**
     * @see com.seldatix.plot.PLOT#getLexicalArray()
     */
    public String[] getLexicalArray()
    {
    	// Returns the array of the current pData, not a copy.
    	return pData.lex;
    }
    
    /**
     * @see com.seldatix.plot.PLOT#getPloTagArray()
     */
    public String[] getPloTagArray()
    {
    	return pData.meanTag;
    }
    
    /**
     * @see com.seldatix.plot.PLOT#getMorTagArray()
     */
    public String[] getMorTagArray()
    {
    	return pData.morphTag;
    }
    
    /**
     * @see com.seldatix.plot.PLOT#getEojEnd()
     */
    public short[] getEojEnd()
    {
    	// eojEnd is the inherited field; nothing in this class assigns it.
    	return eojEnd;
    }
    
    public String analyzeLanguage(String input){
		return analyzeLanguage(input.toCharArray()); 
	}
	
	public String analyzeLanguage(char[] input){
		// Returns the tagger's own analysis as text, without building PLOTData.
		return tagger.analyze(input).toString();  
	}
	
    public static void main(String[] args)
    {
		JPLOTAnalyzer plot = new JPLOTAnalyzer();
		// Demo run: init receives the two dictionary directories and COMMON before analyze, and
		// the result is printed.
		plot.init("resources/plot/dic/japanese/dcd", "resources/jiana/dic/japanese/dcd", "COMMON"); 
		
		String input = "iphone\u7684\u6280\u80fd\u4e0d\u4fbf.rara\u7684";
		PLOTResult result = plot.analyze(input);
	    
	    System.out.println(result);
    }
    
	@Override
	protected PLOTData makePLOTData(JianaResult jResult, int option) {
		// The argument is not used; the cast fails if jiana holds anything other than a
		// JianaJapanese.
		return makePLOTData(((JianaJapanese) jiana).getJpianaResult(), option);
	}
	
	@Override
	protected void preAnalyze(String input, int option) {
		
	}
	
	@Override
	protected void postAnalyze(PLOTResult pResult, String input, int option) {
		
	}

	/**
	 * Dates are ignored by this analyzer.
	 */
	@Override
	public void setDate(String date) {}

}
