/*
 * Interns tag strings into a growing list so that each distinct string gets a stable index, and
 * tracks the largest number of '|'-separated fields in any stored tag. serialize writes the
 * maximum, then the count, then each string, and deserialize reads them back in that same order.
 */
package com.seldatix.plot;

import com.seldatix.dqdic.util.ByteUtil;
import com.seldatix.plot.util.KoreanUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PLOTTag
{
	private List list;
	private int maxLen = -1;
	/**
	 * Linear search: an unseen tag is appended, so indices start at 0 and never shift.
	 */
	public int getTagNum(String tag)
	{
		if(list == null)
		{
			list = new ArrayList();
			list.add(tag);
			return list.size() - 1;
		}
		for(int i = 0; i < list.size(); i++)
			if(((String)list.get(i)).equals(tag))
				return i;
		list.add(tag);
		return list.size() - 1;
	}

	public String getTag(int i)
	{
		return (String)list.get(i);
	}

	public String[] getTagSet(int i)
	{
		String s = (String)list.get(i);
		return KoreanUtil.getSplit(s, "|");
	}

	/**
	 * This only ever raises maxLen. The list must already exist, through getTagNum or deserialize,
	 * before this is called.
	 */
	public int setMaxLength()
	{
		int now = -1;
		for(int i = 0; i < list.size(); i++)
		{
			now = getDelimSize((String)list.get(i));
			if(now > maxLen)
				maxLen = now;
		}

		return maxLen;
	}

	public int getMaxLength()
	{
		return maxLen;
	}

	/**
	 * Counts the '|' characters plus one, so "a|b|c" gives 3 and a string with no '|' gives 1.
	 */
	private int getDelimSize(String str)
	{
		int idx = -1;
		int size;
		for(size = 0; (idx = str.indexOf('|')) != -1; size++)
			str = str.substring(idx + 1);

		return size + 1;
	}

	public static void main(String args[])
	{
	}

	public void serialize(OutputStream os)
		throws IOException
	{
		ByteUtil.writeInt(os, maxLen);
		ByteUtil.writeInt(os, list.size());
		String str = null;
		for(int i = 0; i < list.size(); i++)
		{
			str = (String)list.get(i);
			ByteUtil.writeString(os, str);
		}

		os.flush();
	}

	/**
	 * Appends to any list already present rather than replacing it.
	 */
	public void deserialize(InputStream is)
		throws IOException
	{
		maxLen = ByteUtil.readInt(is);
		int listSize = ByteUtil.readInt(is);
		if(list == null)
			list = new ArrayList();
		for(int i = 0; i < listSize; i++)
			list.add(ByteUtil.readString(is));

	}
}
