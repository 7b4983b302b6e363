/*
 * Analyzes Korean text on top of PLOT: makePLOTData turns a Jiana morpheme result into PLOTData,
 * and postAnalyze then appends extra named entities to the KPLOTResult. Those entities are an
 * address ($JUSO), date and time, days of the week, ambiguous music titles, albums and artists,
 * new terms with their josa removed, and text inside brackets. initPlot must run before any
 * analysis, because it loads the josa eliminator, the date and day generators and the ntPatItem
 * array that every post step uses. The post steps share ntPatItem and overwrite slot 1 before each
 * setNE call.
 */
package com.seldatix.plot.anlz;

import com.seldatix.dqdic.dic.DicRepo;
import com.seldatix.jiana.core.result.Additional;
import com.seldatix.jiana.core.result.Eoj;
import com.seldatix.jiana.core.result.Morph;
import com.seldatix.jiana.core.result.PosTag;
import com.seldatix.jiana.hdic.DQTagDic;
import com.seldatix.jiana.result.JianaResult;
import com.seldatix.plot.AddInfo;
import com.seldatix.plot.PLOT;
import com.seldatix.plot.PLOTConst;
import com.seldatix.plot.PLOTData;
import com.seldatix.plot.PatternEntry;
import com.seldatix.plot.jiana.JianaKorean;
import com.seldatix.plot.prop.PLOTLanguage;
import com.seldatix.plot.result.KPLOTResult;
import com.seldatix.plot.result.PLOTResult;
import com.seldatix.plot.util.DateConst;
import com.seldatix.plot.util.DateGenerator;
import com.seldatix.plot.util.DayOfWeekGenerator;
import com.seldatix.plot.util.EngNumUtil;
import com.seldatix.plot.util.JosaEliminator;

import java.io.IOException;

/**
 * Korean PLOT analyzer
 *
 */
public class KPLOTAnalyzer extends PLOT {
	/**
	 * Created with this analyzer, given iPool and used to adjust each new PLOTData in
	 * makePLOTData, and released in fine().
	 */
	private AddInfo addInfo = null;

	public KPLOTAnalyzer() {
		super(PLOTLanguage.KOREAN);
		addInfo = new AddInfo(this);
	}

	/**
	 * Taken from DicRepo in initPlot and used to strip josa from new terms and from generated date
	 * and time strings.
	 */
	private JosaEliminator jElim = null;
	/**
	 * These stay null when their dictionary file cannot be read in initPlot, and setTimeNE,
	 * setDayNE and setDate call them without a null check.
	 */
	private DateGenerator dateGen = null;
	private DayOfWeekGenerator dayGen = null;

	private String josaListFilePath = null;
	private static final String NEWTERM_TYPE = "$NEWTERM";
	private static final String NEWTERM_PAT = "@josa_eliminated_newterm";
	private static final String UKALL_TAG = "ukall";
	private static final String BRACKET_TYPE = "$IN_BRACKET";
	private static final String JUSO_TYPE = "$JUSO";
	private static final String TIME_TYPE = "$TIME";
	private static final String DATE_TYPE = "$DATE";
	private static final String DAY_TYPE = "$DAYOFWEEK";
	/**
	 * Ends in ">" so that the type letters can be appended to it, for example "$AMBIGUITY>TS".
	 */
	private static final String AMBIGUITY_TYPE = "$AMBIGUITY>";
	/**
	 * AMBIGUITY_TAG, AMBIGUITY_TAG_TYPE and AMBIGUITY_PAT_TYPE are parallel by index: an NE tag
	 * that starts with AMBIGUITY_TAG[j] contributes letter j of each of the other two arrays.
	 */
	private static final String[] AMBIGUITY_TAG = { "$PRODUCT>ART>MUSIC>TITLE",
			"$PRODUCT>ART>MUSIC>ALBUM", "$PERSON>JOB>ARTIST" };
	private static final String[] AMBIGUITY_TAG_TYPE = { "T", "A", "S" };

	private static final String BRACKET_PAT = "@term_in_bracket";
	private static final String JUSO_PAT = "@term_in_juso";
	private static final String TIME_PAT = "@term_in_time";
	private static final String DATE_PAT = "@term_in_date";
	private static final String DAY_PAT = "@term_in_day";
	private static final String AMBIGUITY_PAT = "@term_in_ambiguity_";
	private static final String[] AMBIGUITY_PAT_TYPE = { "t", "a", "s" };
	private static final String BRACKET_LEFT_TAG = "sl";
	private static final String BRACKET_RIGHT_TAG = "sr";

