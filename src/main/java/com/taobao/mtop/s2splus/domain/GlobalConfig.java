/*
 * Holds a client's app key, app secret, target environment domain and a time offset as plain
 * mutable fields, with no validation.
 */
package com.taobao.mtop.s2splus.domain;

public class GlobalConfig {

	/**
	 * 申请到的appkey
	 */
	private String appKey;

	/**
	 * 申请到的appSecret
	 */
	private String appSecret;

	/**
	 * 环境domain,online/daily/pre
	 */
	private String envDomain;

	/**
	 * 时间偏移量
	 */
	private long timeOffset = 0;

	public GlobalConfig() {
		super();
	}

	/**
	 * Stores the values exactly as given, and nothing checks them for null or blank. timeOffset
	 * keeps its default of 0 until setTimeOffset is called.
	 */
	public GlobalConfig(String appKey, String appSecret, String envDomain) {
		super();
		this.appKey = appKey;
		this.appSecret = appSecret;
		this.envDomain = envDomain;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getAppSecret() {
		return appSecret;
	}

	public void setAppSecret(String appSecret) {
		this.appSecret = appSecret;
	}

	public String getEnvDomain() {
		return envDomain;
	}

	public void setEnvDomain(String envDomain) {
		this.envDomain = envDomain;
	}

	public long getTimeOffset() {
		return timeOffset;
	}

	public void setTimeOffset(long timeOffset) {
		this.timeOffset = timeOffset;
	}

}
