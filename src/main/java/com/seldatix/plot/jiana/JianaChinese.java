package com.seldatix.plot.jiana;

import com.seldatix.chiana.tagger.ChianaResult;
import com.seldatix.chiana.tagger.ChianaTagger;
import com.seldatix.jiana.core.result.Eoj;
import com.seldatix.jiana.core.result.Morph;
import com.seldatix.jiana.result.JianaResult;

/**
 * The Chinese tagger under the Jiana contract. The common result holds the morphs, each its own
 * eojeol, and prints as the tagger does; the tagger's own result of the last call is kept for
 * CPLOTAnalyzer, which builds its PLOT data from it.
 */
public class JianaChinese implements Jiana {

	private ChianaTagger tagger;
	private ChianaResult lastResult = null;

	public JianaChinese(ChianaTagger tagger) {
		this.tagger = tagger;
	}

	public void init(String jianaHome) {
		tagger.init(jianaHome, 1);
	}

	public void init2(String dcdDir) {
		tagger.init(dcdDir, 1);
	}

	public void fine() {
		tagger.fine();
	}

	/**
	 * User dictionary entries are dropped here; nothing reaches the Chinese tagger.
	 */
	public void addUserDic(String word, String tag) {
	}

	public JianaResult analyze(char[] line) {
		lastResult = tagger.analyze(line);
		JianaResult result = new JianaResult();
		Eoj eojRes = new Eoj(line);
		Morph morphRes = new Morph();
		for (int i = 0; i < lastResult.morphResult.wordNum; i++) {
			int start = lastResult.morphResult.position[i];
			eojRes.addEoj(start, start + lastResult.morphResult.wordLength[i], i);
			morphRes.addMorph(lastResult.getMorphTermString(i).toCharArray(), start);
		}
		result.setEoj(eojRes);
		result.setMorph(morphRes);
		result.setString(lastResult.toString());
		return result;
	}

	// result_opt is ignored by the Chinese tagger
	public JianaResult analyze(char[] line, byte result_opt) {
		return analyze(line);
	}

	public ChianaResult getChianaResult() {
		return lastResult;
	}
}
