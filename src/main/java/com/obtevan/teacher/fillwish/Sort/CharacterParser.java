/*
 * A single shared instance from getInstance does the work. getSelling walks the string, takes
 * polyphone words whole and sends each other char to convert.
 */
package com.obtevan.teacher.fillwish.Sort;

import java.nio.charset.Charset;

/**
 * 汉字转拼音首字母，给A-Z索引排序用。
 * 一级汉字在GB2312里按拼音排列，所以把汉字编成GB2312，算出区位码，再看它落在哪个字母的区段里。
 * 二级汉字（按部首排列）和其他字符原样返回。
 */
public class CharacterParser {

	//一级汉字各拼音首字母的起始区位码，最后一个是一级汉字的结束
	private static final int[] secPosValue = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
			3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
	private static final char[] secPosLetter = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l',
			'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};
	//多音字开头的词：GB2312按常用读音排列，这些词的读音不同
	private static final String[][] polyphone = {{"重庆", "cq"}};

	private static final Charset GB2312 = Charset.forName("GB2312");
	private static CharacterParser characterParser = new CharacterParser();

	public static CharacterParser getInstance() {
		return characterParser;
	}

	/**
	 * 每个汉字换成它的拼音首字母（小写），如"北京"得到"bj"。
	 */
	public String getSelling(String chs) {
		StringBuilder buffer = new StringBuilder();
		int i = 0;
		while (i < chs.length()) {
			String word = null;
			for (String[] p : polyphone) {
				// Matched at position i, so the whole word is replaced by its letters and i skips
				// past all of it.
				if (chs.startsWith(p[0], i)) {
					word = p[0];
					buffer.append(p[1]);
					break;
				}
			}
			if (word != null) {
				i += word.length();
			} else {
				buffer.append(convert(chs.charAt(i)));
				i++;
			}
		}
		return buffer.toString();
	}

	private char convert(char ch) {
		// ASCII letters, digits and signs pass through unchanged.
		if (ch < 128) {
			return ch;
		}
		byte[] bytes = String.valueOf(ch).getBytes(GB2312);
		if (bytes.length != 2) {
			return ch;
		}
		// Each GB2312 byte minus 160 gives the row and the cell. Bytes 0xB1 0xB1 give 17*100+17 =
		// 1717, which lies from 1637 up to 1833, so the letter is 'b'.
		int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
		// secPosValue has one more entry than secPosLetter, so i + 1 stays inside it. Codes below
		// the first entry, or from the last entry on, match no range and fall through.
		for (int i = 0; i < secPosLetter.length; i++) {
			if (code >= secPosValue[i] && code < secPosValue[i + 1]) {
				return secPosLetter[i];
			}
		}
		return ch;
	}
}
