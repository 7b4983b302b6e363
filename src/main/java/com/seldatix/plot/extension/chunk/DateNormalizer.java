package com.seldatix.plot.extension.chunk;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * Turns date expressions into yyyyMMdd strings, using a month dictionary and a table of
 * relative-date offsets.
 */
public class DateNormalizer 
{
	DateUtil _du = new DateUtil();
	HashMap<String, String> _monthMap = new HashMap<String, String>();
	HashMap<String, int[]> _relDateMap = new HashMap<String, int[]>();
	
	public void loadDateDic(String infile) throws IOException 
	{
		BufferedReader br = new BufferedReader( new InputStreamReader(new FileInputStream(infile) ) );
		String line;
		
		while( ( line = br.readLine() ) != null )
		{
			// Blank lines and lines starting with '#' are skipped. Other lines are a tab-separated
			// key and value, and the key is uppercased so lookups ignore case.
			if( line.length() == 0 || line.charAt(0) == '#' ) continue;
			String[] vals = line.split("\t");
			_monthMap.put(vals[0].toUpperCase(), vals[1]);
		}
		br.close();
	}
	
	public void loadRelativeDate(String infile) throws IOException 
	{
		BufferedReader br = new BufferedReader( new InputStreamReader(new FileInputStream(infile) ) );
		String line;
		
		while( ( line = br.readLine() ) != null )
		{
			if( line.length() == 0 || line.charAt(0) == '#' ) continue;
			String[] vals = line.split("\t");
			// The second column must hold at least three comma-separated integers (years, months,
			// days), e.g. "0,1,0" becomes {0,1,0}. Fewer values throw.
			String[] gaps = vals[1].split(",");
			int[] gapvals = new int[3];
			for (int i = 0; i < gapvals.length; i++) {
				gapvals[i] = Integer.parseInt(gaps[i]);
			}
			_relDateMap.put(vals[0].toUpperCase(), gapvals);
		}
		
		br.close();
	}

	
	/**
	 * Each file loads on its own; a failure only prints a message and leaves that map empty.
	 */
	public void loadDic(String dicDir) 
	{
		try {
			loadDateDic(dicDir+"/month.list");
		} catch (IOException e) {
			System.out.println("DateNormalizer: loadDateDic: file not found: file = "+dicDir+"/month.list");
		}
		try {
			loadRelativeDate(dicDir+"/relativeDate.list");
		} catch (IOException e) {
			System.out.println("DateNormalizer: loadRelativeDate: file not found: file = "+dicDir+"/relativeDate.list");
		}		
	}
	
	boolean isAlpabet(char c) 
	{
		if( c >= 'A' && c <= 'z' ) return true;
		return false;
	}
	
	/**
	 * 
	 * 기사 작성일 기준으로 상대적인 날짜를 분석하는 모듈. 
	 * 		baseDate를 기준으로 상대 날짜 사전의 간격을 적용함.
	 * 		다음과 같은 원리이므로 baseDate가 없으면 적용되지 않음.
	 * 		이 경우 lexical에서 직접 날짜를 파싱하는 함수를 활용
	 */
	public String nomalizeDate(String baseDate, String lexical)
	{
		// A relative expression is checked before any token parsing, and its offsets are applied
		// to baseDate, which must be yyyyMMdd.
		int[] gaps = _relDateMap.get(lexical.toUpperCase());
		
		if( gaps != null )
		{
			_du.setDate(baseDate);
			// e.g. base 20121201 with offsets 0,1,0 gives 20130101.
			return _du.getRelativeDate(gaps[0], gaps[1], gaps[2]);
		}

		String[] vals = lexical.split("\\s");
			
		String y = "";
		String m = "";
		String d = "";
		
		int offset = -1;
		
		for( int i = 0 ; i < vals.length; i++ )
		{
			// Tokens are tested in this order: a letter first means a month lookup; then a day
			// marked by '-', "th", "st", "nd", "rd" or ','; then any 4-character token as a year;
			// otherwise a number, where a value of 31 or less is a day and a larger one is a year. A
			// non-numeric token here throws, and consecutive whitespace yields an empty token on
			// which charAt(0) throws.
			if( isAlpabet(vals[i].charAt(0)) ) {
				String mm = _monthMap.get(vals[i].toUpperCase());
				if( mm!= null ) m = mm;
			}
			else if( (offset = vals[i].indexOf('-')) > 0 ) { d = vals[i].substring(0, offset); }
			else if( (offset = vals[i].indexOf("th")) > 0 || (offset = vals[i].indexOf("st")) > 0 || (offset = vals[i].indexOf("nd")) > 0 || (offset = vals[i].indexOf("rd")) > 0 ) { d = vals[i].substring(0, offset); }
			else if( (offset = vals[i].indexOf(',')) > 0 ) { d = vals[i].substring(0, offset); }
			else if( vals[i].length() == 4 ) y = vals[i];
			else {
				int v = Integer.parseInt(vals[i]);
				if( v <= 31 ) d = vals[i];
				else y = vals[i];
			}
		}
					
		// A missing year or month comes from baseDate and a missing day becomes "00"; a one-digit
		// month or day is zero-padded, e.g. month "3" becomes "03".
		if( y.equals("") )  y = baseDate.substring(0, 4);
		if( m.equals("") )  m = baseDate.substring(4, 6);
		else if( m.length() == 1 ) m = "0"+m;
		if( d.equals("") ) d = "00";
		else if( d.length() == 1 ) d = "0"+d;

		return y+m+d;
	}
	

	/**
	 * Same token parsing without a base date: missing parts become zeros, e.g. "2002" gives
	 * 20020000.
	 */
	public String nomalizeDate(String lexical)
	{
		String[] vals = lexical.split("\\s");
			
		String y = "";
		String m = "";
		String d = "";
		
		int offset = -1;
		
		for( int i = 0 ; i < vals.length; i++ )
		{
			if( isAlpabet(vals[i].charAt(0)) ) {
				String mm = _monthMap.get(vals[i].toUpperCase());
				if( mm!= null ) m = mm;
			}
			else if( (offset = vals[i].indexOf('-')) > 0 ) { d = vals[i].substring(0, offset); }
			else if( (offset = vals[i].indexOf("th")) > 0 || (offset = vals[i].indexOf("st")) > 0 || (offset = vals[i].indexOf("nd")) > 0 || (offset = vals[i].indexOf("rd")) > 0 ) { d = vals[i].substring(0, offset); }
			else if( (offset = vals[i].indexOf(',')) > 0 ) { d = vals[i].substring(0, offset); }
			else if( vals[i].length() == 4 ) y = vals[i];
			else {
				int v = Integer.parseInt(vals[i]);
				if( v <= 31 ) d = vals[i];
				else y = vals[i];
			}
		}
					
		if( y.equals("") )  y = "0000";
		if( m.equals("") )  m = "00";
		else if( m.length() == 1 ) m = "0"+m;
		if( d.equals("") ) d = "00";
		else if( d.length() == 1 ) d = "0"+d;

		return y+m+d;
	}

	
	
	public static void main(String[] args) throws IOException
	{
		String bdate = "20121201";
		DateNormalizer extractor = new DateNormalizer();
		
		extractor.loadDic("resources/english/data");

		String result = extractor.nomalizeDate(bdate, "next month");
		System.out.println(result);
	}
}
