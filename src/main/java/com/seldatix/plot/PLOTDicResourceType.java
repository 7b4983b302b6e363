/*
 * Lists dictionary resources, each with a dotted key in rscKey, and resolves a constant from its
 * name through a map built once in the static block.
 */
package com.seldatix.plot;

import java.util.HashMap;
import java.util.Map;

/**
 * PLOT 사전의 리소스 패스 타입 관리 클래스 
 */
public enum PLOTDicResourceType {
	DIC_TXT_MAP_PAT 	("resources.plot.dic.txt.map.pat"), 
	DIC_TXT_CATEGORY 	("resources.plot.dic.txt.category"), 
	DIC_DCD_CATEGORY	("resources.plot.dic.dcd.category"), 
	DIC_DCD_CATEGORY_CORE ("resources.plot.dic.dcd.category.core"),
	DIC_TXT_CENTER_PAT ("resources.plot.dic.txt.center.pat"),
	DIC_TXT_LEFT_PAT ("resources.plot.dic.txt.left.pat"),
	DIC_TXT_RIGHT_PAT ("resources.plot.dic.txt.right.pat"),
	DIC_TXT_PREFER_PAT ("resources.plot.dic.txt.prefer.pat"),
	DIC_TXT_REMOVE_PAT ("resources.plot.dic.txt.remove.pat"), 
	DIC_TXT_MACRO_PAT ("resources.plot.dic.txt.macro.pat"), 
	DIC_DCD_PAT ("resources.plot.dic.dcd.pat"),
	DIC_TXT_STOPWORD ("resources.plot.dic.txt.stopword"),
	DIC_DCD_STOPWORD ("resources.plot.dic.dcd.stopword"),
	DIC_DCD_MERGE_POS_TAG ("resources.plot.dic.dcd.merge.pos.tag"),
	DIC_DCD_JOSA_ELIM_LIST ("resources.plot.dic.dcd.josa.elim.list"), 
	DIC_DCD_NE_MODIFY_RULE ("resources.plot.dic.dcd.ne.modify.rule"), 
	DIC_DCD_CHUNK_RULE ("resources.plot.dic.dcd.chunk.rule"), 
	DIC_DCD_SYMBOL_PAIR_PAT ("resources.plot.dic.dcd.symbol.pair.pat"), 
	DIC_DCD_ENTITYHIGH_PAT ("resources.plot.dic.dcd.entityhigh.pat"),
	DIC_DCD_DATE_DIC ("resources.plot.dic.dcd.date.dic")
	;
	
	/**
	 * Dotted key each constant carries; getType never searches by it.
	 */
	public final String rscKey;
	private static final Map<String, PLOTDicResourceType> map = new HashMap<String, PLOTDicResourceType>();
 
	static {
	    for (PLOTDicResourceType type : PLOTDicResourceType.values()) {
	      // Keys come from toString(), which for these constants is the constant name such as
	      // DIC_DCD_PAT, not rscKey.
	      map.put(type.toString(),  type);
	    }
	  }
 
	private PLOTDicResourceType(String rscKey) {
		this.rscKey = rscKey; 
	}
 
	 /**
	  * Returns null rather than throwing like valueOf for unknown names, including null:
	  * getType("DIC_DCD_PAT") finds DIC_DCD_PAT, getType("resources.plot.dic.dcd.pat") finds
	  * nothing.
	  */
	 public static PLOTDicResourceType getType(String s) {
		 if (map.containsKey(s)) 
			 return map.get(s);
		 return null;
	 }
	
}
