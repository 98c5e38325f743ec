package com.taobao.mtop.s2splus.domain;

/**
 * S2SPlus 请求参数名
 */
public enum RequestParam {
	APPKEY("appKey"), SID("sid"), T("t"), DATA("data"), SIGN("sign");

	private final String param;

	RequestParam(String param) {
		this.param = param;
	}

	public String getParam() {
		return param;
	}
}
