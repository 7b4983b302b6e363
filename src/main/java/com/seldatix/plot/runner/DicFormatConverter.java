/*
 * Rewrites tab-separated pattern dictionary lines into a keyed form such as PAT{...} TYPE{...}
 * ID{...} CAT{...}. getCatMap loads a code-to-category table first. Each converter then reads one
 * file line by line, splits its ID into a one-character prefix, a two-character category code and
 * a numeric tail, looks the code up in that table, and writes one output line per input line. The
 * left and prefer variants reuse the right and remove converters, and main runs the converters
 * over fixed paths under dicgrm/pattern.
 */
package com.seldatix.plot.runner;

import com.seldatix.dqdic.util.FileUtil;
import com.seldatix.plot.PLOTConst;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class DicFormatConverter {
	private static String ENCODING = "UTF8";
	/**
	 * Splits an ID such as "A05123" into "A", "05" and "123"; an ID shorter than three characters
	 * throws StringIndexOutOfBoundsException.
	 */
	private static String[] parseIDField(String id) {
		String[] result = new String[3];
		result[0] = id.substring(0,1);
		result[1] = id.substring(1,3);
		result[2] = id.substring(3);
		return result;
	}
	/**
	 * Null fields are left out and trim drops the trailing space, so a call with all four fields
	 * null returns an empty string.
	 */
	private static String getFormattedLine(String pat, String type, String id, String cat) {
		StringBuffer sb = new StringBuffer();
		if(pat != null) {
			sb.append("PAT").append('{').append(pat).append("} ");
		}
		
		if(type != null) {
			sb.append("TYPE").append('{').append(type).append("} ");
		}

		if(id != null) {
			sb.append("ID").append('{').append(id).append("} ");
		}

		if(cat != null) {
			sb.append("CAT").append('{').append(cat).append("} ");
		}
		return sb.toString().trim();
	}
	
	/**
	 * Maps the numeric type column to its symbolic name; any other value gives null, which
	 * getFormattedLine then omits.
	 */
	private static String getTypeString(String typeStr) {
		if(typeStr.equals("1")) {
			return "L&R";
		}else if(typeStr.equals("2")) {
			return "L";
		}else if(typeStr.equals("4")) {
			return "R";
		}else if(typeStr.equals("6")) {
			return "L|R";
		}else if(typeStr.equals("8")) {
			return "C";
		}else{
			return null;
		}
	}
	/**
	 * Works in the reverse direction, mapping a symbolic name to its PLOTConst.ConjunctiveMatch
	 * value, with -1 for unknown names.
	 */
	private static int getTypeNum(String typeStr) {
		if(typeStr.equals("L&R")) {
			return PLOTConst.ConjunctiveMatch.L_AND_R;
		}else if(typeStr.equals("L")) {
			return PLOTConst.ConjunctiveMatch.L_ONLY;
		}else if(typeStr.equals("R")) {
			return PLOTConst.ConjunctiveMatch.R_ONLY;
		}else if(typeStr.equals("L|R")) {
			return PLOTConst.ConjunctiveMatch.L_OR_R;
		}else if(typeStr.equals("C")) {
			return PLOTConst.ConjunctiveMatch.L_NOR_R;
		}else{
			return -1;
		}
	}

	
	/**
	 * Input columns are pattern, ID and type. The ID tail is reparsed as an int, so leading zeros
	 * vanish ("007" becomes "7") and a non-numeric tail throws NumberFormatException. A category
	 * code missing from the map leaves CAT out, and a line with fewer than three fields throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static void toNewFormatCenter(String infile, String outfile, Map map) throws IOException {
		BufferedReader br = FileUtil.getFileReader(infile, ENCODING);
		BufferedWriter bw = FileUtil.getFileWriter(outfile, ENCODING);
		
		String line = null;
		while ((line = br.readLine()) != null) {
			String[] tokens = line.split("[\t]");
			String pat = tokens[0];
			String[] info = parseIDField(tokens[1]);
			String id = Integer.toString((Integer.parseInt(info[2])));
			String cat = (String)map.get(info[1]);
			String type = getTypeString(tokens[2]);
			String result = getFormattedLine(pat, type, id, cat);
			bw.write(result);
			bw.newLine();
		}
		br.close();
		bw.flush();
		bw.close();
	}
	
	
	/**
	 * Here the ID comes first and the pattern second, and no TYPE is written.
	 */
	public static void toNewFormatRight(String infile, String outfile, Map map) throws IOException {
		BufferedReader br = FileUtil.getFileReader(infile, ENCODING);
		BufferedWriter bw = FileUtil.getFileWriter(outfile, ENCODING);
		
		String line = null;
		while ((line = br.readLine()) != null) {
			String[] tokens = line.split("[\t]");
			String pat = tokens[1];
			String[] info = parseIDField(tokens[0]);
			String id = Integer.toString((Integer.parseInt(info[2])));
			String cat = (String)map.get(info[1]);
			String result = getFormattedLine(pat, null, id, cat);
			bw.write(result);
			bw.newLine();
		}
		br.close();
		bw.flush();
		bw.close();
	}

	/**
	 * Left files share the right-file layout.
	 */
	public static void toNewFormatLeft(String infile, String outfile, Map map) throws IOException {
		toNewFormatRight(infile, outfile, map);
	}
	
	/**
	 * Prefer files share the remove-file layout.
	 */
	public static void toNewFormatPrefer(String infile, String outfile, Map map) throws IOException {
		toNewFormatRemove(infile, outfile, map);
	}

	/**
	 * Reads the same columns and writes the same output as the center converter.
	 */
	public static void toNewFormatRemove(String infile, String outfile, Map map) throws IOException {
		BufferedReader br = FileUtil.getFileReader(infile, ENCODING);
		BufferedWriter bw = FileUtil.getFileWriter(outfile, ENCODING);
	
		String line = null;
		while ((line = br.readLine()) != null) {
			String[] tokens = line.split("[\t]");
			String[] info = parseIDField(tokens[1]);
			String pat = tokens[0];
			String type = getTypeString(tokens[2]);
			String id = Integer.toString((Integer.parseInt(info[2])));
			String cat = (String)map.get(info[1]);
			String result = getFormattedLine(pat, type, id, cat);
			bw.write(result);
			bw.newLine();
		}
		br.close();
		bw.flush();
		bw.close();
	}
	
	/**
	 * Each line holds a code and a category separated by spaces or tabs. A later duplicate code
	 * overwrites the earlier one, and a line with only one token, including an empty line, throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static Map getCatMap(String filename) throws IOException {
		BufferedReader br = FileUtil.getFileReader(filename, ENCODING);
		Map map = new HashMap();
		String line = null;
		while((line = br.readLine()) != null) {
			String[] tokens = line.split("[ \t]+");
			String key = tokens[0];
			String value = tokens[1];
			map.put(key, value);
		}
		br.close();
		return map;
	}
	
	public static void main(String[] args) throws IOException {
		// The category map must be loaded before any conversion uses it.
		Map catMap = getCatMap("dicgrm/pattern/plot_map.pat");
		toNewFormatCenter("dicgrm/pattern/plot_center.pat", "dicgrm/pattern/plot_center2.pat", catMap);
		toNewFormatRight("dicgrm/pattern/plot_left.pat", "dicgrm/pattern/plot_left2.pat", catMap);
		toNewFormatRight("dicgrm/pattern/plot_right.pat", "dicgrm/pattern/plot_right2.pat", catMap);
		toNewFormatRemove("dicgrm/pattern/plot_remove.pat", "dicgrm/pattern/plot_remove2.pat", catMap);
		toNewFormatPrefer("dicgrm/pattern/plot_prefer.pat", "dicgrm/pattern/plot_prefer2.pat", catMap);
	}
}
