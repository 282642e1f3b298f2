package com.taltavik.util;

import java.util.HashMap;

/**
 * A dictionary that several threads share (the game thread, the UI thread, ad downloads): every
 * call holds the store's lock.
 */
public final class KeyValueStore {
	private final HashMap<Object, Object> entries = new HashMap<>();

	public synchronized void put(Object key, Object value) {
		entries.put(key, value);
	}

	public synchronized Object get(Object key) {
		return entries.get(key);
	}

	public synchronized void remove(Object key) {
		entries.remove(key);
	}

	public synchronized Object[] keys() {
		return entries.keySet().toArray();
	}
}
