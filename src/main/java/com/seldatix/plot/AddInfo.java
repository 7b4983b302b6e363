/*
 * Merges runs of PLOTData entries into single entries taken from a JianaResult's additional
 * records: tag 1 records become "hanja" entries when useHanja is set, and tag 2 records become
 * "comp" entries. adjust runs the hanja pass, fills a position map linking each original index to
 * its post-hanja index, then runs the comp pass, which finds its morphs through that map. Both
 * passes shift a copy of the eoj end indices and write back into the caller's PLOTData.
 */
package com.seldatix.plot;

import com.seldatix.jiana.core.result.Additional;
import com.seldatix.jiana.core.result.Eoj;
import com.seldatix.jiana.core.result.Morph;
import com.seldatix.jiana.result.JianaResult;
import com.seldatix.plot.util.IntegerPool;

import java.util.ArrayList;
import java.util.List;

public class AddInfo {
	private PLOTData	ploData			= null;

	private JianaResult result;
	private IntegerPool iPool			= null;
	private PLOTDataPool dataPool		= null;
	private List<Integer> used			= null;
	
	private PLOT analyzer				= null;
	
	private Additional	addRes;
	private byte[]		addTags;
	private int[] 		addFroms;
	private int[] 		addTos;
	private int			morphCnt;
	private String		addStr;
	
	private Eoj			eojRes;
	private int			eojCnt;
	private short[]		eojEnds;
	
	private Morph		morphRes;
	
	public AddInfo(PLOT analyzer) {
		used = new ArrayList<Integer>();
		this.analyzer = analyzer;
		dataPool = new PLOTDataPool();
	}
	
	public void init(IntegerPool iPool) {
		clear();
		this.iPool = iPool;
	}
	
	public void clear() {
		ploData	= null;
		result = null;
		iPool = null;
		used.clear();
	}
	
	public void fine() {
		clear();
		analyzer = null;
	}
	
	private void setAdditionalInfo(JianaResult result) {
		this.result = result;
		
		addRes = this.result.getAdditional();
		addTags = addRes.getAddTags();
		addFroms = addRes.from;
		addTos = addRes.to;
		morphCnt = result.getMorph().getCount();
		
		eojRes = result.getEoj();
		eojCnt = eojRes.getCount();
		int[] intEojEnds = eojRes.getArrayMorphOfEojEnd();
		eojEnds = new short[intEojEnds.length];
		for (int i = 0; i < intEojEnds.length; i++)
			eojEnds[i] = (short) intEojEnds[i];
		morphRes = result.getMorph();
	}
	
	public void adjust(PLOTData pData, JianaResult result, boolean useHanja) {
		setAdditionalInfo(result);

		//어절 끝 형태소 위치 카피
		short[] eojEnd = new short[eojCnt];
		System.arraycopy(eojEnds, 0, eojEnd, 0, eojCnt);

		ploData = pData;

		int[] hanja_pos = iPool.get(ploData.lex.length, -1);

		if(useHanja) {
			makeAddHanja(used, hanja_pos, eojEnd);
		}
		
		// Each slot still at -1 becomes one more than the slot before it (0 at the start), e.g.
		// [0,1,1,-1] becomes [0,1,1,2].
		adjustHanjaPos(hanja_pos);
		makeAddComp(used, hanja_pos, eojEnd);
		
		// clear() nulls iPool, so init must run again before the next adjust.
		clear();
	}
	
	private void adjustHanjaPos(int[] hanjaPos) {
		for(int t=0; t<hanjaPos.length; t++){
			if(hanjaPos[t] == -1){
				hanjaPos[t] = t != 0 ? hanjaPos[t-1] + 1 : 0;
			}
		}
	}
	
