package com.taltavik.core;

/**
 * The game's log. Every line goes to standard output, which is where the start shows it.
 */
public final class Logger {
	private Logger() {
	}

	public static void log(String message) {
		log(message, (short) 0);
	}

	/**
	 * Level 0 is information, 1 a warning and 2 an error.
	 */
	public static void log(String message, short level) {
		print((level == 0 ? "" : level == 1 ? "WARN " : "ERROR ") + message);
	}

	public static void print(String message) {
		System.out.println("[game] " + message);
	}

	public static void logException(String where, Exception e) {
		log(where + ": " + e, (short) 2);
	}
}
