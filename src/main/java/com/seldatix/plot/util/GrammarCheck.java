/*
 * Validates dictionary lines in two categories, rmv and prefer, collecting an error message plus
 * the offending line in a static string per category. Each checker reports false at the first
 * failed rule, and the matching write method later dumps all collected text to a file in the
 * working directory. All state is static and shared by every caller.
 */
package com.seldatix.plot.util;

import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class GrammarCheck {
	
	private static BufferedWriter bw_r = null;
	private static BufferedWriter bw_p = null;
	private static String r_str = "";
	private static String p_str = "";
	
	/**
	 * Rules run in order: all three fields non-empty, key split on | into exactly three parts,
	 * then value and lrInfo both parseable as int. The split runs even after a failure, but its
	 * result is checked only while b is true, so one line adds at most one message.
	 */
	public static boolean rmv_check(String key, String value, String lrInfo, String line) {
		
		boolean b = true;
		if(KoreanUtil.checkNull(key).equals("") || KoreanUtil.checkNull(value).equals("") || KoreanUtil.checkNull(lrInfo).equals("")) {
			r_str += "문법이 잘못 되었습니다. TAB이 잘못 들어갔을 확률이 많습니다.\n";
			r_str += line + "\n\n";
			b = false;
		} 
		
		String[] ss = KoreanUtil.getSplit(KoreanUtil.checkNull(key), "|");
		
		if(b && ss.length != 3) {
			r_str += "문법이 잘못 되었습니다. [|] 구분자가 잘못 들어갔을 확률이 많습니다.\n";
			r_str += line + "\n\n";
			b = false;
		} 
		
		//숫자 타입인 확인
		if(b) {
			try {
				Integer.parseInt(value);
				Integer.parseInt(lrInfo);
			} catch(NumberFormatException e) {
				r_str += "숫자 표현이 잘못 되었습니다.\n";
				r_str += line + "\n\n";
				b = false;
			}
		}
		return b;
	}
	
	public static void r_write() {

		if(r_str.equals("")) return;
		
		// bw_r stays set after closing, so only the first call that finds collected text writes
		// the file; later calls return here even if r_str has grown.
		if(bw_r != null) return;
		
		try {

			bw_r = new BufferedWriter(new OutputStreamWriter(new FileOutputStream("./error_rmv.txt")));
			bw_r.write(r_str);
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		finally {
			if(bw_r != null) {
				try {
					bw_r.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	
	/**
	 * Same rules as rmv_check, with messages collected in p_str for p_write.
	 */
	public static boolean prefer_check(String key, String value, String lrInfo, String line) {
		
		boolean b = true;
		if(KoreanUtil.checkNull(key).equals("") || KoreanUtil.checkNull(value).equals("") || KoreanUtil.checkNull(lrInfo).equals("")) {
			p_str += "문법이 잘못 되었습니다. TAB이 잘못 들어갔을 확률이 많습니다.\n";
			p_str += line + "\n";
			b = false;
		} 
		
		String[] ss = KoreanUtil.getSplit(KoreanUtil.checkNull(key), "|");
		
		if(b && ss.length != 3) {
			p_str += "문법이 잘못 되었습니다. [|] 구분자가 잘못 들어갔을 확률이 많습니다.\n";
			p_str += line + "\n\n";
			b = false;
		} 
		
		//숫자 타입인 확인
		if(b) {
			try {
				Integer.parseInt(value);
				Integer.parseInt(lrInfo);
			} catch(NumberFormatException e) {
				p_str += "숫자 표현이 잘못 되었습니다.\n";
				p_str += line + "\n\n";
				b = false;
			}
		}
		return b;
	}
	
	public static void p_write() {
		
		if(p_str.equals("")) return;
		
		if(bw_p != null) return;
		
		try {

			bw_p = new BufferedWriter(new OutputStreamWriter(new FileOutputStream("./error_perfer.txt")));
			bw_p.write(p_str);
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		finally {
			if(bw_p != null) {
				try {
					bw_p.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
