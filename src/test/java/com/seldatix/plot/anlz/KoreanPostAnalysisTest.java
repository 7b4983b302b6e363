/*
 * Exercises the post steps of KPLOTAnalyzer, each switched on by a PostOption bit, on one shared
 * instance whose base time is fixed in init so that relative dates give a known day. The entities
 * helper sets the option before each analysis, so each test states exactly the steps it runs.
 */
package com.seldatix.plot.anlz;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seldatix.plot.PLOT;
import com.seldatix.plot.PLOTConst.PostOption;
import com.seldatix.plot.result.PLOTResult;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * KPLOTAnalyzer's post steps on the shipped Korean dictionaries.
 */
class KoreanPostAnalysisTest {
	static PLOT plot;

	@BeforeAll
	static void init() {
		plot = PLOT.getInstance("KOREAN");
		plot.init("resources/plot/dic/korean/dcd", "resources/jiana/dic/korean/dcd");
		// A fixed base time makes 내일 resolve to the same day on every run.
		plot.setDate("20261217100000");
	}

	/** each entity as "text/tag" */
	static List<String> entities(String line, int postOption) {
		plot.setPostOption(postOption);
		PLOTResult res = plot.analyze(line);
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < res.getNENum(); i++) {
			list.add(res.getNE(i) + "/" + res.getNETag(i));
		}
		return list;
	}

	@Test
	void address() {
		List<String> ne = entities("서울특별시 강남구 세종대로 175", PostOption.POST_JUSO);
		assertEquals("서울특별시 강남구 세종대로 175/$JUSO", ne.get(ne.size() - 1));
	}

	@Test
	void relativeDateWithAfternoonTime() {
		List<String> ne = entities("내일 오후 3시 30분에 보자", PostOption.POST_TIME);
		// The date comes out with an S prefix and is the day after the base; 오후 3시 30분 becomes
		// 15:30.
		assertEquals("S20261218/$DATE", ne.get(ne.size() - 2));
		assertEquals("15:30/$TIME", ne.get(ne.size() - 1));
	}

	@Test
	void weekday() {
		assertEquals(List.of("월요일/$DAYOFWEEK"), entities("월요일에 만나자", PostOption.POST_DAY));
	}

	@Test
	void titleAndArtistOnOneSpanIsAmbiguous() {
		List<String> ne = entities("빅뱅 노래", PostOption.POST_AMBIGUITY);
		// A span tagged both as title and as artist becomes a single $AMBIGUITY>TS entity.
		assertEquals("빅뱅/$AMBIGUITY>TS", ne.get(ne.size() - 1));
	}

	@Test
	void bracketAndNewTermNeedNoOption() {
		// Bracket and new-term entities appear with option 0, so no PostOption bit controls them.
		assertEquals("삼성전자/$IN_BRACKET", entities("그는 (삼성전자) 직원", 0).get(1));
		assertEquals(List.of("뛿뽥/$NEWTERM"), entities("뛿뽥에서 왔다", 0));
	}

	@Test
	void bracketTermKeepsItsWordsApart() {
		plot.setPostOption(0);
		// The bracket entity keeps the spaces between its words and takes eojeol index 0, the
		// eojeol that opens the bracket.
		PLOTResult res = plot.analyze("(삼성전자 서울특별시 강남구) 발표");
		int last = res.getNENum() - 1;
		assertEquals("삼성전자 서울특별시 강남구/$IN_BRACKET", res.getNE(last) + "/" + res.getNETag(last));
		assertEquals(0, res.getEoj(last));
		// empty brackets as the last two tokens add nothing
		assertEquals(List.of("대한민국/$COUNTRY"), entities("대한민국 ()", 0));
	}

	@Test
	void entityOfSeveralWordsIsSpacedOnlyAtWordEnds() {
		// The two words of the time are joined by one space.
		assertTrue(entities("서울특별시 강남구 9시 30분에 보자", 0).contains("9시 30분/$PERIOD>TIME>ABSOLUTE"));
	}

	@Test
	void stepStaysOffWhileItsBitIsClear() {
		// Clearing POST_DAY from POST_ALL leaves 월요일 untagged; clearing POST_JUSO as well removes
		// the address.
		int allButDay = PostOption.POST_ALL & ~PostOption.POST_DAY;
		assertEquals(List.of(), entities("월요일에 만나자", allButDay));
		assertFalse(entities("서울특별시 강남구 세종대로 175", allButDay & ~PostOption.POST_JUSO).toString().contains("$JUSO"));
	}
}
