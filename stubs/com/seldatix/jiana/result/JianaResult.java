/*
 * Stand-in for the maker's JIANA common result (own small code), shared by every language's
 * analyzer: eojeols, morphs or words, tags, stems and additional terms, and its printed form.
 */
package com.seldatix.jiana.result;

import com.seldatix.jiana.core.result.Additional;
import com.seldatix.jiana.core.result.Eoj;
import com.seldatix.jiana.core.result.Morph;
import com.seldatix.jiana.core.result.PosTag;
import com.seldatix.jiana.core.result.Stem;
import com.seldatix.jiana.core.result.Word;

public class JianaResult {
	public int nAdditional = 0;

	private Eoj eoj;
	private Morph morph;
	private PosTag tag;
	private Additional additional = new Additional();
	private Word word;
	private Stem stem;
	private String string = "";

	public Eoj getEoj() { return eoj; }
	public void setEoj(Eoj eoj) { this.eoj = eoj; }
	public Morph getMorph() { return morph; }
	public void setMorph(Morph morph) { this.morph = morph; }
	public PosTag getTag() { return tag; }
	public void setTag(PosTag tag) { this.tag = tag; }
	public Additional getAdditional() { return additional; }
	public Word getWord() { return word; }
	public void setWord(Word word) { this.word = word; }
	public Stem getStem() { return stem; }
	public void setStem(Stem stem) { this.stem = stem; }
	public void setString(String string) { this.string = string; }

	public void setAdditional(Additional additional) {
		this.additional = additional;
		nAdditional = additional.getCount();
		if (word != null) additional.setData(word.getData());
	}

	@Override
	public String toString() {
		return string;
	}
}