	private void makeAddHanja(List<Integer> used, int[] hanjaPos, short[] eojEnd) {
		int idxLex = 0;
		int idxComp = 0;
		PLOTData tmpData = null;
		
		int j;
		int addCnt = addRes.getCount();
		
		for (int i = 0; i < addCnt; i++) {
			// Only tag 1 is handled here; a record starting before idxLex overlaps a span already
			// collapsed and is skipped.
			if(addTags[i] != 1 || addFroms[i] - idxLex < 0) {
				continue;
			}
			boolean isComp = false;
			
			// If any later record lies inside this one's span, this record is skipped and the
			// inner one is left for its own turn.
			for (j = i + 1; j < addCnt; j++) {
				if (addFroms[i] <= addFroms[j] && addTos[i] >= addTos[j]) {
					isComp = true;
					break;
				}
			}

			if (isComp) {
				continue;
			}

			if (tmpData == null)
				tmpData = dataPool.getPLOData(morphCnt + 1);
			
			for (int u = addFroms[i]; u <= addTos[i]; u++) {
				used.add(u);
			}
			
			adjustHanjaEojEnd(hanjaPos, eojEnd, idxLex, idxComp, addFroms[i], addTos[i]);
			
			// The gap of addFroms[i]-idxLex entries is copied unchanged and the merged entry lands
			// right after it; e.g. idxLex 0, idxComp 0 and record 1..3 copy entry 0, write index
			// 1, then set idxComp 2 and idxLex 4.
			tmpData.copy(ploData, idxLex, idxComp, addFroms[i] - idxLex);
			
			int index = idxComp + addFroms[i] - idxLex;
			addStr = new String(addRes.getData(i));

			tmpData.lex[index] = addStr;
			tmpData.morphTag[index] = "hanja";
			tmpData.rangeStart[index] = ploData.rangeStart[addFroms[i]];
			// Spans from the first merged entry's start to the last one's end, e.g. starts 0 and 4
			// with last length 2 give 6.
			tmpData.rangeLength[index] = ploData.rangeStart[addTos[i]] + ploData.rangeLength[addTos[i]] - tmpData.rangeStart[index];
			tmpData.addMorphPos[index] = addTos[i] - addFroms[i];

			String plo = analyzer.getMeanTagSet(addStr, tmpData.morphTag[index]);
			tmpData.meanTag[index] = plo;
			
			idxComp = index + 1;
			idxLex = addTos[i] + 1;
		}

		if (tmpData != null) {
			tmpData.copy(ploData, idxLex, idxComp, ploData.lex.length - idxLex);
			
			// New length is the entries written plus the untouched tail; assign gives ploData
			// fresh arrays and copy then fills them from tmpData.
			ploData.assign(idxComp + ploData.meanTag.length - idxLex);
			
			ploData.copy(tmpData);
		}
	}

	/**
	 * Gap indices get consecutive positions continuing from the previous slot, and from..to all
	 * share the next one; e.g. idxLex 0, from 2, to 4 gives 0,1,2,2,2. Eoj ends past the merged
	 * entry are then lowered by to-from.
	 */
	private void adjustHanjaEojEnd(int[] hanja_pos, short[] eojEnd, int idxLex, int idxComp, int from, int to) {
		int h, e;
		int pos = 0;
		
		if(idxLex == 0)
			pos = 0;
		else
			pos = hanja_pos[idxLex-1] + 1;
		
		for(h = idxLex; h < from; h++)
			hanja_pos[h] = pos++;

		if(from == 0)
			pos = -1;
		else
			pos = hanja_pos[from-1];
		for(h = from; h <= to; h++)
			hanja_pos[h] = pos + 1;
		
		int n_idx = idxComp + from - idxLex;
		short offset = (short) (to - from);

		for(short i=0; i < eojEnd.length - 1; i++ ){
			if(n_idx == 0 || n_idx <= eojEnd[0]) {
				eojEnd[i] -= offset;
				continue;
			}
			if(n_idx > eojEnd[i] && n_idx <= eojEnd[i+1]){
				for(e = i; e < eojEnd.length - 1; e++){
					eojEnd[e+1] = (short) (eojEnd[e+1] - offset);
				}
			}
		}
	}
	
