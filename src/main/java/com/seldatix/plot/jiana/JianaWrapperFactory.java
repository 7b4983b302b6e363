package com.seldatix.plot.jiana;

import com.seldatix.plot.prop.PLOTLanguage;

public class JianaWrapperFactory {

	/**
	 * Returns null for every language but KOREAN.
	 */
	public static Jiana createJiana(PLOTLanguage lang) {
		
		if (lang == PLOTLanguage.KOREAN)
		{
			return new JianaKorean();
		}
		
		return null;
	}
}
