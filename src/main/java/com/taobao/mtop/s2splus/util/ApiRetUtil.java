/*
 * Reads response strings shaped as STATUS::payload: it tests for the success prefix and splits the
 * status from the payload.
 */
package com.taobao.mtop.s2splus.util;

/**
 * 该类主要判断返回数据是否成功
 * 
 */
public final class ApiRetUtil {

	private static final String SUCCESS = "SUCCESS::";

	private static final String RET_SEPARATOR = "::";

	/**
	 * 校验返回数据是否以SUCCESS::开头
	 * 
	 * @param retString
	 * @return
	 */
	public static final boolean checkIfResponseSuccess(String retString) {
		if (null == retString) {
			return false;
		}
		// The test is case-sensitive: "success::x" fails, while "SUCCESS::" with nothing after it
		// passes.
		return retString.startsWith(SUCCESS);
	}

	/**
	 * 解析api 请求返回数据
	 * 
	 * @param retString
	 * @return String[] :length=2
	 */
	public static final String[] parseApiRet(String retString) {
		if (StringUtil.isBlank(retString)) {
			return null;
		}
		// split drops trailing empty pieces, so "SUCCESS::" gives one element and returns null.
		// "A::B::C" gives three elements and also returns null. Only exactly one separator with
		// text after it passes.
		String[] retArray = retString.split(RET_SEPARATOR);
		if (retArray.length != 2) {
			return null;
		}
		return retArray;
	}
	
	private ApiRetUtil(){}
}
