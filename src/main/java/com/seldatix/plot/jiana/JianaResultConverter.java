/*
 * Turns native analyzer output into the shared JianaResult model and attaches a printable text
 * form. The Korean path copies eojeol spans, morph text, one left/right tag pair per morph and
 * additional terms, then buildKorResult renders them with buildString and toStringEoj. The English
 * path copies eojeol spans, term tags, word spans, stems and additional terms, then buildEngResult
 * renders a term table followed by the eojeol list.
 */
package com.seldatix.plot.jiana;

import com.seldatix.ejiana.tagger.EJianaBuffer;
import com.seldatix.jiana.core.english.TagSet;
import com.seldatix.jiana.core.result.Additional;
import com.seldatix.jiana.core.result.Eoj;
import com.seldatix.jiana.core.result.Morph;
import com.seldatix.jiana.core.result.MultiLRTag;
import com.seldatix.jiana.core.result.PosMultiTag;
import com.seldatix.jiana.core.result.Stem;
import com.seldatix.jiana.core.result.Word;
import com.seldatix.jiana.hdic.DQTagDic;
import com.seldatix.jiana.morph.Result;
import com.seldatix.jiana.result.JianaResult;

public class JianaResultConverter {

	/*
	 * Kor Jiana API  
	 */
	public JianaResult buildKorJianaResult(Result korResult) {
		JianaResult cmnResult = new JianaResult();

		// eoj
		Eoj eojRes = new Eoj(korResult.eojCvs[0].vector);			
		for(int i=0; i<korResult.eojCnt; i++) {
			// Spans end at start plus length, e.g. start 4 and length 3 give 4 to 7; eojEnds[i] is
			// passed along as the third value.
			eojRes.addEoj(korResult.eojCvs[i].start, korResult.eojCvs[i].start + korResult.eojCvs[i].length, korResult.eojEnds[i]);
		}		
		cmnResult.setEoj(eojRes);

		// morph
		Morph morphRes = new Morph();
		for(int i=0; i<korResult.morphCnt; i++) {
			// Each morph's text is copied out of its shared vector into its own array, with
			// morphStarts[i] recording where it begins.
			char[] morphCh = new char[korResult.morphCvs[i].length];
			System.arraycopy(korResult.morphCvs[i].vector, korResult.morphCvs[i].start, morphCh, 0, korResult.morphCvs[i].length);
			morphRes.addMorph(morphCh, korResult.morphStarts[i]);
		}
		cmnResult.setMorph(morphRes);
		
		// tag
		MultiLRTag tagRes = new MultiLRTag();
		// Only tag slot 0 of each morph is kept, as one left and one right tag stored with count
		// 1, so toStringEoj later lists exactly one tag per morph.
		for(int i=0; i<korResult.totTagCnt; i++) {
			byte tagCnt = 1;
			short[] lTags = new short[1];
			short[] rTags = new short[1];
			lTags[0]=(short)korResult.getMorphTag(i, 0);
			rTags[0]=(short)korResult.getMorphRTag(i, 0);
			
			tagRes.addTags(tagCnt, new short[][] {lTags, rTags});
		}
		cmnResult.setTag(tagRes);

		// additional
		Additional addRes = new Additional();
		for(int i=0; i<korResult.addCnt; i++) {
			int addCharLen = korResult.addCvs[i].length;
			char[] addChars = new char[addCharLen];
			System.arraycopy(korResult.addCvs[i].vector, korResult.addCvs[i].start, addChars, 0, addCharLen);
			// The additional tag is masked to its low 8 bits before the byte cast; the char range
			// covers the whole copied array, 0 to addCharLen.
			addRes.addAdditional(addChars, 
					korResult.getAddFrom(i), korResult.getAddTo(i), 0, addCharLen,
					(byte)(korResult.getAddTag(i) & 0xFF));
		}		
		cmnResult.setAdditional(addRes);
		
		return buildKorResult(cmnResult);
	}

