package com.taltavik.player;

import com.taltavik.util.Storage;

import java.util.UUID;

/**
 * The player's settings and saved values.
 */
public final class Settings {
	/** Which level set the level list shows. */
	public static boolean		christmasLevels;

	private static final String	SCORE_SERVER	= "http://0.0.0.0/scores/BmxKid.php";

	private Settings() {
	}

	/**
	 * A saved value, "0" while none is saved. The player's UUID is made on first use and kept.
	 */
	public static synchronized String get(String key) {
		String value = Storage.load(key, null);
		if (value == null && key.equals("UUID")) {
			value = UUID.randomUUID().toString();
			Storage.save(key, value);
		}
		return value == null ? "0" : value;
	}

	/**
	 * Where scores are posted; the setting "scoreServer" points it elsewhere.
	 */
	public static String scoreServer() {
		return Storage.load("scoreServer", SCORE_SERVER);
	}
}
