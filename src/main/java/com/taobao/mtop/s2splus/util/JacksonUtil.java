/*
 * Turns a String-to-String map into JSON text and parses JSON text into a Jackson tree, using one
 * shared ObjectMapper configured when the class loads. Both methods return null instead of
 * throwing, both for null or blank input and when Jackson throws any Throwable. Jackson failures
 * are logged together with the input. dumpMap exists only to build the serialization error
 * message.
 */
package com.taobao.mtop.s2splus.util;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;

public final class JacksonUtil {
	private static final Logger logger = S2SPlusLogger.getLogger();

	/**
	 * One static mapper serves all calls. Its configuration happens in the static block, before
	 * either method can run.
	 */
	private static final ObjectMapper objectMapper = new ObjectMapper();

	static {
		objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
	}

	/**
	 * 序列化数据
	 * 
	 * @param mapData
	 * @return
	 */
	public static String serialize(Map<String, String> mapData) {
		String jsonString = null;
		if (null != mapData) {
			try {
				// Keys and values are plain strings, so the output is a flat JSON object.
				jsonString = objectMapper.writeValueAsString(mapData);
			} catch (Throwable e) {
				logger.error("json-serialize-error:data serialize failed with data-{}" + dumpMap(mapData), e);
			}
		}
		return jsonString;
	}

	/**
	 * 反序列化数据
	 * 
	 * @param jsonStr
	 * @return {@link JsonNode}
	 */
	public static JsonNode deserialize(String jsonStr) {
		if (StringUtil.isBlank(jsonStr)) {
			return null;
		}
		JsonNode jsonNode = null;
		try {
			// Malformed JSON is logged and returns null, the same result as blank input, so
			// callers cannot tell the two apart.
			jsonNode = objectMapper.readTree(jsonStr);
		} catch (Throwable t) {
			logger.error("json-deserialize-error:data serialize failed with jsonStr-{}" + jsonStr, t);
		}
		return jsonNode;
	}
	/**
	 * 遍历item
	 * @param map
	 * @return
	 */
	private static String dumpMap(Map<String, String> map) {
		// Builds text like (a=1,b=2,) with a trailing comma. Entry order follows the map's
		// iteration order.
		StringBuilder dumpBuilder = new StringBuilder("(");
		if (null == map) {
			return null;
		}
		Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, String> entry = iterator.next();
			dumpBuilder.append(entry.getKey());
			dumpBuilder.append("=");
			dumpBuilder.append(entry.getValue());
			dumpBuilder.append(",");
		}
		dumpBuilder.append(")");
		return dumpBuilder.toString();
	}

	private JacksonUtil() {
	}
}
