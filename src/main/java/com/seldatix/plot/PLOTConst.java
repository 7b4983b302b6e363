/*
 * Gathers the constants the analyzer shares: dictionary file names and directories, delimiters for
 * dictionary and pattern text, tag lists, and bit flags for results, options, pattern sides,
 * conjunctive matches and post-processing. Binary .dcd names embed PLOT_VERSION, so changing it
 * renames every such file, while the .dic, .pat and .lst names stay fixed.
 */
package com.seldatix.plot;

/**
 * PLOT 상수 관리 클래스
 */
public class PLOTConst {

	// PLOT VERSION
	public static final String PLOT_VERSION					= "2.4";

	// DIC EXTENTION
	public static final String DIC_EXT						= ".dic";
	public static final String DIC_DELIM					= "\t";
	
	// DEFAULT DIC FILE NAME
	public static final String LEXICAL_TXT_DIC_NAME			= "plot_lexical" + DIC_EXT;
	public static final String CATEGORY_TXT_DIC_NAME		= "plot_category" + DIC_EXT;
	/**
	 * Each .dcd name is the base name, an underscore, PLOT_VERSION and .dcd.
	 */
	public static final String CATEGORY_BIN_DIC_NAME		= "plot_category" + "_" + PLOT_VERSION + ".dcd";
	public static final String CATEGORY_BIN_CORE_NAME		= "plot_category_core" + "_" + PLOT_VERSION + ".dcd";
	public static final String RSC_DIC_DIR					= "resources/plot/dic";
	/**
	 * These relative directory names are single segments with no separator.
	 */
	public static final String TXT_RELATIVE_DIR				= "txt";
	public static final String DCD_RELATIVE_DIR				= "dcd";
	public static final String CATEGORY_RELATIVE_DIR		= "category";
	public static final String STOPWORD_RELATIVE_DIR		= "stopword";
	public static final String PATTERN_RELATIVE_DIR			= "pattern";
			
	// PATTERN DIC CONSTRUCTION ============================================
	public static final String PATTERN_DELIM				= "\t";
	public static final String PATTERN_LEN_DELIM			= " ";
	public static final String LRDELIM						= "|";
	/**
	 * Two characters, a tab followed by a space, unlike the one-character delimiters around it.
	 */
	public static final String MACRO_DELIM					= "\t ";
	public static final String MEAN_SYNONYM_DELIM			= ",";
	public static final String PATTERN_CORE_DIC_NAME		= "plot_pattern_core" + "_" + PLOT_VERSION + ".dcd";
	
	public static final String CENTER_PATTERN_TXT_DIC_NAME	= "plot_center" + ".pat";
	public static final String LEFT_PATTERN_TXT_DIC_NAME	= "plot_left" + ".pat";
	public static final String RIGHT_PATTERN_TXT_DIC_NAME	= "plot_right" + ".pat";
	public static final String REMOVE_PATTERN_TXT_DIC_NAME	= "plot_remove" + ".pat";
	public static final String PREFER_PATTERN_TXT_DIC_NAME	= "plot_prefer" + ".pat";
	public static final String MAP_PATTERN_TXT_DIC_NAME		= "plot_map" + ".pat";
	public static final String MACRO_PATTERN_TXT_DIC_NAME	= "plot_macro" + ".pat";
	
	public static final String POSTAG_GROUP_TXT_NAME		= "mergeTag" + ".lst";
	public static final String SYMBOLPAIR_PATTERN_TXT_DIC_NAME	= "plot_symbol_pair" + ".pat";
	public static final String SYMBOLPAIR_PATTERN_BIN_DIC_NAME	= "plot_symbol_pair"+"_"+PLOT_VERSION + ".dcd";
	
	public static final String NOUN_TAG_TXT_NAME			= "nounTag" + ".lst";	
	/**
	 * Spelled with a literal .dic, which equals DIC_EXT.
	 */
	public static final String STOPWORD_TXT_DIC_NAME		= "plot_stopword" + ".dic";	
	public static final String JOSA_TXT_DIC_NAME			= "josa" + ".lst";	
	public static final String JOSA_BIN_DIC_NAME			= "plot_josa" + "_" + PLOT_VERSION + ".dcd";
	
	public static final String ENTITYEXTRACT_TXT_DIC_NAME	= "plot_entity_extract" + ".dic";	
	public static final String ENTITYEXTRACT_BIN_DIC_NAME	= "plot_entity_extract" + "_" + PLOT_VERSION + ".dcd";
	
	public static final String POSTAG_SPEC_TXT_NAME			= "specTag" + ".lst";
	
