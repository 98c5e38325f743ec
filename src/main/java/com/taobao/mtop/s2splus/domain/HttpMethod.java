package com.taobao.mtop.s2splus.domain;

/**
 * S2SPlus http method
 */
public enum HttpMethod {
	/**
	 * ApiRequest uses GET unless a method is given.
	 */
	GET, POST;
}
