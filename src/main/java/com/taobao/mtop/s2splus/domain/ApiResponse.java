package com.taobao.mtop.s2splus.domain;

import com.fasterxml.jackson.databind.JsonNode;

public class ApiResponse {
	/**
	 * 接口Name
	 */
	private String api;

	/**
	 * 接口版本
	 */
	private String v;

	/**
	 * 返回数据
	 */
	private String data;

	/**
	 * 返回数据的JsonNode
	 */
	private JsonNode dataJsonNode;

	/**
	 * 是否成功
	 */
	private boolean success;

	/**
	 * 返回码
	 */
	private String retCode;

	/**
	 * 返回信息
	 */
	private String retMsg;

	public String getApi() {
		return api;
	}

	public void setApi(String api) {
		this.api = api;
	}

	public String getV() {
		return v;
	}

	public void setV(String v) {
		this.v = v;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public JsonNode getDataJsonNode() {
		return dataJsonNode;
	}

	public void setDataJsonNode(JsonNode dataJsonNode) {
		this.dataJsonNode = dataJsonNode;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getRetCode() {
		return retCode;
	}

	public void setRetCode(String retCode) {
		this.retCode = retCode;
	}

	public String getRetMsg() {
		return retMsg;
	}

	public void setRetMsg(String retMsg) {
		this.retMsg = retMsg;
	}

	@Override
	public String toString() {
		StringBuilder strBuilder = new StringBuilder();
		strBuilder.append("[api-").append(api);
		strBuilder.append(",v-").append(v);
		strBuilder.append(",success-").append(success);
		strBuilder.append(",retCode-").append(retCode);
		strBuilder.append(",retMsg-").append(retMsg);
		strBuilder.append(",data-").append(data);
		strBuilder.append("]");
		return strBuilder.toString();
	}
}