	/*
	 * Eng Jiana API
	 */
	public JianaResult buildEngJianaResult(EJianaBuffer engResult) {
		JianaResult cmnResult = new JianaResult();
		
		// eoj
		Eoj eojRes = new Eoj(engResult.input);
		// tag
		PosMultiTag tagRes = new PosMultiTag();
		// word
		Word wordRes = new Word(engResult.analInput);
		// stem
		Stem stemRes = new Stem();
		// additional
		Additional addRes = new Additional();
		
		// Eojeol spans index engResult.input while word spans index analInput, so the two lists
		// are relative to different buffers.
		for(int i=0; i<engResult.nEoj; i++) {
			eojRes.addEoj(engResult.eojStart[i], engResult.eojStart[i]+engResult.eojLength[i]);
		}
		cmnResult.setEoj(eojRes);
		
		// Tags, words and stems are appended in one loop, so index i lines up across all three;
		// buildEngResult reads them by the same i.
		for(int i=0; i<engResult.nTerm; i++) {
			tagRes.addOneTag(new short[] {(short)engResult.termTag[i]});
			wordRes.add(engResult.termStart[i], engResult.termStart[i]+engResult.termLength[i]);
			char[] stemChar = new char[engResult.stemLength[i]];
			System.arraycopy(engResult.stem, engResult.stemStart[i], stemChar, 0, engResult.stemLength[i]);
			stemRes.addStem(stemChar);
		}
		cmnResult.setTag(tagRes);
		cmnResult.setWord(wordRes);
		cmnResult.setStem(stemRes);
		
		for(int i=0; i<engResult.nAdditional; i++) {
			char[] addChars = new char[engResult.additionalLength[i]];
			System.arraycopy(engResult.additional, engResult.additionalStart[i], addChars, 0, engResult.additionalLength[i]);
			addRes.addAdditional(addChars, engResult.additionalMFrom[i], engResult.additionalMTo[i], 0, engResult.additionalLength[i], (byte)engResult.additionalTag[i]);
		}
		cmnResult.setAdditional(addRes);
				
		return buildEngResult(cmnResult);

	}
	
	/**
	 * Renders the text with buildString and stores it on the same result object it returns.
	 */
	public JianaResult buildKorResult(JianaResult result) {		
		result.setString(buildString(result));		
		return result;		
	}
	
	/**
	 * Writes one line per eojeol from toStringEoj, then one line per additional term as term, tab,
	 * morph range and tag name, and ends with a blank line. For example, an entry over morphs 2 to
	 * 3 with tag 1 renders as the term, a tab, then 2-3 hanja. Tag values outside 1 to 4 get no
	 * name, leaving only the range and a space.
	 */
	private String buildString(JianaResult result)
    {
		Eoj eojRes = result.getEoj();

        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < eojRes.getCount(); i++) {
        	sb.append(toStringEoj(i, result)).append('\n');
        }

        Additional addRes = result.getAdditional();
        int addCnt = addRes.getCount();
        if(addCnt > 0)
        {
	        for (int i = 0; i < addCnt; i++) {
	            
	            String addTerm = addRes.getAdditionalTerm(i, eojRes);
	            sb.append(addTerm);
	            sb.append("\t");
	            
	            int from = addRes.getMorphStart(i);
	            int to = addRes.getMorphEnd(i);
	            sb.append(from+"-"+to+" ");
	            
	            byte addTag = addRes.getAddTags()[i];
	            if(addTag==1)
	                sb.append("hanja");
	            else if(addTag==2)
	                sb.append("comp");
	            else if(addTag==3)
	                sb.append("xpnoun");
	            else if(addTag==4)
	                sb.append("phrase_syn");                
	            sb.append("\n");
	        }
        }

        sb.append("\n");

