/*
 * Provides two small null-tolerant helpers, one for argument checks and one for lowercasing.
 */
package com.taobao.mtop.s2splus.util;

public final  class ParamUtil {
	/**
	 * Returns true when the varargs array itself is null or any element is null. Called with no
	 * arguments, it returns false.
	 */
	public static final boolean checkIfAnyoneNull(Object... objects) {
		if (null == objects){
			return true;
		}
		for (Object object : objects) {
			if (null == object) {
				return true;
			}
		}
		return false;
	}
	
	public static final String toLowerCase(String str){
		if(null == str){
			return str;
		}
		// String.toLowerCase() follows the default locale, so results can differ between machines
		// with different locales.
		return str.toLowerCase();
	}
	
	private ParamUtil(){}
}
