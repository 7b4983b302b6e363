/*
 * Turns Chinese text into the PLOTData that the inherited PLOT analysis works on, using a
 * ChianaTagger wrapped as the jiana analyzer. initJianaImpl creates that wrapper, and the
 * overriding makePLOTData depends on it: it ignores its JianaResult argument, fetches the
 * ChianaResult from the wrapper and interleaves morph terms with idiom terms in text order. The
 * accessors hand out the arrays of the current pData, while the pre- and post-analysis hooks and
 * setDate do nothing.
 */
package com.seldatix.plot.anlz;

import com.seldatix.chiana.tagger.ChianaResult;
import com.seldatix.chiana.tagger.ChianaTagger;
import com.seldatix.jiana.result.JianaResult;
import com.seldatix.plot.PLOT;
import com.seldatix.plot.PLOTData;
import com.seldatix.plot.jiana.JianaChinese;
import com.seldatix.plot.prop.PLOTLanguage;
import com.seldatix.plot.result.PLOTResult;
import com.seldatix.plot.util.IntArrayList;
import com.seldatix.plot.util.ShortArrayPool;

import java.util.ArrayList;

/**
 * Chinese PLOT Analyzer
 * 
 */
public class CPLOTAnalyzer extends PLOT 
{
    /************************************************************************
     *
     *	Private Data Member
     *
     ************************************************************************/
    ChianaTagger tagger = new ChianaTagger();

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

    public CPLOTAnalyzer() 
    {
		super(PLOTLanguage.CHINESE);
    }
    
    /************************************************************************
     *
     *	Public methods
     *
     ************************************************************************/

    protected void initJianaImpl(String prop)
    {
    	// The tagger is initialised from the property path before it is wrapped; the same instance
    	// later serves analyzeLanguage and is finalised in fine.
    	tagger.init(prop, 1);
    	jiana = new JianaChinese(tagger);
    }

    /**
     * @see com.seldatix.plot.PLOT#fine()
     */
    public void fine()
    {
		// Only the result reference and the tagger are released here; pData stays set, so the
		// array accessors below still return the last data.
		pResult = null;

		tagger.fine();
    }

    private void assignPLOData(int size)
    {
    	// Replaces pData with an instance taken from the inherited pool for the given size.
    	pData = pool.getPLOData(size);
    }

    /**
     * Emits one entry per term by walking morphs and idioms together: before each idiom, the
     * morphs starting before it, then the idiom as a single term, then the morphs starting inside
     * it are skipped. For example, with morphs at positions 0, 1, 3, 4, 5 and one idiom at 3 of
     * length 2, the output is morph 0, morph 1, the idiom, morph 5. The walk only moves forward,
     * so idioms are taken in the order given.
     */
    private PLOTData makePLOTData(ChianaResult jResult, int option) 
    {
		ArrayList<String> lexList = new ArrayList<String>();
		ArrayList<String> mTagList = new ArrayList<String>();
		ArrayList<String> ploTagList = new ArrayList<String>();
		
		String lex, mean, tag;
		int start, len, idx=0;
		IntArrayList startList = new IntArrayList(jResult.morphResult.wordNum);
		IntArrayList lenList = new IntArrayList(jResult.morphResult.wordNum);
		
		for(int i=0; i<jResult.idiomResult.wordNum ; i++)
		{
			int from = jResult.idiomResult.position[i];
	    	int to = from + jResult.idiomResult.wordLength[i];
	    	// j and idx advance together, so after this loop idx is the first morph whose position
	    	// is not before the idiom's start.
	    	for(int j=idx; jResult.morphResult.position[j]<from; j++) 
	    	{
				
				lex = jResult.getMorphTermString(j);
				
				// Only bit 1 of option is tested, so any option value with that bit set uppercases
				// the lexeme before the meaning tag lookup uses it.
				if((option & TO_UPPER_CASE) == TO_UPPER_CASE) 
				{
				    lex = lex.toUpperCase();
				}
				
				tag = jResult.getMorphTagName(j);
			
				mean = getMeanTagSet(lex, tag);
				
				start = jResult.morphResult.position[j];
				len = jResult.morphResult.wordLength[j];
				
				lexList.add(lex);
				mTagList.add(tag);
				ploTagList.add(mean);
				startList.add(start);
				lenList.add(len);
				
				idx++;
			}
	    	lex = jResult.getIdiomString(i);
			
			if((option & TO_UPPER_CASE) == TO_UPPER_CASE) 
			{
			    lex = lex.toUpperCase();
			}
			
			// The whole idiom gets the fixed morph tag comp, and its meaning tag is looked up with
			// that tag.
			tag = "comp";
			mean = getMeanTagSet(lex, tag);
			start = jResult.idiomResult.position[i];
			len = jResult.idiomResult.wordLength[i];
			
			lexList.add(lex);
			mTagList.add(tag);
			ploTagList.add(mean);
			startList.add(start);
			lenList.add(len);

			// to is a character offset, so the idiom's morphs are skipped by position.
			while(idx < jResult.morphResult.wordNum && jResult.morphResult.position[idx] < to) idx++;
		}
		
		// Morphs after the last idiom, or every morph when there are no idioms, are emitted here.
		for(int j=idx; j<jResult.morphResult.wordNum; j++) 
		{
			lex = jResult.getMorphTermString(j);
			
			if((option & TO_UPPER_CASE) == TO_UPPER_CASE) 
			{
			    lex = lex.toUpperCase();
			}
			
			tag = jResult.getMorphTagName(j);
		
			mean = getMeanTagSet(lex, tag);
			
			start = jResult.morphResult.position[j];
			len = jResult.morphResult.wordLength[j];
			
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
    
    public static void main(String[] args)
    {
		CPLOTAnalyzer plot = new CPLOTAnalyzer();
		// Demo run: init receives the two dictionary directories and COMMON before analyze, and
		// the result is printed.
		plot.init("resources/plot/dic/chinese/dcd", "resources/jiana/dic/chinese/dcd", "COMMON"); 
		
		String input = "iphone\u7684\u6280\u80fd\u4e0d\u4fbf.rara\u7684";
		PLOTResult result = plot.analyze(input);
	    
	    System.out.println(result);
    }
    
	public String analyzeLanguage(String input){
		return analyzeLanguage(input.toCharArray()); 
	}
	
	
	public String analyzeLanguage(char[] input){
		// Returns the tagger's own analysis as text, without building PLOTData.
		return tagger.analyze(input).toString();  
    }
	
	@Override
	protected PLOTData makePLOTData(JianaResult jResult, int option) {
		// The argument is not used; the cast fails if jiana holds anything other than a
		// JianaChinese.
		return makePLOTData(((JianaChinese) jiana).getChianaResult(), option);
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
