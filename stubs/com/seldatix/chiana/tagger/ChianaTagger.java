/*
 * Stands in for the maker's Chinese tagger, which can't be had. It hands on to HanLP
 * (com.hankcs:hanlp portable, dictionaries inside its jar).
 */
package com.seldatix.chiana.tagger;

import com.hankcs.hanlp.HanLP;
import com.hankcs.hanlp.seg.Segment;

/**
 * Chinese morphological tagger: segments a text and tags each word with its HanLP nature name.
 */
public class ChianaTagger
{
	/** One HanLP segmenter for the whole process, built by the first init. */
	private static Segment shared = null;

	private Segment segment = null;

	/**
	 * Loads the tagger. HanLP's data comes from its jar, so the property folder and the option
	 * are ignored.
	 */
	public void init(String prop, int option)
	{
		synchronized (ChianaTagger.class)
		{
			if (shared == null)
			{
				shared = HanLP.newSegment().enableOffset(true);
			}
		}
		segment = shared;
	}

	/**
	 * Releases this tagger. The shared segmenter stays loaded for other taggers.
	 */
	public void fine()
	{
		segment = null;
	}

	/**
	 * Tags the input. Must follow init.
	 */
	public ChianaResult analyze(char[] input)
	{
		if (segment == null)
		{
			throw new IllegalStateException("ChianaTagger: analyze before init");
		}
		String text = new String(input);
		return new ChianaResult(text, segment.seg(text));
	}
}
