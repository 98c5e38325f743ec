/*
 * Pads or cuts key and IV strings to 16 characters and converts between byte arrays and lowercase
 * hex for the AES helpers.
 */
package com.taobao.mtop.s2splus.util;

public final class SecurityStringUtil {
	private static final int CHAR16STR_LENGTH = 16;

	private static final String DEFAULT_CHAR = "*";

	/**
	 * 获取16位长度的字符串{@link SecurityStringUtil#CHAR16STR_LENGTH}
	 * 
	 * @param str
	 * @return
	 */
	public static String get16CharString(String str) {
		String char16Str = null;
		// A null input counts as length 0. Other examples: "abc" becomes "abc" followed by 13 '*',
		// and a 20-character string keeps its first 16 characters.
		int currentLength = null == str ? 0 : str.length();
		if (CHAR16STR_LENGTH == currentLength) {
			char16Str = str;
		} else if (currentLength > CHAR16STR_LENGTH) {
			char16Str = str.substring(0, CHAR16STR_LENGTH);
		} else {
			StringBuilder char16StrBuilder = new StringBuilder(CHAR16STR_LENGTH);
			char16StrBuilder.append(str);
			for (int i = 0; i < CHAR16STR_LENGTH - currentLength; i++) {
				char16StrBuilder.append(DEFAULT_CHAR);
			}
			char16Str = char16StrBuilder.toString();
		}
		return char16Str;
	}

	/**
	 * 字节流转化成16进制
	 * 
	 * @param byteArray
	 * @return
	 * @throws Exception
	 */
	public static String convertByte2HexStr(byte[] byteArray) throws Exception {
		// 256 is only the starting capacity; the builder grows for longer arrays.
		StringBuilder hexStrBuilder = new StringBuilder(256);
		for (int i = 0; i < byteArray.length; i++) {
			// Adding 0x100 always gives three hex digits, so substring(1) keeps exactly two with
			// any leading zero. For example, byte 0x0a gives "10a" and then "0a". Masking with
			// 0xff first turns negative bytes into 0..255, so -1 becomes "ff".
			hexStrBuilder.append(Integer.toString((byteArray[i] & 0xff) + 0x100, 16).substring(1));
		}
		return hexStrBuilder.toString();
	}

	/**
	 * hex string to byte array.
	 * 
	 * @param hexString
	 *            is a string like 2f we want to convert it byte[0x2f]
	 * @return
	 */
	public static final byte[] hexStrtoByteArray(String hexString) {
		// Each pair of digits becomes one byte, and an odd trailing digit is ignored. For example,
		// "2f" gives {0x2f}.
		int arrLength = hexString.length() >> 1;
		byte[] buf = new byte[arrLength];
		for (int ii = 0; ii < arrLength; ii++) {
			int index = ii << 1;
			String l_digit = hexString.substring(index, index + 2);
			// parseInt accepts upper or lower case and throws NumberFormatException on other
			// characters. The byte cast turns values above 127 negative, so "ff" becomes -1.
			buf[ii] = (byte) Integer.parseInt(l_digit, 16);
		}
		return buf;
	}
	
	private SecurityStringUtil(){}
}
