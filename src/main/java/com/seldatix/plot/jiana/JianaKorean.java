/*
 * Passes every Jiana call to the Korean morphological analyzer, using JIANA_FUNC_DEFAULT for both
 * init variants, and converts each returned Result into a JianaResult through
 * JianaResultConverter.
 */
package com.seldatix.plot.jiana;

import com.seldatix.jiana.result.JianaResult;

public class JianaKorean implements Jiana {

	private int JIANA_FUNC_DEFAULT = 1;
	private com.seldatix.jiana.morph.Jiana jiana;
	private JianaResultConverter jrc = new JianaResultConverter();
	
	/**
	 * The analyzer is created once here, so the init, init2, addUserDic and analyze calls all act
	 * on this same instance.
	 */
	public JianaKorean() {
		jiana = new com.seldatix.jiana.morph.Jiana();
	}
	
	
	@Override
	public void init(String jianaHome) {
		jiana.init(jianaHome, JIANA_FUNC_DEFAULT);
	}
	
	@Override
	public void init2(String dcdDir) {
		jiana.init2(dcdDir, JIANA_FUNC_DEFAULT);
	}


	@Override
	public void fine() {
		jiana.fine();
	}

	@Override
	public void addUserDic(String word, String tag) {
		jiana.addUserDic(word, tag);
	}


	@Override
	public JianaResult analyze(char[] line) {
		return jrc.buildKorJianaResult(jiana.analyze(line));
	}


	@Override
	public JianaResult analyze(char[] line, byte result_opt) {
		return jrc.buildKorJianaResult(jiana.analyze(line, result_opt));
	}

}
