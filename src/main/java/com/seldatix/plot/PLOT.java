/*
 * Finds named entities in a line of text. The morphological analyzer runs first, a language
 * subclass turns its output into per-token data (lexical forms, tags, character ranges), and this
 * class then scans the tokens against pattern dictionaries and writes matches into a result
 * object. getInstance picks the subclass by language. init must run before analyze: it loads the
 * PLOT dictionaries from DicRepo by file name, then the analyzer. Working objects (pData, pattern,
 * pEnt, pItem, range, resultList, pResult) belong to the instance and are reused by every analyze
 * call, and clear() empties pResult at the start of each call.
 */
package com.seldatix.plot;

import com.seldatix.dqdic.dic.DicRepo;
import com.seldatix.dqdic.dic.DicUser;
import com.seldatix.jiana.DicResourceType;
import com.seldatix.jiana.core.result.Eoj;
import com.seldatix.jiana.result.JianaResult;
import com.seldatix.plot.PLOTConst.ANALYZE_OPTION;
import com.seldatix.plot.PLOTConst.ConjunctiveMatch;
import com.seldatix.plot.PLOTConst.PatternType;
import com.seldatix.plot.anlz.CPLOTAnalyzer;
import com.seldatix.plot.anlz.EPLOTAnalyzer;
import com.seldatix.plot.anlz.JPLOTAnalyzer;
import com.seldatix.plot.anlz.KPLOTAnalyzer;
import com.seldatix.plot.hdic.CategoryDic;
import com.seldatix.plot.hdic.CategoryDicShelf;
import com.seldatix.plot.hdic.EntityExtractDic;
import com.seldatix.plot.hdic.PLOTSynonymDic;
import com.seldatix.plot.hdic.PatternDic;
import com.seldatix.plot.hdic.PatternDicShelf;
import com.seldatix.plot.hdic.PosTagGroupDic;
import com.seldatix.plot.hdic.PosTagSpecDic;
import com.seldatix.plot.hdic.StopwordDic;
import com.seldatix.plot.hdic.SymbolPairDic;
import com.seldatix.plot.jiana.Jiana;
import com.seldatix.plot.prop.Configuration;
import com.seldatix.plot.prop.PLOTLanguage;
import com.seldatix.plot.result.PLOTResult;
import com.seldatix.plot.result.PLOTResultFactory;
import com.seldatix.plot.util.CharacterPool;
import com.seldatix.plot.util.IntegerPool;
import com.seldatix.plot.util.LiteTokenizer;
import com.seldatix.plot.util.ShortArrayPool;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

public abstract class PLOT extends DicUser {
	public PLOTLanguage lang;
	protected Jiana jiana;	    // 형태소 분석기 객체
	
	protected PLOTData pData = null;
	protected Pattern pattern = null;
	protected PatternEntry pEnt = null;
	protected PLOTResult pResult = null;
	protected CharacterPool cPool = null;
	protected IntegerPool iPool = null;
	/**
	 * Three slots for the left, center and right pattern items of a match. extractNE later points
	 * slots 0 and 2 at pEnt.left and pEnt.right, replacing the items the constructor created.
	 */
	protected PatternEntry.Item[] pItem = null;
	
	private CategoryDicShelf cDicShelf = null;
	
	protected SymbolPairDic symbolPairDic = null;
	private CategoryDic cDic = null;
	private CategoryDic commonDic = null;
	private PatternDicShelf pDicShelf = null;
	private EntityExtractDic eDic = null;
	private PatternDic pDic = null;
	private PLOTSynonymDic synonymDic = null;
	private PosTagGroupDic posTagGroupDic = null;
	private PosTagSpecDic posTagSpecDic = null;
	
    /**
     * Maps a word to the set of entity types it may not appear in; isStopword consults it.
     */
    protected HashMap<String, HashSet<String>> stopWordMap = null;
    /**
     * Maps a regular expression to the entity types that no token matching it may appear in;
     * isStopPattern consults it.
     */
    protected HashMap<String, HashSet<String>> stopPatternMap = null;
	
	protected String cDicName = null;
	protected String pDicName = null;
	protected String sDicName = null;
	protected String eDicName = null;
	protected String synonymDicName = null;
	protected String posTagGroupName = null;
	protected String posTagSpecName = null;
	protected String symPairDicName = null;
	protected String entityHighDicName = null;
	
	/**
	 * Upper-cased by initPlot, but setDisaCategory stores its argument unchanged; the value
	 * "COMMON" selects the empty category dictionary in registDics and reloadDics.
	 */
	private String categoryName = null;
	
