/*
 * Works on precomposed Hangul syllables using each syllable's offset from HANGUL_BASE. The
 * remainder of that offset modulo HANGUL_JONGSUNG_NUM is the final-consonant index: checkJongsung
 * classifies it, addJongSung uses it to pick one of three particle variants, and toJamo uses it to
 * split the consonant off through the last table. split and getChosung divide the offset into
 * three indexes into first, middle and last. The other methods are separate helpers: delimiter
 * splitting that counts pieces before filling an array of that size, a null-to-empty guard, and a
 * binary search over a list of Integers.
 */
package com.seldatix.plot.util;

import java.util.ArrayList;
import java.util.List;

public class KoreanUtil {

    /**
     * Lookup tables indexed by the three values split returns; last[0] is a space, so index 0 (a
     * syllable with no final consonant) still maps to a char.
     */
    static final char[] first = {
            0x3131, 0x3132, 0x3134, 0x3137,
            0x3138, 0x3139, 0x3141, 0x3142,
            0x3143, 0x3145, 0x3146, 0x3147,
            0x3148, 0x3149, 0x314a, 0x314b,
            0x314c, 0x314d, 0x314e
    };
    static final char[] middle = {
            0x314f, 0x3150, 0x3151, 0x3152,
            0x3153, 0x3154, 0x3155, 0x3156,
            0x3157, 0x3158, 0x3159, 0x315a,
            0x315b, 0x315c, 0x315d, 0x315e,
            0x315f, 0x3160, 0x3161, 0x3162,
            0x3163
    };
    static final char[] last = {
            0x0020, 0x3131, 0x3132, 0x3133,
            0x3134, 0x3135, 0x3136, 0x3137, 0x3139,
            0x313a, 0x313b, 0x313c, 0x313d, 0x313e,
            0x313f, 0x3140, 0x3141, 0x3142, 0x3144,
            0x3145, 0x3146, 0x3147, 0x3148, 0x314a,
            0x314b, 0x314c, 0x314d, 0x314e
    };

    private static final char HANGUL_BASE = (char) 0xAC00;
    private static final char HANGUL_BOOK_SIZE = (char) 0x2BA4;
    private static final int HANGUL_JONGSUNG_NUM = 28;

    public static final int JONGSUNG_NOT_HANGUL = 0;

    public static final int JONGSUNG_NO = 1;

    public static final int JONGSUNG_YES = 2;

    public static final int JONGSUNG_RIUL = 3;
    
    /**
     * Classifies only the last char of data, so an empty string throws
     * StringIndexOutOfBoundsException. Offset 29 from HANGUL_BASE gives 29 % 28 = 1 and
     * JONGSUNG_YES, offset 56 gives 0 and JONGSUNG_NO, and remainder 8 gives JONGSUNG_RIUL.
     */
    public static int checkJongsung(String data) {
    	char unicode = data.charAt(data.length() - 1);

        if (unicode < HANGUL_BASE || unicode >= HANGUL_BASE + HANGUL_BOOK_SIZE) {
            return JONGSUNG_NOT_HANGUL;
        }

        int hangulDataPart = unicode - HANGUL_BASE;

        int jongsung = hangulDataPart % HANGUL_JONGSUNG_NUM;

        if (jongsung > 0) {
        	if (jongsung == 8) {
        		return JONGSUNG_RIUL;        		
        	} else {
        		return JONGSUNG_YES;
        	}
        } else {
        	return JONGSUNG_NO;
        }

    }
    
