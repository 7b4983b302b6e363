package com.seldatix.plot.jiana;

import com.seldatix.jiana.core.result.Eoj;
import com.seldatix.jiana.core.result.Morph;
import com.seldatix.jiana.result.JianaResult;
import com.seldatix.jpiana.analyze.Jpiana;
import com.seldatix.jpiana.analyze.JpianaResult;

/**
 * The Japanese analyzer under the Jiana contract. The common result holds the morphs, each its own
 * eojeol, and prints as the analyzer does; the analyzer's own result of the last call is kept for
 * JPLOTAnalyzer, which builds its PLOT data from it.
 */
public class JianaJapanese implements Jiana {

	private Jpiana tagger;
	private JpianaResult lastResult = null;

	public JianaJapanese(Jpiana tagger) {
		this.tagger = tagger;
	}

	public void init(String jianaHome) {
		tagger.init(jianaHome, 10);
	}

	public void init2(String dcdDir) {
		tagger.init(dcdDir, 10);
	}

	public void fine() {
		tagger.fine();
	}

	/**
	 * User dictionary entries are dropped here; nothing reaches the Japanese analyzer.
	 */
	public void addUserDic(String word, String tag) {
	}

	public JianaResult analyze(char[] line) {
		lastResult = tagger.analyze(line);
		JianaResult result = new JianaResult();
		Eoj eojRes = new Eoj(line);
		Morph morphRes = new Morph();
		for (int i = 0; i < lastResult.nTerm; i++) {
			int start = lastResult.termStart[i];
			eojRes.addEoj(start, start + lastResult.termLength[i], i);
			morphRes.addMorph(lastResult.getMorphString(i).toCharArray(), start);
		}
		result.setEoj(eojRes);
		result.setMorph(morphRes);
		result.setString(lastResult.toString());
		return result;
	}

	// result_opt is ignored by the Japanese analyzer
	public JianaResult analyze(char[] line, byte result_opt) {
		return analyze(line);
	}

	public JpianaResult getJpianaResult() {
		return lastResult;
	}
}