	private ShortArrayPool shortPool = null;
	protected short[] eojEnd = null;
	protected PLOTDataPool pool;
	
	private static final int default_pattern_size = 512;
	
	/**
	 * Upper-case flags passed through analyze to makePLOTData.
	 */
	public static final int TO_UPPER_CASE = 0x00000001;
	public static final int NOT_UPPER_CASE = 0x00000002;
	
	/**
	 * Character span of the entity last built by getNE: [start, end, length]. NESet copies it
	 * because the next match overwrites it.
	 */
	private int[] range = null;
	
	public int postOption = 0;
	
	protected boolean useHanja = false;
	
	/**
	 * Static, so it is shared by all instances; loadNounTag adds to it on every registDics, and
	 * the set ignores duplicates.
	 */
	private static HashSet<String> nounGroupSet = new HashSet<>();
	
	public void setUseHanja(boolean useHanja){
		this.useHanja = useHanja;
	}
	
	// PLOT용
	protected int PLOT_FUNC_FLAG = 0;
	
	/**
	 * Language, PLOT folder and analyzer folder all come from the properties, and the category is
	 * COMMON. If the language is none of the four handled, plot is null and the init call throws
	 * NullPointerException.
	 */
	public static PLOT getInstance(Properties prop) {
		PLOT plot = getInstance(prop.getProperty(Configuration.PROP_KEY_LANG));
		plot.init(prop.getProperty(Configuration.PROP_KEY_PLOT_DCD_FOLDER), prop.getProperty(Configuration.PROP_KEY_JIANA_DCD_FOLDER));
		return plot;
	}
	
	/**
	 * Returns null for any other language; the instance is not initialised, so init must be called
	 * before analyze.
	 */
	public static PLOT getInstance(PLOTLanguage lang) {
		PLOT plot = null;
		
		if (lang == PLOTLanguage.KOREAN) {
			plot = new KPLOTAnalyzer();
		} else if (lang == PLOTLanguage.ENGLISH) {
			plot = new EPLOTAnalyzer();
		} else if (lang == PLOTLanguage.JAPANESE) {
			plot = new JPLOTAnalyzer();
		} else if (lang == PLOTLanguage.CHINESE) {
			plot = new CPLOTAnalyzer();
		}
		
		return plot;
	}
	
	public static PLOT getInstance(String name) {
		return getInstance(PLOTLanguage.getType(name));
	}
	
	public static PLOT getInstance() {
		return getInstance(PLOTLanguage.KOREAN);
	}
	
	public PLOT() {
		this(PLOTLanguage.KOREAN);
	}
	
	public PLOT(PLOTLanguage lang) {
		this.lang = lang;
		cPool = new CharacterPool();
		iPool = new IntegerPool();
	    pattern = new Pattern(cPool);
	    pEnt = new PatternEntry();
		pResult = PLOTResultFactory.createPLOTResult(lang);
		pData = new PLOTData();
		pItem = new PatternEntry.Item[3];
		range = new int[3];
		shortPool = new ShortArrayPool();
		// Fills the item slots from pEnt so pItem[1] always holds a reusable item for setItem.
		for (int i = 0; i < 3; ++i) pItem[i] = pEnt.getItem();
		
		pool = new PLOTDataPool();
	}
	
	/**
	 * Uses folders from PLOTProperties and the COMMON category.
	 */
	public void init() {
		init("COMMON");
	}
	
	public void init(String disaCategory) {
		String plotDcdDicDir = PLOTProperties.getProperty(DicResourceType.DIR_RSC_PLOT_DIC_DCD);
		String jianaDcdDicDir = PLOTProperties.getProperty(DicResourceType.DIR_RSC_JIANA_DIC_DCD);
		
		init(plotDcdDicDir, jianaDcdDicDir, disaCategory);		
	}
	
	/**
	 * 
	 * @param plotDcdDicDir PLOT dcd 사전 폴더
	 * @param jianaDcdDicDir JIANA dcd 사전 폴더
	 */	
	public void init(String plotDcdDicDir, String jianaDcdDicDir) {
		init(plotDcdDicDir, jianaDcdDicDir, "COMMON");
	}
	
	public void init(String plotDcdDicDir, String jianaDcdDicDir, String disaCategory) {
		// Dictionaries are registered before the analyzer is initialised.
		initPlot(plotDcdDicDir, disaCategory);
		initJiana(jianaDcdDicDir);
	}
	
	public void setPostOption(int option) {
		postOption = option;
	}
	
