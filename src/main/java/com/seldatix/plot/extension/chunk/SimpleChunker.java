/*
 * Tags a sentence with PosTagger, turns each term into a leaf TreeNode typed by its phrase tag,
 * then merges adjacent nodes with JuncRule tables, level 0 first and up to the rule's maximum
 * level, returning the top-level chunks. _ejBuffer is reused by analyze(String) and
 * getEJianaResult, so a buffer returned earlier is overwritten by the next call.
 */
package com.seldatix.plot.extension.chunk;

import com.seldatix.ejiana.tagger.EJianaBuffer;
import com.seldatix.ejiana.tagger.PosTagger;
import com.seldatix.ejiana.tagger.TagSet;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class SimpleChunker 
{
	public static String[] PStartTags = {"MD", "DT", "IN", "TO", "PRP"};
	
	PosTagger _tagger = null;
	EJianaBuffer _ejBuffer = new EJianaBuffer();
	JuncRule _rule;
	
	int _DEBUG_LEVEL = 2;
	
	public SimpleChunker(String homeDir, int maxLevel) throws IOException 
	{
		_tagger = new PosTagger();
		_tagger.init(homeDir, 1);
		
		_rule = new JuncRule( maxLevel );
		// This constructor reads chunk.rule under homeDir/resources/english/data, while the one
		// taking a tagger reads it straight from homeDir.
		_rule.load(homeDir + File.separator + "resources/english/data" + "/"+"chunk.rule");
	}
	
	public SimpleChunker(String homeDir, int maxLevel, PosTagger tagger) throws IOException 
	{
		_tagger = tagger;
		
		_rule = new JuncRule( maxLevel );
		_rule.load(homeDir + "/"+"chunk.rule");
	}
	
	public void setDebug(int level)
	{
		_DEBUG_LEVEL = level;
	}

	private static boolean isStartPhrase(String tag)
	{
		// True for any tag starting with VB or exactly equal to one of PStartTags.
		if( tag.startsWith("VB") ) return true;
		
		for( int i = 0 ; i < PStartTags.length; i++ ) {
			if( tag.equals( PStartTags[i] ) ) return true; 
		}
		return false;
	}
	
	private String getPhraseTag(String tag)
	{
		// NN, NNS, NNP and the like all become NP, and RB, RBR and RBS become RB; other tags pass
		// through unchanged.
		if( tag.startsWith("NN") ) return "NP";
		if( tag.startsWith("RB") ) return "RB";
		
		return tag;
	}
	
	public EJianaBuffer getEJianaResult(String input) {
		
		_ejBuffer.init(input.toCharArray());
		_tagger.analyze(_ejBuffer);
		return _ejBuffer;
	}
	
	public TreeNode[] analyze( String input )
	{
		_ejBuffer.init(input.toCharArray());
		_tagger.analyze(_ejBuffer);
		
		if( _DEBUG_LEVEL > 1 ) System.out.println(_ejBuffer);

		TreeNode[] nodes = new TreeNode[_ejBuffer.nTerm];
		StringBuffer buffer = new StringBuffer();
		
		for( int i = 0 ; i < _ejBuffer.nTerm; i++ )
		{
			String lexical = new String(_ejBuffer.input, _ejBuffer.termStart[i], _ejBuffer.termLength[i] );
			String tag = TagSet.tagStrings[_ejBuffer.termTag[i]];
			String stringTerm = new String(_ejBuffer.stem, _ejBuffer.stemStart[i], _ejBuffer.stemLength[i] );
			tag = getPhraseTag(tag);
			// Each leaf spans only its own term index.
			nodes[i] = new TreeNode(tag, i, i, lexical);
		}

		return merge(nodes, _rule.MAX_LEVEL);
	}

	public TreeNode[] analyze(EJianaBuffer ejBuffer )
	{
		TreeNode[] nodes = new TreeNode[ejBuffer.nTerm];
		StringBuffer buffer = new StringBuffer();
		
		for( int i = 0 ; i < ejBuffer.nTerm; i++ )
		{
			String lexical = new String(ejBuffer.input, ejBuffer.termStart[i], ejBuffer.termLength[i] );
			String tag = TagSet.tagStrings[ejBuffer.termTag[i]];
			String stringTerm = new String(ejBuffer.stem, ejBuffer.stemStart[i], ejBuffer.stemLength[i] );
			tag = getPhraseTag(tag);
			nodes[i] = new TreeNode(tag, i, i, lexical);
		}

		return merge(nodes, _rule.MAX_LEVEL);
	}

	private TreeNode[] merge( TreeNode[] inNodes, int level )
	{
		// Recursing first runs the lower levels, so each level merges the output of the one below
		// it.
		if( level > 0 ) inNodes = merge( inNodes, level-1 );
		
		System.out.println("Parser: merge: start: level = "+level);
		
		ArrayList<TreeNode> nList = new ArrayList<TreeNode>();
		String mergedType = null;
		int count = 0;
		
		while(true)
		{
			count = 0;
			for( int i = 0 ; i < inNodes.length ; i++ ) {
				// The last node has no right neighbour and is copied unchanged.
				if( i == inNodes.length-1 ) {
					nList.add(inNodes[i]);
					break;
				}

				// Pairs are taken greedily from the left: with rules for A+B and B+C, the row A B
				// C gives (A B) C.
				mergedType = _rule.match(inNodes[i].type, inNodes[i+1].type, level);
				// merge할 테이블을 찾지 못했을때
				if( mergedType == null ) {
					nList.add(inNodes[i]);
					continue;
				}

				// merge 했을때
				nList.add(new TreeNode(inNodes[i], inNodes[i+1], mergedType));
				count++;
				// Skips the right node, which is now inside the merged node.
				i++;
			}
			
			// Passes repeat until one merges nothing: DT JJ NP with rules DT+JJ to X and X+NP to
			// NP gives X NP, then NP, then stops. nList then holds that last unchanged pass, which
			// is returned.
			if( count == 0 ) break;
			inNodes = nList.toArray(new TreeNode[0]);
			nList.clear();
		}
		
		if( _DEBUG_LEVEL > 0 ) {
			for( int i = 0 ; i < nList.size(); i++ ) System.out.print("("+nList.get(i).lexical+")/"+nList.get(i).type+" ");
			System.out.println("");
		}
		return nList.toArray(new TreeNode[0]);
	}
	
	public static void main(String[] args) throws IOException
	{
		String line = "Nokia remained at the top of the smartphone market since 2002, when it unseated Palm to become the highest selling smartphone vendor in Australia.";

		// args[0] is the home directory; max level 1 runs merges at levels 0 and 1.
		SimpleChunker chunker = new SimpleChunker(args[0], 1);
		chunker.setDebug(2);
		chunker.analyze(line);
		
	}
}
