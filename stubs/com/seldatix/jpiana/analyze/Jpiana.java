/*
 * Stands in for the maker's Japanese tagger, which can't be had. It hands on to Kuromoji
 * (com.atilika.kuromoji:kuromoji-ipadic, IPADIC inside its jar).
 */
package com.seldatix.jpiana.analyze;

import com.atilika.kuromoji.ipadic.Tokenizer;

/**
 * Japanese morphological analyzer: splits a text into morphs tagged with IPADIC parts of speech.
 */
public class Jpiana
{
	/** One Kuromoji tokenizer for the whole process, built by the first init. */
	private static Tokenizer shared = null;

	private Tokenizer tokenizer = null;

	/**
	 * Loads the analyzer. Kuromoji's dictionary comes from its jar, so the folder and the option
	 * are ignored.
	 */
	public void init(String dir, int option)
	{
		synchronized (Jpiana.class)
		{
			if (shared == null)
			{
				shared = new Tokenizer();
			}
		}
		tokenizer = shared;
	}

	/**
	 * Releases this analyzer. The shared tokenizer stays loaded for other analyzers.
	 */
	public void fine()
	{
		tokenizer = null;
	}

	/**
	 * Analyzes the input. Must follow init.
	 */
	public JpianaResult analyze(char[] input)
	{
		if (tokenizer == null)
		{
			throw new IllegalStateException("Jpiana: analyze before init");
		}
		String text = new String(input);
		return new JpianaResult(text, tokenizer.tokenize(text));
	}
}