	/**
	 * PLOT 사전 초기화 
	 */
	protected void initPlot(String dicFolder, String disaCategory) {
		// Upper-cased so that any spelling of "common" takes the COMMON branch in registDics.
		categoryName = disaCategory.toUpperCase();
		
		// Each file name is the folder plus a fixed name; registDics looks the dictionaries up in
		// DicRepo under these full paths.
		cDicName = dicFolder + "/" + "plot_category_2.4.dcd";
		pDicName = dicFolder + "/" + "plot_pattern_2.4.dcd";
		sDicName = dicFolder + "/" + "plot_stopword_2.4.dcd";
		posTagGroupName = dicFolder + "/" + "plot_tag_group_2.4.dcd";		
		symPairDicName = dicFolder + "/" + "plot_symbol_pair_2.4.dcd";
		posTagSpecName = dicFolder + "/" + "plot_tag_spec_2.4.dcd";
		synonymDicName = dicFolder + "/" + "plot_synonym_2.4.dcd";
		eDicName = dicFolder + "/" + "plot_entity_extract_2.4.dcd";
		registDics();
	}
	
	public abstract void setDate(String date);

	/**
	 * JIANA 사전 초기화
	 */
	public void initJiana(String dicFolder) {
		System.out.println("[PLOT] JIANA Dictionary Initialization from\t" + dicFolder);
		
		initJianaImpl(dicFolder);
	}

	protected void clear() {
		pResult.clear();
		pData.clear();
	}
	
	/**
	 * 엔터티 추출 작업 수행
	 * @param line 입력 텍스트
	 */
	public PLOTResult analyze(String line) {
		return analyze(line, TO_UPPER_CASE);
	}
	
	/**
	 * Tries candidate patterns starting at curWordPos, longest first, and returns the next
	 * position to scan. patternSize holds the start index of each length group in the pattern
	 * array; group pSize covers patterns of pSize + 1 tokens. Within a group, every dictionary tag
	 * of every pattern that passes pattern.match and the option limit becomes an NESet. Once a
	 * group yields any match, the results are written and the scan jumps past the span. With no
	 * match it returns curWordPos + 1.
	 */
	protected int extractNE(int curWordPos, int maxLen, JianaResult result, int neOption) {
		resultList.clear();
		
		boolean breakFlag = false;
		boolean match = false;
		int matchLevel = -1;
		
		// 패턴 기분치를 가지고 있다.
		int matchOption = ConjunctiveMatch.L_NOR_R;
		
		pattern.setCandidateSets(pDic.leftMidTerms, pDic.centerMidTerms, pDic.righMidTerms);
		int[] patternSize = pattern.makeCandidatePatterns(curWordPos, maxLen, PatternType.CENTER);
		Eoj eojRes = result.getEoj();
		int eojIdx = getEojIdx(curWordPos, eojRes.getCount(), eojRes.getArrayMorphOfEojEnd());
		
		for (int pSize = patternSize.length - 1; pSize >= 0; --pSize) {
			breakFlag = false;
			int start = patternSize[pSize];
			// The last group runs to the end of the pattern array.
			int end = (pSize != patternSize.length - 1) ? patternSize[pSize + 1] : pattern.getPatternArraySize();
			
			for (int i = start; i < end; i++) {
				// match 성공하면서, 패턴의 길이가 최장길이 이면서, 
				// ((성공한 맨클라스 >= 원하는 매칭 옵션) 또는
				// 성공한 패턴이 원하는 옵션을 만족해야 한다.
				String pStr = pattern.getPatternArray()[i];
				int pLevel = pattern.getPatternLevel()[i];
				// After the first match, only patterns of the same level are tried in this group.
				if (match && matchLevel != pLevel) break;
				
				int groupId = -1;
				
				if ((groupId = pDic.getPatternGroupId(pStr, PatternType.CENTER)) == -1)
					continue;
				
				int[] tagset = pDic.getTagSet(groupId);
				// The tag set holds pairs: the tag at even indexes and its match option at the
				// next index.
				for (int j = 0; j < tagset.length; j+=2) {
					if ((tagset[j + 1] > matchOption) || 
							(pattern.match(curWordPos, pSize + 1, tagset[j], tagset[j +1], pEnt)) == false)
						continue;
					
					// A remove pattern ends the search in this length group. If nothing matched
					// yet, shorter lengths are still tried.
					if (Pattern.isRemovePattern(tagset[j])) {  // 이 패턴이 포함되면 분석 대상에서 제외
						breakFlag = true;
						break;
					}
					
					pItem[0] = pEnt.left; pEnt.setItem(pStr, curWordPos, pSize + 1, pItem[1]); pItem[2] = pEnt.right;
					
					// Uses characters 1 to 4 of the tag's decimal text, so tag 123456 looks up
					// "2345"; a tag with fewer than five digits throws
					// StringIndexOutOfBoundsException.
					String group = pDic.getNETag(Integer.toString(tagset[j]).substring(1, 5));
					
					// 추출된 엔터티 생성
					String ne = getNE(curWordPos, eojRes, pSize, group);
					// Null means some token in the span is a stopword or stop pattern for this
					// type.
					if (ne == null) continue;
					
					int rank = eDic.getEntityRank(group);
					// A type with no rank in the entity dictionary for the category is dropped.
					if (rank == -1) continue;
					
					matchOption = tagset[j + 1];
					resultList.add(new NESet(ne.trim(), group, pItem, eojIdx, range, rank, matchOption));
					match = true;
					matchLevel = pLevel;
				}
				
				if (breakFlag) break;
			}
			
			if (match) {
				addResultOrder(resultList, matchOption, neOption);
				return curWordPos + pSize + 1;
			}
		}
		
		return curWordPos + 1;
	}
	
