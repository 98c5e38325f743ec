/*
 * Holds default HTTP client limits and request-path constants.
 */
package com.taobao.mtop.s2splus.constant;

public class HttpIOConfigConstant {
	/**
	 * 获取连接超时时间
	 */
	public static final int ACQUIRE_CONNECTION_TIMEOUT = 3000;

	/**
	 * These three timeouts are the starting values of every new HttpIOConfig.Builder unless a
	 * setter overrides them.
	 */
	public static final int CONNECT_TIMEOUT = 3000;

	public static final int READWRITE_TIMEOUT = 3000;
	
	public static final int SOCKET_BUFFER_SIZE = 8192;

	public static final int MAX_CONNECTIONS = 4096;

	public static final int MAX_CONNECTIONS_PRE_ROUTE = 4096;
	
	public static final String HTTP = "http";
	
	public static final String REQUEST_URI_PREFIX = "/s2splus/";
}