    /**
     * Expects text followed by a parenthesised list "yes/no/riul" and appends the variant that
     * matches the final consonant of the text before the parenthesis; anything after the closing
     * parenthesis is dropped. Input without both parentheses comes back unchanged, and a
     * non-Hangul ending gives the bare text. With one slash the first part becomes yes and the
     * rest riul, leaving no empty; with no slash the whole list becomes riul.
     */
    public static String addJongSung(String data) {    	
    	String result = null;
    	
    	int start = data.indexOf("(");
    	int end = data.indexOf(")");
    	
    	if (start == -1 || end == -1) {
    		return data;
    	}
    	
    	String josa = data.substring(start+1, end);
    	String context = data.substring(0, start).trim();
    	
    	String yes = "";
    	String no = "";
    	String riul = "";
    	int idx = josa.indexOf("/");

    	if (idx != -1) {
    		yes = josa.substring(0, idx);
    	}
    	
    	// When no slash was found idx is -1, so substring(0) keeps the whole remainder.
    	josa = josa.substring(idx+1);
    	idx = josa.indexOf("/");

    	if (idx != -1) {
    		no = josa.substring(0, idx);
    	}
    	
    	riul = josa.substring(idx+1);
    	
    	int i = checkJongsung(context);
    	
    	switch (i){
    	case JONGSUNG_NOT_HANGUL :
    		result = context;
    		break;
    	case JONGSUNG_NO :
    		result = context + no;
    		break;
    	case JONGSUNG_YES :
    		result = context + yes;
    		break;
    	case JONGSUNG_RIUL :
    		result = context + riul;
    		break;
    	}
        
        return result;
    }

    /**
     * 주어진 문자열의 각 한글 음절에서 종성을 분리한 문자열을 반환한다.
     * 예를 들어 주어진 문자열 data가 다음과 같을 때
     * data = "각";
     * 이를 다음에는 "가ㄱ"와 같이 바꾼다.
     */
    public static String toJamo(String data) {
        // The buffer is twice the input length because each char yields at most two chars: the
        // syllable with its final consonant removed, and that consonant's entry from last.
        char unicode[] = data.toCharArray();
        int count = 0;
        char jamo[] = new char[unicode.length * 2];
        for (int i = 0; i < unicode.length; i++) {
            if (unicode[i] < HANGUL_BASE || unicode[i] >= HANGUL_BASE + HANGUL_BOOK_SIZE) {
                jamo[count] = unicode[i];
                count++;
                continue;
            }
            int hangulDataPart = unicode[i] - HANGUL_BASE;
            // Rounding the offset down to a multiple of HANGUL_JONGSUNG_NUM clears the
            // final-consonant part, so offset 29 becomes 28.
            jamo[count] = (char) (HANGUL_BASE + (hangulDataPart / HANGUL_JONGSUNG_NUM) * HANGUL_JONGSUNG_NUM);
            count++;
            int jongsung = hangulDataPart % HANGUL_JONGSUNG_NUM;
            if (jongsung > 0) {
                jamo[count] = last[jongsung];
                count++;
            }

        }
        return new String(jamo, 0, count);
    }


    //input : 한글캐릭터
    //return : int[] {초성배열인덱스, 중성배열인덱스, 종성배열인덱스};
    //설명 : 한글 Unicode를 이용하여 초성, 중성, 종성을 구분해서 배열에 저장
    public static int[] split(char input) {
        // Input outside the syllable range gives negative or oversized indexes, which is why
        // getChosung checks the range before calling.
        int sub[] = new int[3];

        //초성 : (unicode - 0xAC00)/(21*28)
        sub[0] = (input - HANGUL_BASE) / (21 * HANGUL_JONGSUNG_NUM);

        //중성 : [(unicode - 0xAC00)%(21*28)]/28
        sub[1] = ((input - HANGUL_BASE) % (21 * HANGUL_JONGSUNG_NUM)) / HANGUL_JONGSUNG_NUM;

        //종성 : (unicode - 0xAC00)%28
        sub[2] = (input - HANGUL_BASE) % HANGUL_JONGSUNG_NUM;

        return sub;
    }

