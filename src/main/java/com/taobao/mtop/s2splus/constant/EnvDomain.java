/*
 * Maps the three environment names to their API host domains through a static lookup table, so
 * callers can check an environment name and resolve its domain. The table is filled once when the
 * class loads and is only read after that.
 */
package com.taobao.mtop.s2splus.constant;

import java.util.HashMap;
import java.util.Map;

/**
 * 环境与domain的映射
 *
 */
public final class EnvDomain {
    
	/**
	 * daily 环境
	 */
	public static final String DAILY = "daily";
	
	/**
	 * pre  环境
	 */
	public static final String PRE= "pre";
	
	/**
	 * online 环境
	 */
	public static final String ONLINE = "online";
	
	/**
	 * daily环境domain
	 */
	public static final String DAILY_DOMAIN = "api.waptest.taobao.com";
	
	/**
	 * pre环境domain
	 */
	public static final String PRE_DOMAIN = "api.wapa.taobao.com";
	
	/** 
	 * online环境domain
	 */
	public static final String ONLINE_DOMAIN = "api.m.taobao.com";
	

	
	/**
	 * Keys are exactly the lowercase names above, and lookups are case-sensitive, so "Daily" or
	 * "ONLINE" is not found.
	 */
	private static final Map<String,String> envDomainMap = new HashMap<String,String>();
	
	static{
		envDomainMap.put(DAILY, DAILY_DOMAIN);
		envDomainMap.put(PRE, PRE_DOMAIN);
		envDomainMap.put(ONLINE,ONLINE_DOMAIN);
	}
	
	public static final boolean isEnvValid(String env){
		return envDomainMap.containsKey(env);
	}
	
	/**
	 * Returns null for an unknown or null environment, so check with isEnvValid first or test the
	 * result.
	 */
	public static final String getDomainByEnv(String env){
		return envDomainMap.get(env);
	}
	
	private EnvDomain(){}
}