	/**
	 * isJusoTag uses these three tables in three ways: an exact match against the morph tag, a
	 * substring match inside the meaning tag set, and an exact match against the "lexical/tag"
	 * form.
	 */
	private static final String[] JUSO_REL_MORPH_TAG = { "nq_juso", "nq_loc",
			"num", "sd", "nbu" };
	private static final String[] JUSO_REL_MEAN_TAG = { "#housing", "@roadRo",
			"@roadGil", "@location", "#location", "@housing" };
	private static final String[] JUSO_TAG_LEX = { "동/ncn", "//sp" };
	/**
	 * Three items from one PatternEntry. Only index 1 is written here, and each step resets its
	 * pattern, pos and size before calling setNE.
	 */
	private PatternEntry.Item[] ntPatItem = null;

	@Override
	public void fine() {
		// Drops the result and data, releases addInfo and the pattern, and frees both dictionaries
		// that are registered with this instance as owner.
		pResult = null;
		pData = null;
		addInfo.fine();
		pattern.fine();

		DicRepo.freeDic(cDicName, this);
		DicRepo.freeDic(pDicName, this);
	}

	@Override
	protected void initPlot(String dicFolder, String disaCategory) {
		super.initPlot(dicFolder, disaCategory);
		if (jElim == null)
			jElim = new JosaEliminator();
		josaListFilePath = dicFolder + "/" + "plot_josa_2.4.dcd";
		// Replaces the instance created just above, so jElim ends up null, with an error printed,
		// whenever the repository has no entry for this path.
		jElim = (JosaEliminator) DicRepo.getDic(josaListFilePath);
		if (jElim == null) {
			System.err
					.println("[PLOT] process: cannot register josa eliminator dictionary.");
		}
		// The generators are fetched only while still null, so calling initPlot again keeps the
		// ones already loaded.
		if (dateGen == null) {
			try {
				dateGen = DateGenerator.getInstance(dicFolder);
			} catch (IOException e) {
				System.out.println("date.dic is not found");
				dateGen = null;
			}
		}
		if (dayGen == null) {
			try {
				dayGen = DayOfWeekGenerator.getInstance(dicFolder);
			} catch (IOException e) {
				System.out.println("dayMap.dic is not found");
				dayGen = null;
			}
		}
		// Creates the shared pattern items. Without them every post step would fail when it writes
		// ntPatItem[1].
		PatternEntry ntPatEnt = new PatternEntry();
		ntPatItem = new PatternEntry.Item[3];
		for (int i = 0; i < 3; i++)
			ntPatItem[i] = ntPatEnt.getItem();
	}

	@Override
	protected void initJianaImpl(String dicFolder) {
		jiana = new JianaKorean();
		jiana.init2(dicFolder);
	}

	@Override
	protected void preAnalyze(String line, int option) {
	}

	@Override
	protected void postAnalyze(PLOTResult pResult, String line, int option) {
		// The cast requires the base class to produce a KPLOTResult. The four optional steps each
		// run only when their bit is set in postOption, while the new-term and bracket steps
		// always run, in this order.
		KPLOTResult kpResult = (KPLOTResult) pResult;
		if ((postOption & PLOTConst.PostOption.POST_JUSO) != 0)
			setJusoNE(kpResult);
		if ((postOption & PLOTConst.PostOption.POST_TIME) != 0)
			setTimeNE(kpResult, line);
		if ((postOption & PLOTConst.PostOption.POST_DAY) != 0)
			setDayNE(kpResult, line);
		if ((postOption & PLOTConst.PostOption.POST_AMBIGUITY) != 0)
			setAmbiguityNE(kpResult);
		setNewTermNE(kpResult);
		setNEInBracket(kpResult);
	}

