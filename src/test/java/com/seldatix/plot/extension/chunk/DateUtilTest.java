package com.seldatix.plot.extension.chunk;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class DateUtilTest {

	@Test
	void intervalCountsWholeDays() throws Exception {
		assertEquals(62, new DateUtil().getIntervalDay("20110720", "20110920"));
	}
}
