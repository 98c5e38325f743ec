/*
 * Builds a request signature. generateSign rejects blank inputs, then builds a base string from
 * the API name, app key, MD5 hex of the data, session id, timestamp and version in that fixed
 * order. It signs that string with HMAC-SHA1 keyed by the app secret and returns the result as
 * lowercase hex. Every failure is logged and returns null instead of throwing. sid is the only
 * value not checked for blank.
 */
package com.taobao.mtop.s2splus.util;

import com.taobao.mtop.s2splus.constant.GlobalConstant;

import java.text.MessageFormat;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;
import org.apache.log4j.Logger;

public final class SignUtil {
	private static final String HMAC_SHA1 = "HmacSHA1";
	
	private static final Logger logger =S2SPlusLogger.getLogger();
	/**
	 * HmacSHA1签名
	 * 
	 * @param appkey
	 * @param api
	 * @param v
	 * @param data
	 * @param t
	 * @param sid
	 * @param appSecret
	 * @return
	 */
	public static String generateSign(String appkey, String api, String v, String data,
			String t, String sid, String appSecret) {
		// The log records only whether appSecret is blank, not its value.
		if (StringUtil.checkIfAnyOneBlank(appkey, api, v, data, t, appSecret)) {
			logger.error(MessageFormat.format("generateSign error: blank params with appkey-{0}, "
											+ "api-{1}, v-{2},data-{3},t-{4},appSecret is blank-{5}", 
											appkey, api, v, data, t,StringUtil.isBlank(appSecret)));
			return null;
		}

		// getBaseString returns null only when hashing the data fails.
		String baseString = getBaseString(appkey, api, v, data, t, sid);

		if (null == baseString) {
			return null;
		}

		return generateHmacSha1Sign(baseString, appSecret);
	}

	/**
	 * getBaseString
	 * 
	 * api.appkey.md5(data)(sid||"").t.v
	 * 
	 * @param appkey
	 * @param api
	 * @param v
	 * @param data
	 * @param t
	 * @param sid
	 * @return
	 */
	private static String getBaseString(String appkey, String api, String v, String data,
			String t, String sid) {
		String md5Data = null;
		try {
			// md5Hex always yields 32 lowercase hex characters, so the base string's length does
			// not depend on how large the data is. For example, api "a", appkey "k", an empty sid,
			// t "1" and v "1.0" give "ak", then 32 hex characters, then "11.0".
			md5Data = DigestUtils.md5Hex(data.getBytes(GlobalConstant.CHARSET_UTF8));
		} catch (Exception e) {
			logger.error("generateSign error:fail to md5 data with data-{}" + data,e);
			return null;
		}
		// The parts are joined with no separators, so any change to this order changes every
		// signature.
		StringBuilder baseStrBuilder = new StringBuilder(128);
		baseStrBuilder.append(api);
		baseStrBuilder.append(appkey);
		baseStrBuilder.append(md5Data);
		baseStrBuilder.append(StringUtil.convertNull2EmptyString(sid));
		baseStrBuilder.append(t);
		baseStrBuilder.append(v);
		return baseStrBuilder.toString();
	}

	/**
	 * HmacSHA1签名后转化成16进制字符串
	 * 
	 * @param baseStr
	 * @param appSecret
	 * @return 16进制字符串
	 */
	private static final String generateHmacSha1Sign(String baseStr, String appSecret) {
		char[] hexChars = null;
		try {
			Mac mac = Mac.getInstance(HMAC_SHA1);
			// The key is the secret's UTF-8 bytes; HMAC accepts a key of any length.
			mac.init(new SecretKeySpec(appSecret.getBytes(GlobalConstant.CHARSET_UTF8), HMAC_SHA1));
			byte[] signBytes = mac.doFinal(baseStr.getBytes(GlobalConstant.CHARSET_UTF8));
			// encodeHex writes two lowercase characters per byte, so the 20-byte SHA-1 MAC becomes
			// 40 characters.
			hexChars = Hex.encodeHex(signBytes);
		} catch (Exception e) {
			logger.error("generateSign error:fail to generate sign",e);
			return null;
		}
		return new String(hexChars);
	}
	
	private SignUtil(){}
	
}