	/**
	 * The checks run in order and the first match wins: the two excluded lexicals first, then
	 * meaning tags (skipped when meanTag is null), then morph tags, then lexical/tag pairs. For
	 * example, a morph tag "num" returns true, and so does lexical "동" with tag "ncn", which gives
	 * "동/ncn".
	 */
	boolean isJusoTag(String morphTag, String meanTag, String lexical) {
		// 미세/먼지는 주소에서 제외
		if (lexical.equals("미세") || lexical.equals("먼지"))
			return false;
		if (meanTag != null) {
			for (int i = 0; i < JUSO_REL_MEAN_TAG.length; i++) {
				if (meanTag.contains(JUSO_REL_MEAN_TAG[i])) {
					return true;
				}
			}
		}

		for (int i = 0; i < JUSO_REL_MORPH_TAG.length; i++) {
			if (morphTag.equals(JUSO_REL_MORPH_TAG[i])) {
				return true;
			}
		}

		String tagLex = lexical + "/" + morphTag;

		for (int i = 0; i < JUSO_TAG_LEX.length; i++) {
			if (tagLex.equals(JUSO_TAG_LEX[i])) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Accepts only the unit part after a "동": any number, or the lexical "호" tagged nbu.
	 */
	boolean isHoTag(String morphTag, String lexical) {
		if (morphTag.equals("num"))
			return true;

		String tagLex = lexical + "/" + morphTag;
		if (tagLex.equals("호/nbu"))
			return true;

		return false;
	}

	/**
	 * Splits the raw line on single spaces and looks up every token longer than one character. The
	 * day value returned is tested against each DateConst.DAY_OF_WEEK_NUM entry, and a day NE is
	 * added only for entries not yet recorded in addDayNum. A day named twice in the line
	 * therefore yields a single NE.
	 */
	private KPLOTResult setDayNE(KPLOTResult kpResult, String line) {
		String[] strSpace = line.split(" ");

		int addDayNum = 0;

		for (String str : strSpace) {
			// Empty tokens from repeated spaces have length 0, so they are still looked up.
			if (str.length() == 1) {
				continue;
			}
			int dayNum = dayGen.getDay(str);
			if (dayNum != 0) {
				for (int i = 0; i < DateConst.DAY_OF_WEEK_NUM.length; i++) {
					if (((dayNum & DateConst.DAY_OF_WEEK_NUM[i]) != 0)
							&& ((addDayNum & DateConst.DAY_OF_WEEK_NUM[i]) == 0)) {
						addDayNum += DateConst.DAY_OF_WEEK_NUM[i];

						// A day NE is not tied to a span of the text, so it gets position 0, size
						// 0, eojeol 0 and an all-zero range.
						ntPatItem[1].pattern = KPLOTAnalyzer.DAY_PAT;
						ntPatItem[1].pos = 0;
						ntPatItem[1].size = 0;
						int eojIdx = 0;
						int[] range = new int[3];
						range[0] = 0;
						range[1] = 0;
						range[2] = 0;
						kpResult.setNE(DateConst.DAY_OF_WEEK[i],
								KPLOTAnalyzer.DAY_TYPE, ntPatItem, eojIdx,
								range);
					}

				}
			}
		}

		return kpResult;
	}

	/**
	 * Builds at most one address string and adds it as a $JUSO NE. The first pass walks the PLOT
	 * lexicals and uses location marks taken from existing NEs. If no address start is found, the
	 * second pass walks the raw Jiana morphemes. In both passes jusoStart means an address has
	 * begun, dongFlag means only unit parts may follow, and prevNum holds the last number
	 * appended.
	 */
	private KPLOTResult setJusoNE(KPLOTResult kpResult) {
		boolean jusoStart = false;
		boolean addFlag = false;
		boolean dongFlag = false;

		StringBuffer buffer = new StringBuffer();
		// One mark per lexical: 1 at the center position of administrative-district or housing
		// NEs, -1 at detail-site NEs, and 0 elsewhere. The center positions must fall inside the
		// lexical array.
		short[] location = new short[kpResult.getLexicalArray().length];
		for (short s : location) {
			s = 0;
		}

		for (int i = 0; i < kpResult.getNENum(); i++) {
			if (kpResult.getNETag(i).startsWith("$LOCATION>ADMINDISTRICT")
					|| kpResult.getNETag(i).startsWith("$FACILITY>HOUSING")) {
				location[kpResult.getCenterPatternPos(i)] = 1;
			} else if (kpResult.getNETag(i).equals("$ETC>DETAILSITE")) {
				// 상호명 제외 처리
				location[kpResult.getCenterPatternPos(i)] = -1;
			}

		}

		JianaResult jianaResult = kpResult.getJianaResult();
		Additional jianaAdd = jianaResult.getAdditional();

		String prevNum = null;
		lexLoop: for (int i = 0; i < getLexicalArray().length; i++) {

			String morphTag = kpResult.getMorTag(i);
			String lexical = kpResult.getLexical(i);
			String meanTag = kpResult.getPloTag(i);

			// A -1 mark ends an address that has already started, but before the start it is
			// ignored.
			if (jusoStart && location[i] == -1)
				break;

			if (!dongFlag) {

				// An nq_juso tag or a location mark can start the address or extend it, with a
				// space between parts.
				if (morphTag.equals("nq_juso") || location[i] == 1) {

					if (jusoStart)
						buffer.append(' ');
					jusoStart = true;
					buffer.append(lexical);
				} else if (jusoStart
						&& (isJusoTag(morphTag, meanTag, lexical) || location[i] == 1)) {
					// A number is held in prevNum so that a following "층" can take it back off.
					// For example, the buffer "A B 3" with prevNum "3" becomes "A B " at "층". The
					// "층" itself is never appended, and a match at index 0 is kept.
					if (morphTag.equals("num")) {
						prevNum = lexical;
					} else if (lexical.equals("층")) {
						// 처리된 숫자를 취소한다
						if (prevNum != null && buffer.lastIndexOf(prevNum) > 0) {
							String tmpBuffer = buffer.substring(0,
									buffer.lastIndexOf(prevNum));
							buffer = new StringBuffer();
							buffer.append(tmpBuffer);
						}
						break;
					} else if (lexical.equals("동"))

						dongFlag = true;

					// An nbu unit is joined directly to the text before it, so "101" followed by
					// "호" gives "101호". Every other part is preceded by a space.
					if (morphTag.equals("nbu"))
						buffer.append(lexical);
					else
						buffer.append(' ').append(lexical);

				} else if (jusoStart && (morphTag.equals("comp"))) {
					// For a compound, only the first Jiana Additional entry with the same text is
					// checked. The whole compound is appended once if any of its component
					// morphemes passes isJusoTag, and otherwise the scan ends.
					if (lexical.endsWith("층"))
						break;

					addFlag = false;
					for (int j = 0; j < jianaAdd.getCount(); j++) {
						if (new String(jianaAdd.getData(j))
								.equals(lexical)) {

							for (int k = jianaAdd.getMorphStart(j); k <= jianaAdd
									.getMorphEnd(j); k++) {
								String jianaLex = new String(jianaResult
										.getMorph().getData(k));
								String jianaTag = DQTagDic.tag.main
										.getName(jianaResult.getTag()
												.getTag(k));

								String jianaMean = getMeanTagSet(jianaLex,
										convertJosa(jianaLex, jianaTag));
								if (isJusoTag(jianaTag, jianaMean, jianaLex)) {

									buffer.append(' ').append(lexical);
									addFlag = true;
									break;
								}
							}
							break;
						}
					}
					if (!addFlag) {
						break;
					}

				} else {
					// Once the address has started, the first morpheme that is not part of an
					// address ends it. Before the start, scanning just moves on.
					if (jusoStart) {
						break;
					}
					jusoStart = false;
				}
			} else {
				// After "동", the scan accepts only "층" (which ends it), unit parts and compounds
				// made wholly of unit parts. Anything else ends the scan.
				if (dongFlag) {
					if (lexical.equals("층")) {
						// 처리된 숫자를 취소한다
						if (prevNum != null && buffer.lastIndexOf(prevNum) > 0) {
							String tmpBuffer = buffer.substring(0,
									buffer.lastIndexOf(prevNum));
							buffer = new StringBuffer();
							buffer.append(tmpBuffer);
						}
						break;
					} else if (isHoTag(morphTag, lexical)) {
						if (morphTag.equals("nbu"))
							buffer.append(lexical);
						else
							buffer.append(' ').append(lexical);

						if (morphTag.equals("num")) {
							prevNum = lexical;
						}
					} else if (morphTag.equals("comp")) {
						// The components of a matching compound are appended one by one. The first
						// component that fails isHoTag ends the whole scan, and the components
						// appended before it stay in the buffer.
						for (int j = 0; j < jianaAdd.getCount(); j++) {
							if (new String(jianaAdd.getData(j))
									.equals(lexical)) {

								for (int k = jianaAdd.getMorphStart(j); k <= jianaAdd
										.getMorphEnd(j); k++) {
									String jianaLex = new String(jianaResult
											.getMorph().getData(k));
									String jianaTag = DQTagDic.tag.main
											.getName(jianaResult.getTag()
													.getTag(k));

									String jianaMean = getMeanTagSet(jianaLex,
											convertJosa(jianaLex, jianaTag));
									// 호 이외의 형태소가 나오면 주소 탐색을 끝낸다
									if (!isHoTag(jianaTag, jianaLex))
										break lexLoop;
									if (jianaTag.equals("nbu"))
										buffer.append(jianaLex);
									else
										buffer.append(' ').append(jianaLex);

									if (jianaTag.equals("num"))
										prevNum = jianaLex;
								}
								break;
							}
						}
					} else {
						break;
					}
				}
			}
		}

		// 처음부터 올바른 주소가 아닌 경우 처리
		if (!jusoStart) {
			buffer = new StringBuffer();
			eojLoop: for (int i = 0; i < jianaResult.getEoj().getCount(); i++) {
				// The morphemes of eojeol i run from one past the end of eojeol i-1 up to its own
				// end, inclusive. Eojeol 0 starts at 0.
				short begMorph = (short) (i > 0 ? jianaResult.getEoj()
						.getMorphOfEojEnd(i - 1) + 1 : 0);
				short endMorph = (short) jianaResult.getEoj().getMorphOfEojEnd(
						i);
				for (short j = begMorph; j <= endMorph; j++) {

					String lexical = new String(jianaResult.getMorph().getData(
							j));
					String morphTag = DQTagDic.tag.main.getName(jianaResult
							.getTag().getTag(j));
					String meanTag = getMeanTagSet(lexical,
							convertJosa(lexical, morphTag));

					if (morphTag.equals("nq_juso")) {
						if (jusoStart)
							buffer.append(' ');
						jusoStart = true;
						buffer.append(lexical);
					} else if (dongFlag) {
						if (lexical.equals("층")) {
							// 처리된 숫자를 취소한다
							if (prevNum != null
									&& buffer.lastIndexOf(prevNum) > 0) {
								String tmpBuffer = buffer.substring(0,
										buffer.lastIndexOf(prevNum));
								buffer = new StringBuffer();
								buffer.append(tmpBuffer);
							}
							break eojLoop;
						} else if (isHoTag(morphTag, lexical)) {
							if (morphTag.equals("nbu"))
								buffer.append(lexical);
							else
								buffer.append(' ').append(lexical);

							if (morphTag.equals("num")) {
								prevNum = lexical;
							}

						}
					} else if (jusoStart
							&& isJusoTag(morphTag, meanTag, lexical)) {
						if (morphTag.equals("num")) {
							prevNum = lexical;

						} else if (lexical.equals("층")) {
							// 처리된 숫자를 취소한다
							if (prevNum != null
									&& buffer.lastIndexOf(prevNum) > 0) {
								String tmpBuffer = buffer.substring(0,
										buffer.lastIndexOf(prevNum));
								buffer = new StringBuffer();
								buffer.append(tmpBuffer);
							}
							break eojLoop;
						} else if (lexical.equals("동"))

							dongFlag = true;

						if (morphTag.equals("nbu"))
							buffer.append(lexical);
						else
							buffer.append(' ').append(lexical);

					} else {
						if (jusoStart) {
							break eojLoop;
						}
						jusoStart = false;
					}
				}
			}

		}

		int eojIdx;
		int[] range;

		// Like the day NE, the address NE is not tied to a span: position, size, eojeol and range
		// are all zero.
		ntPatItem[1].pattern = KPLOTAnalyzer.JUSO_PAT;
		ntPatItem[1].pos = 0;
		ntPatItem[1].size = 0;

		eojIdx = 0;
		range = new int[3];
		range[0] = 0;
		range[1] = 0;
		range[2] = 0;

		// trim removes the leading space that the first non-nbu part appends.
		if (jusoStart)
			kpResult.setNE(buffer.toString().trim(), KPLOTAnalyzer.JUSO_TYPE,
					ntPatItem, eojIdx, range);

		return kpResult;
	}

	private KPLOTResult setAmbiguityNE(KPLOTResult kpResult) {
		int prevStartMorphIdx = -1;
		int prevMorphlength = -1;
		int prevEojIdx = -1;
		String prevLex = "";
		int[] range = { 0, 0, 0 };
		int addTag = -1;
		boolean prevFlag = false;
		byte[] seenTag = { 0, 0, 0 };

		for (int i = 0; i < kpResult.getNENum(); i++) {
			String tag = kpResult.getNETag(i);
			addTag = -1;
			for (int j = 0; j < AMBIGUITY_TAG.length; j++) {
				if (tag.startsWith(AMBIGUITY_TAG[j])) {
					addTag = j;
					break;
				}
			}
			String lex = kpResult.getNE(i);
			int startMorphIdx = kpResult.getCenterPatternPos(i);
			int morphLength = kpResult.getCenterPatternSize(i);

			if (prevFlag) {
				// 같은 것이 또 나온 것 --> Ambiguity 후보
				if (lex.equals(prevLex) && startMorphIdx == prevStartMorphIdx
						&& morphLength == prevMorphlength) {
					if (addTag != -1)
						seenTag[addTag] = 1;
					// On the last NE the code falls through instead of continuing, so a group that
					// reaches the end of the list is still closed.
					if (i != kpResult.getNENum() - 1) {
						continue;
					}
				}
				String tsaTag = "";
				String meanTsaTag = "";
				int cnt = 0;

				// Letters are collected in the fixed order T, A, S, whatever order the tags came
				// in. seenTag is cleared here, so the next group starts empty.
				for (int j = 0; j < AMBIGUITY_TAG.length; j++) {
					if (seenTag[j] == 1) {
						tsaTag += AMBIGUITY_TAG_TYPE[j];
						meanTsaTag += AMBIGUITY_PAT_TYPE[j];
						cnt++;
						seenTag[j] = 0;
					}
				}
				if (cnt > 1) {

					ntPatItem[1].pattern = KPLOTAnalyzer.AMBIGUITY_PAT
							+ meanTsaTag;
					ntPatItem[1].pos = prevStartMorphIdx;
					ntPatItem[1].size = prevMorphlength;

					kpResult.setNE(prevLex, KPLOTAnalyzer.AMBIGUITY_TYPE
							+ tsaTag, ntPatItem, prevEojIdx, range);
				}
				prevFlag = false;
			}

			// Only an NE with one of the ambiguity tags can open a new group. Other NEs just close
			// the current group.
			if (addTag == -1)
				continue;

			prevStartMorphIdx = startMorphIdx;
			prevMorphlength = morphLength;
			prevEojIdx = kpResult.getEoj(i);
			prevLex = lex;
			seenTag[addTag] = 1;
			prevFlag = true;

		}

		return kpResult;
	}

	String timeAbsol = null;
	String timeRel = null;
	String dateAbsol = null;
	String dateRel = null;
	String dateWeek = null;

	/**
	 * Takes the text of the last NE for each $PERIOD tag and passes it, with the line, to
	 * dateGen.toDate. The result is split on spaces, with field 0 the date and field 1 the time. A
	 * relative time sets both the date and the time flag, "실시간" is ignored, and a duration of "오후"
	 * moves the hour to the afternoon.
	 */
	private KPLOTResult setTimeNE(KPLOTResult kpResult, String line) {
		String timeAbsol = null;
		String timeRel = null;
		String dateAbsol = null;
		String dateRel = null;
		String dateWeek = null;

		boolean periodFlag = false;
		boolean dateFlag = false;
		boolean timeFlag = false;
		boolean duraFlag = false;

		String[] neLex = kpResult.getNE();

		for (int i = 0; i < kpResult.getNENum(); i++) {
			String neTag = kpResult.getNETag(i);
			if (neTag.equals("$PERIOD>TIME>ABSOLUTE")) {
				timeAbsol = neLex[i];
				periodFlag = true;
				timeFlag = true;
			} else if (neTag.equals("$PERIOD>TIME>RELATIVE")) {
				if (neLex[i].equals("실시간"))
					continue;
				timeRel = neLex[i];
				periodFlag = true;
				timeFlag = true;
				dateFlag = true;
			} else if (neTag.equals("$PERIOD>DATE>ABSOLUTE")) {
				dateAbsol = neLex[i];
				periodFlag = true;
				dateFlag = true;
			} else if (neTag.equals("$PERIOD>DATE>RELATIVE")) {
				dateRel = neLex[i];
				periodFlag = true;
				dateFlag = true;
			} else if (neTag.equals("$PERIOD>DATE>DAY")) {
				dateWeek = neLex[i];
				periodFlag = true;
				dateFlag = true;
			} else if (neTag.equals("$PERIOD>TIME>DURATION")) {
				if (neLex[i].equals("오후"))
					duraFlag = true;
			}
		}

		// Set only when the sole period information is a relative date other than "오늘" or "금일".
		boolean relDateOnlyNotToday = false;
		if (timeAbsol == null && timeRel == null && dateAbsol == null
				&& dateRel != null && dateWeek == null) {
			if (!dateRel.equals("오늘") && !dateRel.equals("금일"))
				relDateOnlyNotToday = true;
		}

		String resultStr = dateGen.toDate(line, timeAbsol, timeRel, dateAbsol,
				dateRel, dateWeek);
		if (resultStr == null)
			return kpResult;
		// A result equal to the current solar date is dropped when no period NE was found, or when
		// it came only from such a relative date. For example, a line with no period NEs that
		// resolves to today adds nothing.
		if (resultStr.equals(dateGen.getCurrentSolarDate())) {
			if (!periodFlag || relDateOnlyNotToday)
				return kpResult;
		}
		// When timeFlag is set, the generated string must contain a space-separated second field,
		// or resultList[1] throws.
		String[] resultList = resultStr.split(" ");
		ntPatItem[1].pos = 0;
		ntPatItem[1].size = 0;
		int eojIdx = 0;
		int[] range = new int[3];
		range[0] = 0;
		range[1] = 0;
		range[2] = 0;

		if (dateFlag) {
			ntPatItem[1].pattern = KPLOTAnalyzer.DATE_PAT;
			kpResult.setNE(jElim.eliminate(resultList[0].trim()),
					KPLOTAnalyzer.DATE_TYPE, ntPatItem, eojIdx, range);

		}

		if (timeFlag) {
			ntPatItem[1].pattern = KPLOTAnalyzer.TIME_PAT;
			if (!duraFlag) {
				kpResult.setNE(jElim.eliminate(resultList[1].trim()),
						KPLOTAnalyzer.TIME_TYPE, ntPatItem, eojIdx, range);
			} else {
				String[] timeStr = jElim.eliminate(resultList[1].trim()).split(
						":");
				// With a "오후" duration the hour is moved to the afternoon, e.g. "3:20" becomes
				// "15:20" and "12:20" stays "12:20". The time part must be "H:MM" with a numeric
				// hour, or parseInt throws.
				int time = Integer.parseInt(timeStr[0]) % 12 + 12;
				kpResult.setNE(time + ":" + timeStr[1],
						KPLOTAnalyzer.TIME_TYPE, ntPatItem, eojIdx, range);
			}
		}

		return kpResult;
	}

	/**
	 * 신조어 후보(ukall) 단어에서 조사를 제거한 TERM 처리
	 */
	private KPLOTResult setNewTermNE(KPLOTResult kpResult) {
		// Adds an NE for each ukall morpheme whose text loses josa in jElim, using the stripped
		// text. The range is the morpheme's start offset, then start plus stripped length, then
		// stripped length. For example, start 5 and a new term of length 3 give {5, 8, 3}.
		String[] lexArr = kpResult.getLexicalArray();
		String[] mTagArr = kpResult.getMorTagArray();

		for (int idx = 0; idx < mTagArr.length; idx++) {
			if (mTagArr[idx].equals(KPLOTAnalyzer.UKALL_TAG)) {
				String newTerm = jElim.eliminate(lexArr[idx]);
				if (!newTerm.equals(lexArr[idx])) {
					ntPatItem[1].pattern = KPLOTAnalyzer.NEWTERM_PAT;
					ntPatItem[1].pos = idx;
					ntPatItem[1].size = 1;
					int eojIdx = getEojIdx(idx, 0, null);
					int[] range = new int[3];
					range[0] = pData.rangeStart[idx];
					range[2] = newTerm.length();
					range[1] = range[0] + range[2];
					kpResult.setNE(newTerm, KPLOTAnalyzer.NEWTERM_TYPE,
							ntPatItem, eojIdx, range);
				}// end of if: is josa eliminated
			}// end of if: the term type is newterm.
		}// end of for: idx loop, for all term

		return kpResult;
	}// end of method setNewTermNE

	/**
	 * 괄호 안의 문자열을 NE처리 한다.
	 */
	private KPLOTResult setNEInBracket(KPLOTResult kpResult) {
		// Pairs each sl tag with the next sr tag and joins the lexicals between them, putting one
		// space wherever the eojeol index changes. Each pair is then added as a $IN_BRACKET NE.
		String[] lexArr = kpResult.getLexicalArray();
		String[] mTagArr = kpResult.getMorTagArray();
		boolean leftBracket = false;
		int startBrkNEIdx = -1;
		int endBrkNEIdx = -1;
		Eoj eojRes = kpResult.getJianaResult().getEoj();
		int eojCnt = eojRes.getCount();
		int[] eojEnds = eojRes.getArrayMorphOfEojEnd();

		for (int idx = 0; idx < mTagArr.length; idx++) {
			if (mTagArr[idx].equals(KPLOTAnalyzer.BRACKET_LEFT_TAG)) {
				leftBracket = true;
				// A start index is set only if at least two tags follow the opening bracket. A
				// second opening bracket before a closing one moves the start inward. A closing
				// bracket with no start index set adds nothing.
				if ((idx + 1) < mTagArr.length - 1) {
					startBrkNEIdx = idx + 1;
				}
			} else if (mTagArr[idx].equals(KPLOTAnalyzer.BRACKET_RIGHT_TAG) && leftBracket && startBrkNEIdx != -1) {
				endBrkNEIdx = idx - 1;

				StringBuffer sbNEInBrk = new StringBuffer();
				int preEojIdx = getEojIdx(startBrkNEIdx, eojCnt, eojEnds);
				for (int neIdx = startBrkNEIdx; neIdx <= endBrkNEIdx; neIdx++) {
					int nowEoj = getEojIdx(neIdx, eojCnt, eojEnds);
					if (preEojIdx != nowEoj) {
						sbNEInBrk.append(' ');
						preEojIdx = nowEoj;
					}
					sbNEInBrk.append(lexArr[neIdx]);
				}// end of for: neIdx
					// 문자열 ne 처리
				String bracketTerm = sbNEInBrk.toString();
				ntPatItem[1].pattern = KPLOTAnalyzer.BRACKET_PAT;
				ntPatItem[1].pos = startBrkNEIdx;
				ntPatItem[1].size = (endBrkNEIdx - startBrkNEIdx + 1);
				int eojIdx = getEojIdx(startBrkNEIdx, eojCnt, eojEnds);
				int[] range = new int[3];
				range[0] = pData.rangeStart[startBrkNEIdx];
				// The range runs from the start of the first inner lexical to the end of the last
				// one. For example, rangeStart 10 and 12 with a last length of 2 give {10, 14, 4}.
				range[2] = (pData.rangeStart[endBrkNEIdx]
						+ pData.rangeLength[endBrkNEIdx] - range[0]);
				range[1] = (range[0] + range[2]);

				kpResult.setNE(bracketTerm, KPLOTAnalyzer.BRACKET_TYPE,
						ntPatItem, eojIdx, range);

				// The state is reset after each pair, so one line can yield several bracket NEs.
				leftBracket = false;
				startBrkNEIdx = -1;
				endBrkNEIdx = -1;
			}// end of if: match with bracket
		}
		return kpResult;
	}// end of method setNEInBracket

	/**
	 * Adds one PLOTData entry for each Jiana morpheme. The lexical is upper-cased under
	 * TO_UPPER_CASE, and the tag is the main tag name, with "eng" changed to "engnum" for mixed
	 * letter and digit text and then mapped through convertJosa. The range start and length come
	 * from the syllable position and the length of the original morph string.
	 */
	@Override
	protected PLOTData makePLOTData(JianaResult result, int option) {
		Eoj eojRes = result.getEoj();
		Morph morphRes = result.getMorph();
		PosTag tagRes = result.getTag();

		int size = morphRes.getCount();

		PLOTData pData = new PLOTData(size);

		int eojLength = 0;
		int eojCnt = 0;
		int cntModify = 0;
		for (int i = 0; i < size; i++) {
			String morphStr = new String(morphRes.getData(i));
			String lexical;
			if ((option & TO_UPPER_CASE) == TO_UPPER_CASE) {
				lexical = morphStr.toUpperCase();
			} else {
				lexical = morphStr;
			}

			String mor = DQTagDic.tag.main.getName(tagRes.getTag(i, 0));
			if (mor.equals("eng") && EngNumUtil.isEngNum(lexical.toCharArray())) {
				mor = "engnum";
			}
			String morphTag = convertJosa(lexical, mor);

			String meanTags = getMeanTagSet(lexical, morphTag);

			int rangeStart = morphRes.getMorphPosBySyllable(i);
			int rangeLength = morphStr.length();

			pData.add(lexical, morphTag, meanTags, rangeStart, rangeLength);

			eojLength += rangeLength;

			// eojCnt moves to the next eojeol only when i is the last morpheme of the current one,
			// which assumes morphemes come in eojeol order.
			if (eojRes.getMorphOfEojEnd(eojCnt) == i) {
				cntModify += eojRes.getData(eojCnt).length - eojLength;

				eojCnt++;
				eojLength = 0;
			}
		}

		// addInfo is re-initialized with iPool and then adjusts the new pData before it is
		// returned.
		addInfo.init(iPool);
		addInfo.adjust(pData, result, useHanja);

		return pData;
	}



	/**
	 * Shifts pos by the sum of pData.addMorphPos for all earlier indices, then returns the first
	 * eojeol whose end is at or after that position, skipping negative ends. It returns -1 if
	 * there is none, including when eojCnt is 0. For example, pos 4 with addMorphPos[1] = 2
	 * becomes 6, and ends {2, 5, 8} give 2.
	 */
	@Override
	protected int getEojIdx(int pos, int eojCnt, int[] eojEnds) {
		int eoj = -1;
		if (pos > 0) {
			int addPos = 0;
			for (int i = pos - 1; i >= 0; i--) {
				if (pData.addMorphPos[i] != 0)
					addPos += pData.addMorphPos[i];
			}
			if (addPos != 0)
				pos += addPos;
		}
		for (int e = 0; e < eojCnt; e++) {
			if (eojEnds[e] < 0)
				continue;
			if (pos <= eojEnds[e]) {
				eoj = e;
				break;
			}
		}
		return eoj;
	}

	@Override
	protected void appendSpace(StringBuffer sb, int curWord, int eojCount,
			int[] morphOfEojEnd) {
		// One space is appended when curWord ends an eojeol. As in getEojIdx, the position is
		// shifted by the added-morph counts, here up to and including curWord's own.
		int morph = curWord;
		// For example, curWord 2 with addMorphPos {0, 1, 0} gives morph 3, and a space is appended
		// only if some eojeol ends at morph 3.
		for (int i = 0; i <= curWord; i++)
			morph += pData.addMorphPos[i];
		for (int i = 0; i < eojCount; i++) {
			if (morph == morphOfEojEnd[i]) {
				sb.append(' ');
				break;
			}
		}
	}

	private void assignPLOData(int size) {
		// Takes a PLOData of the given size from the pool and makes it the current pData.
		pData = pool.getPLOData(size);
	}

	/**
	 * For a tag starting with 'j', the particles 은/는, 이/가 and 을/를 are first mapped to jct, jcs and
	 * jco. The POS tag group is then returned if one exists, otherwise the spec tag keyed by
	 * lexical, a tab and the tag, otherwise the tag itself. morphTag must not be empty, because
	 * charAt(0) would throw.
	 */
	private String convertJosa(String lexical, String morphTag) {
		if (morphTag.charAt(0) == 'j') {
			if (lexical.equals("은") || lexical.equals("는")) {
				morphTag = "jct";
			} else if (lexical.equals("이") || lexical.equals("가")) {
				morphTag = "jcs";
			} else if (lexical.equals("을") || lexical.equals("를")) {
				morphTag = "jco";
			}
		}
		String morReturnTag = "";
		if ((morReturnTag = getPosTagGroup(morphTag)) != null) {
			return morReturnTag;
		}
		if ((morReturnTag = getMorphSpecTag(lexical + "\t" + morphTag)) != null) {
			return morReturnTag;
		}

		return morphTag;
	}

	/**
	 * 테스트 For Test
	 */
	public static void main(String[] args) {
		// Initializes with the PLOT and Jiana dictionary folders and the COMMON category, analyzes
		// one sample line and prints the result.
		PLOT plot = new KPLOTAnalyzer();
		plot.init("resources/plot/dic/korean/dcd",
				"resources/jiana/dic/korean/dcd", "COMMON");
		PLOTResult result = null;

		result = plot.analyze("노무현 대통령");

		System.out.println(result);

	}

	@Override
	public void setDate(String date) {
		// Passes the date straight to dateGen, which must have loaded in initPlot.
		dateGen.setDate(date);
	}
}
