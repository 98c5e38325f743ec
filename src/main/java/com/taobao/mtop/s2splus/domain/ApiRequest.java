/*
 * Carries the fields of one API call: name, version, session id, parameters, HTTP method and
 * timestamp. Name and version are lowercased on every write path, both setters and constructors,
 * so mixed-case input is always stored the same way. Session id and parameter values keep their
 * case. The timestamp is taken in seconds when the object is created, and setT can replace it.
 */
package com.taobao.mtop.s2splus.domain;

import com.taobao.mtop.s2splus.util.ParamUtil;

import java.util.HashMap;
import java.util.Map;

public class ApiRequest {
	/**
	 * 接口Name
	 */
	private String api;

	/**
	 * 接口版本
	 */
	private String v;

	/**
	 * 用户sid
	 */
	private String sid;

	/**
	 * 请求参数
	 */
	private Map<String, String> data = new HashMap<String, String>();

	/**
	 * 请求方式GET/POST
	 */
	private HttpMethod httpMethod = HttpMethod.GET;

	/**
	 * 请求时时间戳（秒）
	 */
	private long t = System.currentTimeMillis() / 1000;

	public String getApi() {
		return api;
	}

	public void setApi(String api) {
		this.api = ParamUtil.toLowerCase(api);
	}

	public String getV() {
		return v;
	}

	public void setV(String v) {
		this.v = ParamUtil.toLowerCase(v);
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public long getT() {
		return t;
	}

	public void setT(long t) {
		this.t = t;
	}

	/**
	 * Returns the live map, not a copy, so changes the caller makes to it show up in this request.
	 */
	public Map<String, String> getData() {
		return data;
	}

	/**
	 * 添加请求参数
	 * 
	 * @param paramName
	 * @param paramValue
	 */
	public void addRequestParam(String paramName, String paramValue) {
		// A repeated paramName replaces the earlier value, because HashMap keeps one value per
		// key.
		data.put(paramName, paramValue);
	}

	public HttpMethod getHttpMethod() {
		return httpMethod;
	}

	public void setHttpMethod(HttpMethod httpMethod) {
		this.httpMethod = httpMethod;
	}

	public ApiRequest() {
		super();
	}

	/**
	 * ParamUtil.toLowerCase passes null through, so a request built with a null api or v keeps
	 * null.
	 */
	public ApiRequest(String api, String v) {
		super();
		this.api = ParamUtil.toLowerCase(api); 
		this.v = ParamUtil.toLowerCase(v);
	}

	public ApiRequest(String api, String v, HttpMethod httpMethod) {
		this(api, v);
		this.httpMethod = httpMethod;
	}

	public ApiRequest(String api, String v, String sid) {
		this(api, v);
		this.sid = sid;
	}

	public ApiRequest(String api, String v, String sid, HttpMethod httpMethod) {
		this(api, v, sid);
		this.httpMethod = httpMethod;
	}

	@Override
	public String toString() {
		// Produces text like [api-a,v-1.0,sid-null,t-1700000000,httpMethod-GET,data-{k=v}]. The
		// data part uses HashMap formatting, whose entry order is not fixed.
		StringBuilder strBuilder = new StringBuilder();
		strBuilder.append("[api-").append(api);
		strBuilder.append(",v-").append(v);
		strBuilder.append(",sid-").append(sid);
		strBuilder.append(",t-").append(t);
		strBuilder.append(",httpMethod-").append(httpMethod);
		strBuilder.append(",data-").append(data);
		strBuilder.append("]");
		return strBuilder.toString();
	}
}
