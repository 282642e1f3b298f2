/*
 * Keeps string values by key in one named libGDX preferences store; load returns the given default
 * for a key never saved.
 */
package com.taltavik.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * The game's saved values, kept in the libGDX preferences.
 */
public final class Storage {
	private Storage() {
	}

	private static Preferences preferences() {
		return Gdx.app.getPreferences("bmxgame");
	}

	public static void save(String key, String value) {
		Preferences preferences = preferences();
		preferences.putString(key, value);
		// Flushing writes the value out now, not at some later point.
		preferences.flush();
	}

	public static String load(String key, String defaultValue) {
		return preferences().getString(key, defaultValue);
	}
}
