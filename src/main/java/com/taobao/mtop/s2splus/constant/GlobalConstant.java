/*
 * Holds the charset name that the SDK's string and byte conversions share.
 */
package com.taobao.mtop.s2splus.constant;

/**
 * 全局参数放置
 * 
 */
public final class GlobalConstant {
	
	/**
	 * 字符集UTF-8
	 */
	public static final String CHARSET_UTF8 = "UTF-8";
	
	private GlobalConstant(){}
}
