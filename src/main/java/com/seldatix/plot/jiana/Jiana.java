/*
 * Language-neutral contract for a morphological analyzer: prepare it with init or init2, analyze
 * character lines, release it with fine.
 */
package com.seldatix.plot.jiana;

import com.seldatix.jiana.result.JianaResult;

public interface Jiana {

	public void init(String jianaHome);
	public void init2(String dcdDir);
	public void addUserDic(String word, String tag);
	public void fine();
	public JianaResult analyze(char[] line);
	public JianaResult analyze(char[] line, byte result_opt);

}