        return sb.toString();
    }
	
	/**
	 * Writes the eojeol text with its prefer level, then each of its morphs. Morph indices run
	 * from one past the previous eojeol's last morph to this eojeol's last morph; e.g. ends 2 and
	 * 5 give eojeol 1 the morphs 3 to 5. A level of 0 forces main tag names even when detail tags
	 * are in use; otherwise detail mode prints lowercase left and right names.
	 */
	private StringBuffer toStringEoj(int idx, JianaResult result){
        Eoj eojRes = result.getEoj();
        Morph morphRes = result.getMorph();
        MultiLRTag tagRes = (MultiLRTag)result.getTag();

        StringBuffer sb = new StringBuffer();

        boolean useDetailTag = tagRes.useDetailTag();
        boolean analyzedPrefer=(eojRes.getEojPrcPrefer(idx) == 0)?true:false;

        sb.append(eojRes.getData(idx));
        sb.append("(LEVEL"+eojRes.getEojPrcPrefer(idx)+")\t");

        short begMorph = (short)(idx > 0 ? eojRes.getMorphOfEojEnd(idx-1)+1 : 0);
        short endMorph = (short)eojRes.getMorphOfEojEnd(idx);

        for (short i = begMorph; i <= endMorph; i++) {
        	
            sb.append(morphRes.getData(i)).append(' ');

            if (useDetailTag && !analyzedPrefer) {
            	int lTag = tagRes.getTag(i, 0);
            	String lTagName = DQTagDic.tag.left.getName(lTag);
            	
            	int rTag = tagRes.getRTagByWord(i, 0);
            	String rTagName = DQTagDic.tag.right.getName(rTag);
            	
                sb.append(lTagName.toLowerCase());
                sb.append(' ').append(rTagName.toLowerCase());
            }
            else
            {
            	int tag = tagRes.getTag(i, 0);
            	String tagName = DQTagDic.tag.main.getName(tag);
            	sb.append(tagName);
            }
        		
        	
            // The bracket lists every tag slot of the morph, then the tag data for it.
            int tagCntOfMorph = tagRes.getTagCount(i);
            
            sb.append(" (");
            for (int j = 0; j < tagCntOfMorph; j++) {
            	int tag = tagRes.getTag(i, j);
                if (useDetailTag && !analyzedPrefer) {
                    sb.append(DQTagDic.tag.left.getName(tag).toLowerCase()).append(' ');
                }
                else
                    sb.append(DQTagDic.tag.main.getName(tag).toLowerCase()).append(' ');
            }            
            sb.append(tagRes.getData(i));
            sb.append(")");
            // The tab goes only between morphs, so buildString's newline follows the last morph
            // directly.
            if (i != endMorph) sb.append("\t");
        }

        return sb;
    }

	/**
	 * Writes one line per term: the word, a tab, a marker (tagStrings[0] on the first term,
	 * tagStrings[1] on the last), another tab, then the stem, a backslash and the tag name. With a
	 * single term only the first marker appears, since i == 0 is tested first. A header and the
	 * space-separated eojeol texts follow.
	 */
	public JianaResult buildEngResult(JianaResult result) {
		StringBuffer sb = new StringBuffer();
		
		Word wordRes = result.getWord();
		Stem stemRes = result.getStem();
		PosMultiTag tagRes = (PosMultiTag)result.getTag();
		
		int nTerm = wordRes.getCount();
		for(int i=0; i<nTerm; i++) {
			sb.append(wordRes.getData(i)).append("\t");
			if (i == 0) sb.append(TagSet.tagStrings[0]);
			else if(i == nTerm-1) sb.append(TagSet.tagStrings[1]);
			sb.append("\t");
			sb.append(stemRes.getData(i)).append("\\");
			sb.append(TagSet.tagStrings[tagRes.getTag(i)]).append("\n");
		}
		
		Eoj eojRes = result.getEoj();
		int nEoj = eojRes.getCount();
		sb.append("어절 : \n");
		for(int i=0; i<nEoj; i++) {
			sb.append(eojRes.getData(i)).append(" ");
		}
		result.setString(sb.toString());
		return result;
	}
	
}
