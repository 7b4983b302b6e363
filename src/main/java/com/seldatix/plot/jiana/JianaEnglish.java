/*
 * Adapts PosTagger to the Jiana contract. Each analyze call fills a new EJianaBuffer from the line
 * and runs the tagger on it. JianaResultConverter then turns the buffer into a JianaResult, so no
 * buffer state carries over between calls.
 */
package com.seldatix.plot.jiana;

import com.seldatix.ejiana.tagger.EJianaBuffer;
import com.seldatix.ejiana.tagger.PosTagger;
import com.seldatix.jiana.result.JianaResult;

public class JianaEnglish implements Jiana {

	private PosTagger eJiana = new PosTagger();
	private JianaResultConverter jrc = new JianaResultConverter();
	
	public JianaResult analyze(char[] line) {
		EJianaBuffer buf = new EJianaBuffer();
		buf.init(line);
		eJiana.analyze(buf);
		return jrc.buildEngJianaResult(buf);
	}
	
	public void init(String jianaHome) {
		eJiana.init(jianaHome, 1);		
	}
	
	public void init2(String dcdDir) {
		eJiana.init2(dcdDir, 1);
	}

	public void fine() {
		eJiana.fine();		
	}

	/**
	 * User dictionary entries are accepted here but discarded, so the English tagger never sees
	 * them.
	 */
	public void addUserDic(String word, String tag) {
	}

	// result_opt is ignored by the English tagger
	public JianaResult analyze(char[] line, byte result_opt) {
		EJianaBuffer buf = new EJianaBuffer();
		buf.init(line);
		eJiana.analyze(buf);
		return jrc.buildEngJianaResult(buf);
	}

}