	/**
	 * Sorts by rank, lowest first, and writes to pResult only the entries whose option equals the
	 * final, lowest option, so entries accepted earlier under a looser option are skipped.
	 * Collections.sort is stable, so equal ranks keep discovery order. With ONE_NE_OPTION only the
	 * first qualifying entry is written.
	 */
	protected void addResultOrder(ArrayList<NESet> resultList, int matchOption, int neOption) {
		if(resultList.size() == 0) return;
		
		// 엔터티 순위 기준 정렬
		Collections.sort(resultList);
		
		for (NESet neResult:resultList) {
			neSet = neResult;
			if (neSet.matchOption != matchOption) continue;
			
			for (int j=0; j<3; j++) {
				// Rebuilds the three pattern items from the values saved in the NESet, since pItem
				// has been reused since then.
				pEnt.setItem(neSet.itemPattern[j], neSet.itemPos[j], neSet.itemSize[j], pItem[j]);
			}
			pResult.setNE(neSet.ne, neSet.group, pItem, neSet.eojIdx, neSet.range, neSet.entityNum.intValue());
			if (neOption == ANALYZE_OPTION.ONE_NE_OPTION) return;
		}
	}
	
	/**
	 * The base version returns the token position unchanged.
	 */
	protected int getEojIdx(int curWordPos, int eojCount, int[] eojEnds) {
		return curWordPos;
	}
	
	
	/**
	 * The base version always appends a single space.
	 */
	protected void appendSpace(StringBuffer sb, int curWord, int eojCount, int[] morphOfEojEnd) {
		sb.append(' ');
	}
	
	
	/**
	 * Joins tokens pos through pos + patternSize inclusive and sets range from the first to the
	 * last token. For example, first token start 0 length 3 and last token start 4 length 5 give
	 * diff 4, length 9 and end 9, so range is [0, 9, 9]. Returns null as soon as any token is
	 * blocked for neType.
	 */
	private String getNE(int pos, Eoj eoj, int patternSize, String neType) {
		StringBuffer sb = new StringBuffer();
		
		sb.append("");
		for (int n = pos; n < pos + patternSize + 1; n++) {	
			if(isStopword(getLexicalArray()[n], neType) || isStopPattern(getLexicalArray()[n], neType)){
				return null;
			} else {
				sb.append(getLexicalArray()[n]);
				if(n < pos + patternSize) {
					// The separator is appended after each token except the last.
					appendSpace(sb, n, eoj.getCount(), eoj.getArrayMorphOfEojEnd());
				}
				
				int diff = 0;
				if(n == pos) {
					range[0] = pData.rangeStart[n];
				} else {
					diff = pData.rangeStart[n] - range[0];
				}
				range[2] = pData.rangeLength[n] + diff;
				range[1] = range[0] + range[2];
			}
			
		}
		
		return sb.toString();
	}

