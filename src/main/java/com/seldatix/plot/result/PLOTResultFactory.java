/*
 * Picks the PLOTResult subclass for a language; any other value, including null, yields null, so
 * callers must check what comes back.
 */
package com.seldatix.plot.result;

import com.seldatix.plot.prop.PLOTLanguage;

public class PLOTResultFactory {

	public static PLOTResult createPLOTResult(PLOTLanguage lang) {
		if (lang == PLOTLanguage.KOREAN)
			return new KPLOTResult();
		else if (lang == PLOTLanguage.ENGLISH)
			return new EPLOTResult();
		else if (lang == PLOTLanguage.CHINESE)
			return new CPLOTResult();
		else if (lang == PLOTLanguage.JAPANESE)
			return new JPLOTResult();
		else
			return null;
	}
	
}
