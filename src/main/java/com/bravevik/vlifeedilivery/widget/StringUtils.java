package com.bravevik.vlifeedilivery.widget;

import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {

	/**
	 * null 或长度为 0
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * null、长度为 0 或只有空白字符
	 */
	public static boolean isBlank(String str) {
		if (str == null) {
			return true;
		}
		for (int i = 0; i < str.length(); i++) {
			// Character.isWhitespace treats a no-break space as text, so a string made of those is
			// not blank.
			if (!Character.isWhitespace(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 按分隔符拆分字符串，例如 ("3,0,12", ",") 得到 {"3","0","12"}；空白字符串返回 null。
	 * The separator is taken literally, not as a regular expression.
	 */
	public static String[] split(String str, String sep) {
		// Callers must handle null, because blank input returns null rather than an empty array.
		if (isBlank(str)) {
			return null;
		}
		// String.split drops trailing empty pieces: "3,0," gives {"3","0"}, while "3,,5" keeps the
		// middle "".
		return str.split(Pattern.quote(sep));
	}

	/**
	 * 字符串转整数，不是数字（含 null、空白）时返回 0
	 */
	public static int strToNum(String str) {
		if (str == null) {
			return 0;
		}
		try {
			// Surrounding whitespace is trimmed first. A value outside the int range throws and so
			// also returns 0.
			return Integer.parseInt(str.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