    /**
     * Prints one line per char to standard output, with the first, middle and last table entries
     * for syllables; nothing is returned.
     */
    public static void getChosung(String data) {
        int x[] = null;
        char c;
        
        int loop = data.length();
        
        for (int i = 0; i < loop; i++) {
			c = data.charAt(i);
			if (c >= HANGUL_BASE && c < HANGUL_BASE + HANGUL_BOOK_SIZE) {
				x = split(c);
				System.out.println(data.substring(i,i+1) + " : 초="  + first[x[0]] + "\t중=" +  middle[x[1]] + "\t종=" + last[x[2]] );
			} else {
				System.out.println(data.substring(i,i+1));
			}
		}
    }
    
    /**
     * The first pass counts pieces as delimiter matches plus one, so "a,b," gives 3 with an empty
     * last piece; the three-argument overload then fills an array of exactly that size.
     */
    public static String[] getSplit(String data, String delim) {
    	int idx = data.indexOf(delim);
    	String remain = data;
    	int i = 1;    	
    	
    	while (idx != -1) {
    		// Advances one char past each match, the same step the filling overload takes.
    		remain = remain.substring(idx+1); 
    		idx = remain.indexOf(delim);
    		i++;
    	} // while(..)
    	
    	return getSplit(data, delim, i);
    }
    
    
    /**
     * length must be at least the number of pieces, or the final store throws
     * ArrayIndexOutOfBoundsException; any extra slots stay null.
     */
    public static String[] getSplit(String data, String delim, int length) {
    	String[] temp = new String[length];
    	int idx = data.indexOf(delim);
    	String remain = data;
    	int i = 0;    	
    	
    	while (idx != -1) {
    		temp[i] = remain.substring(0, idx);
    		remain = remain.substring(idx+1);
    		idx = remain.indexOf(delim);
    		i++;
    	} // while(..)
    	
    	temp[i] = remain;
    	
    	return temp;
    }
    
    /**
     * Splits the same way as getSplit, but replaces each "&dqd;" in every piece with "|".
     * replaceAll takes a regular expression, which this literal matches as plain text.
     */
    public static String[] getSplitExtDQD(String data, String delim, int length) {
    	String[] temp = new String[length];
    	int idx = data.indexOf(delim);
    	String remain = data;
    	int i = 0;    	
    	
    	while (idx != -1) {
    		temp[i] = remain.substring(0, idx).replaceAll("&dqd;", "|");
    		remain = remain.substring(idx+1);
    		idx = remain.indexOf(delim);
    		i++;
    	} // while(..)
    	
    	temp[i] = remain.replaceAll("&dqd;", "|");
    	
    	return temp;
    }    
    
    public static String[] getSplitExtDQD(String data, String delim) {
    	int idx = data.indexOf(delim);
    	String remain = data;
    	int i = 1;    	
    	
    	while (idx != -1) {
    		remain = remain.substring(idx+1); 
    		idx = remain.indexOf(delim);
    		i++;
    	} // while(..)
    	
    	return getSplitExtDQD(data, delim, i);
    }    
    
    public static String checkNull(String data) {
    	if (data == null) {
    		return "";
    	} else {
    		return data;
    	}
    }

	/**
	 * Returns the index of key in a list sorted ascending, or -(insertion point + 1) when key is
	 * absent. For [1, 4, 5] and key 3: mid 1 holds 4, so high becomes 0; mid 0 holds 1, so low
	 * becomes 1; the result is -2. Elements that are not Integers make the cast throw
	 * ClassCastException.
	 */
	public static int binarySearch(List list, int key) {
        int low = 0;
        int high = list.size() - 1;
        while (low <= high) {
            int mid = (low + high) >> 1;
            int midVal = (Integer) list.get(mid);
            if (midVal < key) {
                low = mid + 1;
            } else if (midVal > key) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
        return -(low + 1);
    }

    public static void main(String[] args) {
        List list = new ArrayList();
        list.add(1);
        list.add(4);
        list.add(5);
        System.out.println(binarySearch(list, 5));
    }
}