	private boolean isStopword(String word, String neType) {
		HashSet<String> neTypeSet = stopWordMap.get(word);
		if(neTypeSet == null) return false;
		
		if (neTypeSet.contains(neType)) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Each key is used as a regular expression with String.matches, so it must match the whole
	 * word. Every key is tried for every token.
	 */
	private boolean isStopPattern(String word, String neType) {
		Iterator<String> iterPattern = stopPatternMap.keySet().iterator();
		
		while(iterPattern.hasNext()) {
			String pattern = iterPattern.next();
			if (word.matches(pattern)) {
				HashSet<String> neTypeSet = stopPatternMap.get(pattern);
				if(neTypeSet == null) continue;
				if (neTypeSet.contains(neType)) {
					return true;
				}
			}
		}
		
		return false;
	}
	
	private void assignPLOData(int size) {
		pData = pool.getPLOData(size);
	}
	
	protected String getPosTagGroup(String tag) {
		return posTagGroupDic.getPosTagGroup(tag);
	}
	
	/**
	 * 사전 라인에서 탭 앞의 의미태그 부분만 반환
	 */
	private String getDicMeanTagOnly(String dicLine) {
		int idx = dicLine.indexOf("\t");
		if (idx < 0) return dicLine;
		return dicLine.substring(0 , idx);
	}
	
	/**
	 * Joins the category tags and the COMMON tags with '|'. A tag written as "tag-suffix" is kept,
	 * without its suffix, only when the suffix equals rmMorphTag; tags without '-' are always
	 * kept. For example, "PER-NNP|LOC" gives "PER|LOC" for NNP and "LOC" for NNG. Returns null
	 * when there are no tags or all are filtered out. Both getTag calls must return non-null, with
	 * an empty string meaning no tags.
	 */
	public String getMeanTagSet(String lexical, String rmMorphTag) {
		String meanTagSet = cDic.getTag(lexical);
		String commonTagSet = commonDic.getTag(lexical);
		
		// 추가된 사용자 사전처리 
		if(meanTagSet.length() != 0 && commonTagSet.length() != 0) {
			meanTagSet += "|";
		}
		
		meanTagSet += commonTagSet;
		
		if(meanTagSet.length() != 0) {
			int idx;
			// With no '-' anywhere, the merged string is returned as is.
			if ((idx = meanTagSet.indexOf('-')) < 0) return meanTagSet;
			StringBuffer sb = new StringBuffer("");
			LiteTokenizer lt = new LiteTokenizer(meanTagSet, '|');
			while(lt.hasMoreTokens()) {
				meanTagSet = lt.nextToken();
				if ((idx = meanTagSet.indexOf('-')) != -1) {
					if (!rmMorphTag.equals(meanTagSet.substring(idx+1))) continue;
					if(sb.length() == 0) sb.append(meanTagSet.substring(0, idx));
					else sb.append("|").append(meanTagSet.substring(0, idx));
				} else {
					if(sb.length() == 0) sb.append(meanTagSet);
					else sb.append("|").append(meanTagSet);
				}
			}
			if(sb.length() == 0) return null;
			return sb.toString();
		} else {
			return null;
		}
	}
	
	protected String getMorphSpecTag(String lexTag) {
		return posTagSpecDic.getPosTagSpec(lexTag);
	}
	
	/**
	 * 
	 * @return 명사 태그
	 */
	public static HashSet<String> getNounGroupSet() {
		return nounGroupSet;
	}
	
	/**
	 * 
	 * @return PLOT 분석 데이터
	 */
	public PLOTData getPloData() {
		return pData;
	}

	/**
	 * Fetches each dictionary from DicRepo by file name and records this instance against it. If
	 * any dictionary is missing, the method prints an error and returns at once, so every field
	 * after it stays unset. pattern.assign runs only after pDic is known.
	 */
	protected void registDics() {
		cDicShelf = (CategoryDicShelf)DicRepo.getDic(cDicName);
		if (cDicShelf == null) {
			System.err.println("[PLOT] process: cannot register semantic hierarchy dictionary.");
			return;
		}
		// 의미 관계 사전 등록
		DicRepo.recordDic(cDicName, this);
		// COMMON 카테고리는 주제 사전 대신 빈 사전 객체를 사용
		if (categoryName.equals("COMMON")) {
			cDic = new CategoryDic();
		} else {
			cDic = cDicShelf.getDic(categoryName);
		}
		// 공통 사전 참조용
		commonDic = cDicShelf.getDic("COMMON");
		
		pDicShelf = (PatternDicShelf)DicRepo.getDic(pDicName);
		if (pDicShelf == null) {
			System.err.println("[PLOT] process: cannot register pattern dictionary.");
			return; 
		}
		DicRepo.recordDic(pDicName, this);
		// 패턴 사전(PD) 구성 
		pDic = pDicShelf.getDic(categoryName);
		
		StopwordDic stopwordDic = (StopwordDic)DicRepo.getDic(sDicName);
		if (stopwordDic == null) {
			System.err.println("[PLOT] process: cannot register stopword dictionary.");
			return;
		}
		DicRepo.recordDic(sDicName, this);
		
		eDic = (EntityExtractDic)DicRepo.getDic(eDicName);
		if (eDic == null) {
			System.err.println("[PLOT] process: cannot register entity extract dictionary.");
			return;
		}
		
		// Selects the category inside the entity dictionary, so getEntityRank answers for this
		// category.
		eDic.setDic(categoryName);
		DicRepo.recordDic(eDicName, this);
		
		posTagGroupDic = (PosTagGroupDic)DicRepo.getDic(posTagGroupName);
		if (posTagGroupDic == null) {
			System.err.println("[PLOT] process: cannot register postag group dictionary.");
			return;
		}
		DicRepo.recordDic(posTagGroupName, this);

		posTagSpecDic = (PosTagSpecDic)DicRepo.getDic(posTagSpecName);
		if (posTagSpecDic == null) {
			System.err.println("[PLOT] process: cannot register postag spec dictionary.");
			return;
		}
		DicRepo.recordDic(posTagSpecName, this);
		
		stopWordMap = stopwordDic.getStopWordMap(categoryName);
		stopPatternMap = stopwordDic.getStopPatternMap(categoryName);
		DicRepo.recordDic(sDicName, this);
		
		symbolPairDic = (SymbolPairDic)DicRepo.getDic(symPairDicName);
		if (symbolPairDic == null) {
			System.err.println("[PLOT] process: cannot register symbol pair dictionary.");
			return;
		}
		DicRepo.recordDic(symPairDicName, this);
		
		pattern.assign(default_pattern_size, pDic);
		
		synonymDic = (PLOTSynonymDic)DicRepo.getDic(synonymDicName);
		if (synonymDic == null) {
			System.err.println("[PLOT] null synonym dictionary reference.");
			return;
		}
		DicRepo.recordDic(synonymDicName, this);
		
        loadNounTag();
		
		System.out.println("[PLOT] process: [Category=" + categoryName + "] Registration of PLOT dictionaries is complete.");
	}
	
	/**
	 * Switches category and reloads through reloadDics, which looks the dictionaries up again but
	 * does not call recordDic.
	 */
	public void setDisaCategory(String category) {
		categoryName = category;
		reloadDics();
	}
	
	private void loadNounTag() {
		for (String noun:PLOTConst.NOUN_LIST) nounGroupSet.add(noun);
	}
	
	/**
	 * Reads lines of exactly two tab- or space-separated fields: word and category. Other lines,
	 * blank ones included, are printed and skipped. A repeated word collects its categories joined
	 * by commas: "a X" and "a Y" give "a" -> "X,Y". On IOException it returns the entries read so
	 * far.
	 */
	protected HashMap<String, String> loadStopwordDic(String filename) {
		HashMap<String, String> map = new HashMap<String, String>();
		BufferedReader br = null;
		try {
			br = new BufferedReader(new InputStreamReader(new FileInputStream(filename)));
			String line="";  //1문장씩 읽어올 변수
			while((line = br.readLine()) != null) {
				line = line.trim();
				String[] tokens = line.split("[\t ]+");
				if(tokens.length != 2) {
					System.out.println("Format error : " + line);
					continue;
				}
				String word = tokens[0];
				String category = tokens[1];
				
				if(map.containsKey(word)) {
					String newCategory = map.get(word);
					newCategory += ("," + category);
					map.put(word, newCategory);
				} else {
					map.put(word, category);
				}
			}
			br.close();
		} catch (IOException e) {
			System.err.println("Not use stopword");
		}
		
		return map;
	}
	
	public void reloadDics() {
		cDicShelf = (CategoryDicShelf)DicRepo.getDic(cDicName);
		if (cDicShelf == null) {
			System.err.println("[PLOT] process: cannot reload semantic hierarchy dictionary.");
			return;
		}
		
		// 카테고리 사전 의미모듈 등록
		if (categoryName.equals("COMMON")) {
			cDic = new CategoryDic();
		} else {
			cDic = cDicShelf.getDic(categoryName);
		}
		// 공통 사전 참조용
		commonDic = cDicShelf.getDic("COMMON");
		
		pDicShelf = (PatternDicShelf)DicRepo.getDic(pDicName);
		if (pDicShelf == null) {
			System.err.println("[PLOT] process: cannot reload pattern dictionary.");
			return; 
		}
		
		// 패턴 사전 의미모듈 등록
		pDic = pDicShelf.getDic(categoryName);
		
		StopwordDic stopwordDic = (StopwordDic)DicRepo.getDic(sDicName);
		if (stopwordDic == null) {
			System.err.println("[PLOT] process: cannot reload stopword dictionary.");
			return;
		}
		
		eDic = (EntityExtractDic)DicRepo.getDic(eDicName);
		if (eDic == null) {
			System.err.println("[PLOT] process: cannot reload entity extract dictionary.");
			return;
		}
		eDic.setDic(categoryName);
		
		posTagGroupDic = (PosTagGroupDic)DicRepo.getDic(posTagGroupName);
		if (posTagGroupDic == null) {
			System.err.println("[PLOT] process: cannot reload postag group dictionary.");
			return;
		}
		
		posTagSpecDic = (PosTagSpecDic)DicRepo.getDic(posTagSpecName);
		if (posTagSpecDic == null) {
			System.err.println("[PLOT] process: cannot reload postag spec dictionary.");
			return;
		}
		
		stopWordMap = stopwordDic.getStopWordMap(categoryName);
		stopPatternMap = stopwordDic.getStopPatternMap(categoryName);
		
		pattern.assign(default_pattern_size, pDic);
		
		synonymDic = (PLOTSynonymDic)DicRepo.getDic(synonymDicName);
		if (synonymDic == null) {
			System.err.println("[PLOT] null synonym dictionary reference.");
			return;
		}
		
		symbolPairDic = (SymbolPairDic)DicRepo.getDic(symPairDicName);
		if (symbolPairDic == null) {
			System.err.println("[PLOT] process: cannot reload symbol pair dictionary.");
			return;
		}
		
		System.out.println("[PLOT] process: [Category=" + categoryName + "] Reloading PLOT dictionaries is complete.");
	}
	
	/**
	 * Returns the live array of the current pData, which makePLOTData replaces on each analyze.
	 */
	public String[] getLexicalArray() {
		return pData.lex;
	}
	
	public String[] getPloTagArray() {
		return pData.meanTag;
	}
	
	public String[] getMorTagArray() {
		return pData.morphTag;
	}
	
	public short[] getEojEnd() {
		return eojEnd;
	}
	
	protected abstract void initJianaImpl(String dicFolder);
	public abstract void fine();
	
	/**
	 * Uses the current category for synonym substitution.
	 */
	public PLOTResult analyze(String line, int upperOption) {
		return analyze(line, upperOption, categoryName, ANALYZE_OPTION.DEFAULT_OPTION);
	}
	
	public PLOTResult analyze(String line, int upperOption, String category) {
		return analyze(line, upperOption, category, ANALYZE_OPTION.DEFAULT_OPTION);
	}
			
	/**
	 * 엔터티 추출 작업 수행
	 * @param line 입력 텍스트
	 * @param upperOption 대문자 사용여부
	 * @param category 카테고리
	 * @param analOption 분석수행여부
	 * @return 분석 결과 객체
	 */
	public PLOTResult analyze(String line, int upperOption, String category, int analOption) {
		clear();
		int neOption = ((analOption & ANALYZE_OPTION.ONE_NE_OPTION) != 0) ? 
				ANALYZE_OPTION.ONE_NE_OPTION : ANALYZE_OPTION.DEFAULT_OPTION;
		
		JianaResult jResult = jiana.analyze(line.toCharArray());

		pData = makePLOTData(jResult, upperOption);
		pResult.init(pData.lex);
		// Must come before matchProcess, which reads tokens through pattern.
		pattern.initPLOData(pData);
		matchProcess(jResult, neOption);
		pResult.setJianaResult(jResult);
		
		// 형태소 후처리기 적용부분
		postAnalyze(pResult, line, upperOption);
		if((analOption & ANALYZE_OPTION.NOT_SYN_OPTION) == 0) {
			synonymDic.substSynonym(category, pResult);
		}
		
		return pResult;
	}
	
	/**
	 * jiana 형태소 분석수행만 하는 함수
	 * @param line 
	 */
	public JianaResult analyzeJianaOnly(char[] line) {
		return jiana.analyze(line);
	}
	
	/**
	 * jiana 형태소 분석수행만 하는 함수
	 * @param line
	 * @param correctOption
	 */
	public JianaResult analyzeJianaOnly(char[] line, byte correctOption) {
		return jiana.analyze(line, correctOption);
	}
	
	protected abstract PLOTData makePLOTData(JianaResult result, int upperOption);

	/**
	 * Walks the token positions. Each extractNE call returns a position greater than pos, so the
	 * loop ends.
	 */
	protected void matchProcess(JianaResult result, int neOption) {
		int pos = 0;
		int size = getLexicalArray().length;		
		
		while (pos < size) {
			int maxLen = -1;
			// -1 means no pattern can start here; otherwise the value is the longest possible
			// pattern length.
			if ((maxLen = pattern.skipCheck(pos, PatternType.CENTER)) == -1) {
				pos++;
				continue;
			}

			// Clamps to the tokens left: with size 10, pos 8 and a skip value of 5, maxLen is 2.
			maxLen = Math.min(maxLen, size - pos); 
			pos = extractNE(pos, maxLen, result, neOption);
		}
		
		// Explicitly Set lex, morphTag and meanTag
		pResult.setLexicalArray(getLexicalArray());
		pResult.setMorTagArray(getMorTagArray());
		pResult.setPloTagArray(getPloTagArray());
	}
	
	protected abstract void preAnalyze(String line, int upperOption);

	protected abstract void postAnalyze(PLOTResult result, String line, int upperOption);
	
	public String getCategory() {
		return categoryName;
	}
	
	/**
	 * Snapshot of one candidate entity. Items and range are copied because extractNE reuses them.
	 * Ordering is by entityNum, ascending.
	 */
	class NESet implements Comparable<NESet> {
		public String ne;
		public String group;
		public int eojIdx;
		public int[] range;
		public String[] itemPattern = new String[3];
		public int[] itemPos = new int[3];
		public int[] itemSize = new int[3];
		public Integer entityNum;
		public int matchOption;
		
		public NESet(String ne, String group, PatternEntry.Item[] pItem, int eojIdx, int[] range, int entityNum, int matchOption) {
			this.ne = ne;
			this.group = group;
			this.eojIdx = eojIdx;
			this.range = range.clone();
			this.entityNum = Integer.valueOf(entityNum);
			for (int i=0; i<3; i++) {
				this.itemPattern[i] = pItem[i].pattern;
				this.itemPos[i] = pItem[i].pos;
				this.itemSize[i] = pItem[i].size;
			}
			this.matchOption = matchOption;
		}

		@Override
		public int compareTo(NESet obj) {
			return entityNum.compareTo(obj.entityNum);
		}
	}
	/**
	 * Shared candidate list, cleared at the start of each extractNE.
	 */
	protected ArrayList<NESet> resultList = new ArrayList<>();
	protected NESet neSet;
	
	/**
	 * 사용자 사전 추가
	 * @param category
	 * @param meanTag
	 * @param lexical
	 * @return 1: 정상, 2: 이미있다.
	 */
	public int addMeanDic(String category, String meanTag, String lexical, String userDicOption) {
		int returnCode = 1;
		cDicShelf.addMeanDic(category, meanTag, lexical.replace(" ", ""));
		JianaResult jr = jiana.analyze(lexical.toCharArray());
		
		// validation check 1. jiana 형태소 분석결고가 2형태소이상이면 jiana사전에 넣어야한다.
		if (jr.getMorph().getCount() == 1) {
			returnCode = 2;
		}
		// validation check 2. 추가할 lexical 이 jiana 유저사전에 이미 있으면 오류이다.
		if(returnCode != 2) {
			for(int i = 0; i < jr.getAdditional().getCount(); i++){
				if(lexical.replace(" ", "").equals(new String(jr.getAdditional().getData(i)))) {
					returnCode = 2;
					break;
				}
			}
		}
		
		// validation check 3. plot 유저사전에 넣는것 성공되었으면 jiana에도 넣기
		// lexical 에 공백이 포함되어 있을 때 공백이 포함된 상태로 jiana 사전에 추가한다. 
		if(returnCode == 1) {
			// 공백이 포함된 noun 옵션의 lexical 은 jiana 사전에 추가하지 않는다.
			if(!lexical.contains(" ") || !userDicOption.equals("noun") ) {
				jiana.addUserDic(lexical, userDicOption);
			}
		}
		
 		return returnCode;
	}
	
	/**
	 * 특정 카테고리에 대한 엔터티 추출 태그 정보 얻기
	 * @param category
	 */
	public List<String> getNETagAll(String category) {
		// Returns a new empty list for an unknown category.
		if(pDicShelf.hasDic(category) == false) {
			return new ArrayList<String>();
		}
		return pDicShelf.getDic(category).getNETagAll();
	}
	
	/**
	 * 설정한 카테고리에 대한 엔터티 추출 태그 정보 얻기
	 */
	public List<String> getNETagAll() {
		if(pDicShelf.hasDic(categoryName) == false) {
			return new ArrayList<String>();
		}
		return pDicShelf.getDic(categoryName).getNETagAll();
	}
}