	/**
	 * Same walk as the hanja pass for tag 2, but bounds are morph indices mapped through
	 * hanja_pos, and fitVal accumulates eoj-end shifts so later lookups use the shifted numbering.
	 */
	private void makeAddComp(List<Integer> used, int[] hanja_pos, short[] eojEnd) {
		PLOTData comp = new PLOTData();
		PLOTData temp = null;

		int from, to, fitVal = 0;
		int l_idx = 0;
		int c_idx = 0;
		int addCnt;
		
		addCnt = addRes.getCount();
		
		for (int i = 0; i < addCnt; i++) {
			if (addTags[i] != 2) {
				continue;
			}
			
			from = addRes.getMorphStart(i); //from morph
			to = addRes.getMorphEnd(i);     //to morph
			String addString = new String(addRes.getData(i));
			
			if (temp == null) {
				temp = dataPool.getPLOData(ploData.lex.length);
			}
			
			int index = 0;
			if (hanja_pos[from] - l_idx < 0)
				continue;

			temp.copy(ploData, l_idx, c_idx, hanja_pos[from] - l_idx);

			short startE = getCompStartEoj(from-fitVal, eojEnd);
			if (startE != -1)
				adjustCompEojEnd(startE, to-fitVal, eojEnd);

			short offset = (short) (hanja_pos[to] - hanja_pos[from]);
			index = c_idx + hanja_pos[from] - l_idx;

			if(adjustCompEojEndMove(c_idx + from - l_idx, offset, eojEnd))
				fitVal += offset;

			temp.lex[index] = addString;
			temp.morphTag[index] = "comp";
			temp.addMorphPos[index] = to - from;

			// Since index = c_idx + hanja_pos[from] - l_idx, these reduce to hanja_pos[from] and
			// hanja_pos[to], the ploData positions of the first and last merged entries.
			final int firstMorphIdx = (index) - (c_idx - l_idx);
			final int lastMorphIdx = (index) - (c_idx - l_idx) + offset;
			
			temp.rangeLength[index] = ploData.rangeStart[lastMorphIdx] + ploData.rangeLength[lastMorphIdx] - ploData.rangeStart[firstMorphIdx];
			temp.rangeStart[index] = ploData.rangeStart[firstMorphIdx];

			String tempStr = analyzer.getMeanTagSet(addString, ploData.morphTag[firstMorphIdx]);
			temp.meanTag[index] = ((tempStr != null && tempStr.equals("")) ? null : tempStr);
			
			c_idx = index + 1;
			l_idx = hanja_pos[to] + 1;
		}

		if (temp != null) {	
			// With offset -l_idx this copies temp.lex.length - l_idx tail entries of ploData after
			// the last written index.
			temp.copyOffset(ploData, l_idx, c_idx, -l_idx);
			comp.assign(c_idx + ploData.lex.length - l_idx);
			comp.copy(temp, 0, 0, comp.lex.length);
			ploData.set(comp.lex, comp.morphTag, comp.meanTag, comp.rangeStart, comp.rangeLength, comp.addMorphPos);
		}
	}
	
	private short getCompStartEoj(int from, short[] eojEnd) {
		short startE = -1;
		for (short i = 0; i < eojCnt; i++) {
			if (eojEnd[i] > -1 && from <= eojEnd[i]) {
				startE = i;
				break;
			}
		}
		
		return startE;
	}
	/**
	 * Finds the first eoj from index from whose end reaches to and gives all earlier ones that
	 * end; e.g. ends [1,3,5], from 0, to 4 become [5,5,5]. With no such eoj nothing changes.
	 */
	private void adjustCompEojEnd(int from, int to, short[] eojEnd) {
		int e = from;
		while (e < eojCnt) {
			if (eojEnd[e] < to) {
				e++;
				continue;
			}
			for (int j = from; j < e; j++)
				eojEnd[j] = eojEnd[e];
			break;
		}
	}

	private boolean adjustCompEojEndMove(int n_idx, short offset, short[] eojEnd) {
		int e = 0;
		boolean isMove = false;
		
		while(e < eojCnt) {
			if (n_idx == 0 || n_idx <= eojEnd[0]) {
				eojEnd[e] -= offset;
				isMove = true;
				e++;
				continue;
			}
			if (n_idx > eojEnd[e] && e < eojEnd.length - 1 && n_idx <= eojEnd[e+1]) {
				int start = 0;
				
				// When n_idx sits exactly on the next end, shifting starts one eoj later so that
				// eoj keeps its end; only ends above 0 are lowered.
				if (n_idx == eojEnd[e + 1] && e < eojEnd.length - 2)
					start = e + 2;
				else
					start = e + 1;
				
				for(int e1 = start; e1 < eojCnt; e1++){
					if(eojEnd[e1] > 0){
						eojEnd[e1] = (short) (eojEnd[e1] - offset);
						isMove = true;
					}
				}
				
				return isMove;
			}
			e++;
		}
		
		return isMove;
	}
}
