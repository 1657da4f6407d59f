/*
 * Creates commons-logging loggers named after the class that calls getLogger, which it finds from
 * the current stack trace. It also writes a shared static version string into the current thread's
 * Log4j ThreadContext. initial publishes the log file path as a system property, and
 * hideConsoleOutput removes the root logger's "Console" appender.
 */
package com.lv2000.rep2excel.common;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.ThreadContext;
import org.apache.logging.log4j.core.LoggerContext;

public class MyLoggerFactory {

	/**
	 * Frame index is computed on the first getLogger call and reused after that, so the stack scan
	 * runs only once.
	 */
	private static Integer level_getStackTrace = null;
	private static String version = null;

	public static void setVersion(String version) {
		MyLoggerFactory.version = version;
	}

	public static Log getLogger() {
		// Find the frame of getStackTrace once; getLogger's caller is two frames above it
		if (level_getStackTrace == null) {
			StackTraceElement[] elems = Thread.currentThread().getStackTrace();
			for (int i = 0; i < elems.length; i++) {
				if ("getStackTrace".equals(elems[i].getMethodName())) {
					level_getStackTrace = i;
					break;
				}
			}
		}
		String clsName = Thread.currentThread().getStackTrace()[level_getStackTrace + 2].getClassName();
		Log log = LogFactory.getLog(clsName);
		if (version != null)
			ThreadContext.put("version", version);
		else
			ThreadContext.put("version", "***");
		return log;
	}

	public static void mdcPut(String key, String value) {
		ThreadContext.put(key, value);
		// Unlike getLogger, this writes no "***" fallback, so while version is unset any earlier
		// thread value stays.
		if (version != null)
			ThreadContext.put("version", version);
	}

	public static void hideConsoleOutput() {
		LoggerContext context = (LoggerContext) LogManager.getContext(false);
		context.getConfiguration().getRootLogger().removeAppender("Console");
		// The appender removal changes only the configuration; updateLoggers applies it to the
		// live loggers.
		context.updateLoggers();
	}

	public static void initial(String logFile) {
		System.setProperty("log.filepath", logFile);
	}
}
