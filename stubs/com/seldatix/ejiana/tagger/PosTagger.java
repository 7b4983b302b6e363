/*
 * Stand-in for the maker's English tagger library (com.seldatix.ejiana), which is not available.
 * It hands on to Apache OpenNLP: the stock English tokenizer and maxent POS models (en-token.bin,
 * en-pos-maxent.bin, Penn Treebank tags) and OpenNLP's Porter stemmer.
 */
package com.seldatix.ejiana.tagger;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

import opennlp.tools.postag.POSModel;
import opennlp.tools.postag.POSTagFormat;
import opennlp.tools.postag.POSTaggerME;
import opennlp.tools.stemmer.PorterStemmer;
import opennlp.tools.tokenize.TokenizerME;
import opennlp.tools.tokenize.TokenizerModel;
import opennlp.tools.util.Span;

/**
 * Tokenizes, POS-tags and stems one sentence held in an EJianaBuffer.
 */
public class PosTagger {

	// The models are read from the classpath once and shared by every tagger.
	private static TokenizerModel tokenModel;
	private static POSModel posModel;
	private static final HashMap<String, Integer> tagIds = new HashMap<String, Integer>();

	private TokenizerME tokenizer;
	private POSTaggerME posTagger;
	private PorterStemmer stemmer;

	/**
	 * Loads the models. They come from the classpath, so home is not read; option is ignored.
	 */
	public void init(String home, int option) {
		load();
	}

	/**
	 * Same as init: the models come from the classpath, so dcdDir is not read; option is ignored.
	 */
	public void init2(String dcdDir, int option) {
		load();
	}

	/**
	 * Drops this tagger's tools; init must be called again before analyze. The shared models stay
	 * loaded.
	 */
	public void fine() {
		tokenizer = null;
		posTagger = null;
		stemmer = null;
	}

	/**
	 * Fills buf's eojeols, terms, tags and stems from buf.input. No compound terms are made.
	 */
	public void analyze(EJianaBuffer buf) {
		char[] in = buf.input;

		// eojeols: runs of non-whitespace
		int[] eStart = new int[in.length];
		int[] eLength = new int[in.length];
		int nEoj = 0;
		for (int i = 0; i < in.length; ) {
			if (Character.isWhitespace(in[i])) {
				i++;
				continue;
			}
			int start = i;
			while (i < in.length && !Character.isWhitespace(in[i])) i++;
			eStart[nEoj] = start;
			eLength[nEoj] = i - start;
			nEoj++;
		}
		buf.nEoj = nEoj;
		buf.eojStart = Arrays.copyOf(eStart, nEoj);
		buf.eojLength = Arrays.copyOf(eLength, nEoj);

		// terms and tags
		String text = new String(buf.analInput);
		Span[] spans = tokenizer.tokenizePos(text);
		String[] tokens = new String[spans.length];
		for (int i = 0; i < spans.length; i++) {
			tokens[i] = text.substring(spans[i].getStart(), spans[i].getEnd());
		}
		String[] tags = posTagger.tag(tokens);

		int n = spans.length;
		buf.nTerm = n;
		buf.termStart = new int[n];
		buf.termLength = new int[n];
		buf.termTag = new int[n];
		buf.stemStart = new int[n];
		buf.stemLength = new int[n];
		StringBuilder stems = new StringBuilder();
		int sym = tagIds.get("SYM");
		for (int i = 0; i < n; i++) {
			buf.termStart[i] = spans[i].getStart();
			buf.termLength[i] = spans[i].length();
			buf.termTag[i] = tagIds.getOrDefault(tags[i], sym);

			// Proper names keep their form (the Porter stemmer would cut "Apple" to "appl").
			String word = tokens[i].toLowerCase(Locale.ROOT);
			String stem = tags[i].startsWith("NNP") ? word : stemmer.stem(word);
			buf.stemStart[i] = stems.length();
			buf.stemLength[i] = stem.length();
			stems.append(stem);
		}
		buf.stem = stems.toString().toCharArray();

		buf.nAdditional = 0;
	}

	private void load() {
		synchronized (PosTagger.class) {
			if (posModel == null) {
				try (InputStream tok = open("/en-token.bin"); InputStream pos = open("/en-pos-maxent.bin")) {
					tokenModel = new TokenizerModel(tok);
					posModel = new POSModel(pos);
				} catch (IOException e) {
					throw new UncheckedIOException(e);
				}
				for (int i = 0; i < TagSet.tagStrings.length; i++) {
					tagIds.put(TagSet.tagStrings[i], i);
				}
			}
		}
		tokenizer = new TokenizerME(tokenModel);
		posTagger = new POSTaggerME(posModel, POSTagFormat.PENN);
		stemmer = new PorterStemmer();
	}

	private static InputStream open(String resource) throws IOException {
		InputStream in = PosTagger.class.getResourceAsStream(resource);
		if (in == null) throw new IOException("model not on the classpath: " + resource);
		return in;
	}
}
