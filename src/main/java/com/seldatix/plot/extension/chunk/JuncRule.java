/*
 * Holds merge rules that map an ordered pair of adjacent node types to a new type, with a separate
 * table for each level from 0 to the maximum level. load fills the tables from a tab-separated
 * file and match queries one level.
 */
package com.seldatix.plot.extension.chunk;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

public class JuncRule 
{
	/**
	 * Each JuncRule keeps its own level, and SimpleChunker reads it as the merge depth.
	 */
	int MAX_LEVEL = 0;
	
	/**
	 * Index is the level; each key is left type, "+", right type, and each value is the merged
	 * type.
	 */
	HashMap<String, String>[] _maps = null;
	
	public JuncRule(int maxLevel) 
	{
		MAX_LEVEL = maxLevel;
		_maps = new HashMap[MAX_LEVEL+1];
		for(int i = 0 ; i < MAX_LEVEL+1; i++ )
			_maps[i] = new HashMap<String, String>();
	}
	
	public void load(String infile) throws IOException 
	{
		BufferedReader br = new BufferedReader( new InputStreamReader(new FileInputStream(infile) ) );
		String line;
		
		while( ( line = br.readLine() ) != null )
		{
			line = line.trim();
			if( line.equals("") || line.startsWith("#") ) continue;
			// Columns are level, left type, right type and merged type; a later line for the same
			// level and pair overwrites the earlier one.
			String[] tags = line.split("\t");
			int level = Integer.parseInt(tags[0]);
			// 레벨이 maxLevel보다 높으면 추가하지 않음.
			if( level > MAX_LEVEL ) continue;
			_maps[level].put(tags[1]+"+"+tags[2], tags[3]);
		}
		br.close();
	}
	
	public String match(String left, String right, int level)
	{
		// level must lie in 0..MAX_LEVEL; null means the two types do not merge at that level.
		return _maps[level].get(left+"+"+right);
	}

}
