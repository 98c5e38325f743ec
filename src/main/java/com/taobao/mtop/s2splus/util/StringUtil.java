package com.taobao.mtop.s2splus.util;

public final class StringUtil {

	/**
	 * 字符串是否为null、空串或只含空白字符
	 * 
	 * @param str
	 * @return
	 */
	public static final boolean isBlank(String str) {
		return null == str || str.trim().isEmpty();
	}

	/**
	 * 任意一个字符串为空则返回true
	 * 
	 * @param strs
	 * @return
	 */
	public static final boolean checkIfAnyOneBlank(String... strs) {
		if (null == strs) {
			return true;
		}
		for (String str : strs) {
			if (isBlank(str)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * null转化成空串
	 * 
	 * @param str
	 * @return
	 */
	public static final String convertNull2EmptyString(String str) {
		return null == str ? "" : str;
	}

	private StringUtil(){}
}