	public static final String PATTERN_EXT					= ".pat";
	public static final String PATTERN_BIN_DIC_NAME			= "plot_pattern" + "_" + PLOT_VERSION + ".dcd";
	public static final String STOPWORD_BIN_DIC_NAME		= "plot_stopword" + "_" + PLOT_VERSION + ".dcd";
			
	public static final String DEFAUT_DISA_CAT_TYPE			= "COMMON";	
	
	public static final String SYNONYM_TXT_DIC_NAME			= "plot_synonym" + DIC_EXT;
	public static final String SYNONYM_BIN_DIC_NAME			= "plot_synonym" + "_" + PLOT_VERSION + ".dcd";
	public static final String SYNONYM_BIN_CORE_NAME		= "plot_synonym_core" + "_" + PLOT_VERSION + ".dcd";
	
	public static final String POSTAG_GROUP_BIN_DIC_NAME	= "plot_tag_group"+"_"+PLOT_VERSION + ".dcd";
	public static final String POSTAG_SPEC_BIN_DIC_NAME		= "plot_tag_spec"+"_"+PLOT_VERSION + ".dcd";
	public static final String POSTAG_SPEC_CORE_DIC_NAME	= "plot_tag_spec_core"+"_"+PLOT_VERSION + ".dcd";	
	
	/**
	 * Is null, unlike NOUN_TAG_TXT_NAME, so any reader gets no file name from it.
	 */
	public static final String NOUN_TAG_LIST_NAME			= null;
	
	
	/**
	 * A single char, not a String like the other delimiters.
	 */
	public static final char PLOCONFIRM_DEL					= '-'; // PLO태그 삭제 문자

	/**
	 * Nine tags; it includes "comp", the morph tag AddInfo gives merged entries.
	 */
	public static final String [] NOUN_LIST					= new String[] { 
																"noun", "num", "ncn", "ncp", 
																"nq_per", "nq_juso", "nq_etc", "nq_loc", "comp" };
	
	// PATTERN SYNMBOL ====================================================
	public static final String PAT_START_SYMBOL				= "^";
	public static final String PAT_END_SYMBOL				= "$";
	
	// PLO RESULT TYPE ====================================================
	public static final int BASE_PATTERN = 0x00000020;			// 패턴
	public static final int LEXICAL_PATTERN = 0x00000040;		// 사전
	public static final int MTAG_PATTERN = 0x00000080;			// 형태소태그
	
	// ANALYZE OPTION TYPE ====================================================
	public class ANALYZE_OPTION {
		/**
		 * Zero sets no option bit; the two options below take values 1 and 2.
		 */
		public static final int DEFAULT_OPTION = 0x00000000;	// 기본 설정 옵션
		public static final int ONE_NE_OPTION = 0x00000001;	// ONE NE 처리 옵션
		public static final int NOT_SYN_OPTION = 0x00000002;	// 동일뜻 유사어 미분석 처리 옵션
	}
	
	public static final int ALLOFF_FLAG				        = 0x00000000;
	
	// 인덱스 정보 ========================================================
	public static final int IDX_LEXCL						= 0;
	public static final int IDX_MORPH						= 1;
	public static final int IDX_MEAN						= 2;
	
	// PATTERN TYPE =======================================================
	public class PatternType {
		/**
		 * Single-bit flags 1, 2 and 4 for left, center and right patterns.
		 */
		public static final int LEFT							= 0x00000001;
		public static final int CENTER							= 0x00000002;
		public static final int RIGHT							= 0x00000004;
	}
	// CONJUNCTive TYPE =======================================================
	public class ConjunctiveMatch {
		/**
		 * L_AND_R (1) is its own bit, not L_ONLY | R_ONLY.
		 */
		public static final int L_AND_R							= 0x00000001;
		public static final int L_ONLY							= 0x00000002;
		public static final int R_ONLY							= 0x00000004;
		/**
		 * 6 is L_ONLY | R_ONLY (2 | 4); L_NOR_R takes the separate bit 8.
		 */
		public static final int L_OR_R							= 0x00000006;
		public static final int L_NOR_R							= 0x00000008;
	}
		
	public class PostOption {
		public static final int POST_JUSO						= 0x00000001;
		public static final int POST_TIME						= 0x00000002;
		public static final int POST_DAY						= 0x00000004;
		public static final int POST_AMBIGUITY					= 0x00000008;
		/**
		 * 0xf is the OR of the four flags above, 1 | 2 | 4 | 8.
		 */
		public static final int POST_ALL						= 0x0000000f;	
	}
}
