/*
 * Sets up the SDK's log4j logger once, when the class loads. It writes INFO and higher to a
 * daily-rolling UTF-8 file in the user's home directory and is exposed both as LOGGER and through
 * getLogger(). Turning additivity off keeps these messages out of parent loggers' appenders.
 */
package com.taobao.mtop.s2splus.util;

import com.taobao.mtop.s2splus.constant.GlobalConstant;

import java.io.File;

import org.apache.log4j.DailyRollingFileAppender;
import org.apache.log4j.FileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

public final class S2SPlusLogger {

	/**
	 * Any outside use of LOGGER initializes the class first, so the appender setup below has
	 * always run before another class logs.
	 */
	public static final Logger LOGGER = Logger.getLogger(S2SPlusLogger.class);

	/**
	 * 日志路径
	 */
	private static String loggerDir = System.getProperty("user.home") + "/mtop-s2splus-sdk.log";
	
	static {
		FileAppender appender = new DailyRollingFileAppender();
		appender.setName("s2sPlusLogger");
		appender.setAppend(true);
		appender.setEncoding(GlobalConstant.CHARSET_UTF8);
		appender.setFile(loggerDir);
		appender.setLayout(new PatternLayout("%-d{yyyy-MM-dd HH:mm:ss} [%p][%C{1}.%M] %m%n"));
		// activateOptions opens the file. It must come after setFile and the other settings, and
		// before the appender is attached.
		appender.activateOptions();
		LOGGER.setLevel(Level.INFO);
		LOGGER.setAdditivity(false);
		LOGGER.addAppender(appender);
		// Prints the resolved absolute log path to standard output once per class load.
		System.out.println("mtop-s2splus-sdk log path : "+new File(appender.getFile()).getAbsolutePath());
	}

	public static final Logger getLogger() {
		return LOGGER;
	}

	private S2SPlusLogger() {
	}
}
