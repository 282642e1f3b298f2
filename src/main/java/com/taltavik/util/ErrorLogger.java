package com.taltavik.util;

import com.taltavik.core.Logger;

/**
 * Errors caught by the Android services go to the game's log.
 */
public final class ErrorLogger {
	private ErrorLogger() {
	}

	public static void log(String where, Exception e) {
		Logger.logException(where, e);
	}
}
