package com.seldatix.plot.result;

import com.seldatix.jiana.result.JianaResult;
import com.seldatix.plot.PatternEntry;

/**
 * 엔터티 추출 결과
 * Entity i owns the slots i*4 .. i*4+3 of the pattern, pos, size and range arrays. Slots 1, 2
 * and 3 are the left, center and right items, and range slots 1 to 3 hold the entity's {start,
 * end, length} in input offsets. Slot 0 describes the entity itself: pattern is its tag, pos its
 * rank in plot_entity_extract.dic (-1 when a post step set it), size the length of its text and
 * range its eojeol index.
 */
public abstract class PLOTResult {
	protected JianaResult jianaResult = null;

	protected String[] ne_res = new String[0];
	protected String[] pattern = new String[0];
	protected int[] pattern_pos = new int[0];
	protected int[] pattern_size = new int[0];
	protected int[] pattern_range = new int[0];
	protected int[] eoj = new int[0];
	protected int neNum = 0;

	private String[] lexicalArray = new String[0];
	private String[] morTagArray = new String[0];
	private String[] ploTagArray = new String[0];

	protected abstract void setJianaNeeds();

	/**
	 * 새 문장의 분석 준비
	 */
	public void init(String[] lexical) {
		clear();
		lexicalArray = lexical;
	}

	public void clear() {
		neNum = 0;
	}

	public void setJianaResult(JianaResult result) {
		jianaResult = result;
		setJianaNeeds();
	}

	public JianaResult getJianaResult() {
		return jianaResult;
	}

	public void setNE(String ne, String tag, PatternEntry.Item[] item, int eojIdx, int[] range) {
		setNE(ne, tag, item, eojIdx, range, -1);
	}

	public void setNE(String ne, String tag, PatternEntry.Item[] item, int eojIdx, int[] range, int entityNum) {
		if (neNum == ne_res.length) grow(neNum * 2 + 4);
		int idx = neNum * 4;
		ne_res[neNum] = ne;
		eoj[neNum] = eojIdx;
		pattern[idx] = tag;
		pattern_pos[idx] = entityNum;
		pattern_size[idx] = ne.length();
		pattern_range[idx] = eojIdx;
		for (int i = 0; i < 3; i++) {
			pattern[idx + i + 1] = item[i].pattern;
			pattern_pos[idx + i + 1] = item[i].pos;
			pattern_size[idx + i + 1] = item[i].size;
			pattern_range[idx + i + 1] = range[i];
		}
		neNum++;
	}

	/**
	 * 엔터티 문자열 교체 (동의어 처리)
	 */
	public void setNE(String ne, int i) {
		ne_res[i] = ne;
	}

	private void grow(int size) {
		ne_res = java.util.Arrays.copyOf(ne_res, size);
		eoj = java.util.Arrays.copyOf(eoj, size);
		pattern = java.util.Arrays.copyOf(pattern, size * 4);
		pattern_pos = java.util.Arrays.copyOf(pattern_pos, size * 4);
		pattern_size = java.util.Arrays.copyOf(pattern_size, size * 4);
		pattern_range = java.util.Arrays.copyOf(pattern_range, size * 4);
	}

	public int getNENum() { return neNum; }

	/**
	 * @return the entities found, or null when there are none
	 */
	public String[] getNE() {
		return neNum == 0 ? null : java.util.Arrays.copyOf(ne_res, neNum);
	}

	public String getNE(int i) { return ne_res[i]; }
	public String getNETag(int i) { return pattern[i * 4]; }
	public String[] getPattern() { return pattern; }
	public int[] getPatternPos() { return pattern_pos; }
	public int[] getPatternSize() { return pattern_size; }
	public int[] getPatternRange() { return pattern_range; }
	public int[] getEoj() { return java.util.Arrays.copyOf(eoj, neNum); }
	public int getEoj(int i) { return eoj[i]; }
	public String getCenterPattern(int i) { return pattern[i * 4 + 2]; }
	public int getCenterPatternPos(int i) { return pattern_pos[i * 4 + 2]; }
	public int getCenterPatternSize(int i) { return pattern_size[i * 4 + 2]; }

	public String[] getLexicalArray() { return lexicalArray; }
	public void setLexicalArray(String[] lexical) { lexicalArray = lexical; }
	public String[] getMorTagArray() { return morTagArray; }
	public void setMorTagArray(String[] morTag) { morTagArray = morTag; }
	public String[] getPloTagArray() { return ploTagArray; }
	public void setPloTagArray(String[] ploTag) { ploTagArray = ploTag; }
	public String getLexical(int i) { return lexicalArray[i]; }
	public String getMorTag(int i) { return morTagArray[i]; }
	public String getPloTag(int i) { return ploTagArray[i]; }

	/**
	 * 엔터티마다 한 줄: 엔터티, 태그, 입력 구간 [start, end)
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < neNum; i++) {
			sb.append(ne_res[i]).append('\t').append(pattern[i * 4]).append('\t')
			  .append(pattern_range[i * 4 + 1]).append('-').append(pattern_range[i * 4 + 2]).append('\n');
		}
		return sb.toString();
	}
}
