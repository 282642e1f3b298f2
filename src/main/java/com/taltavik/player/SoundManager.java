package com.taltavik.player;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.taltavik.util.KeyValueStore;

/**
 * The game's sounds by id. A sound loaded with loops -1 repeats until stopped; play starts a
 * sound only when it is not playing already, playOnce starts it every time. Nothing plays while
 * the effects are off.
 */
public final class SoundManager {
	/** Sound id to its Entry. */
	public static final KeyValueStore	sounds	= new KeyValueStore();

	private static final class Entry {
		Sound	sound;
		float	volume;
		boolean	loop;
		boolean	playing;
	}

	private SoundManager() {
	}

	/**
	 * Loads the sound at path under id, at volume percent; loops -1 repeats it, 1 plays it once.
	 * A sound already loaded under the id is kept.
	 */
	public static void load(int id, int volume, String path, int loops) {
		if (sounds.get(id) != null) {
			return;
		}
		Entry entry = new Entry();
		entry.sound = Gdx.audio.newSound(Gdx.files.internal(path.startsWith("/") ? path.substring(1) : path));
		entry.volume = volume / 100f;
		entry.loop = loops == -1;
		sounds.put(id, entry);
	}

	public static void play(int id) {
		Entry entry = (Entry) sounds.get(id);
		if (entry != null && !entry.playing && Navigator.effectsOn) {
			start(entry);
		}
	}

	public static void playOnce(int id) {
		Entry entry = (Entry) sounds.get(id);
		if (entry != null && Navigator.effectsOn) {
			start(entry);
		}
	}

	private static void start(Entry entry) {
		if (entry.loop) {
			entry.sound.loop(entry.volume);
		}
		else {
			entry.sound.play(entry.volume);
		}
		entry.playing = true;
	}

	/**
	 * True from play until stop for a repeating sound; a sound played once counts until stopped
	 * too, so play does not start it again meanwhile.
	 */
	public static boolean isPlaying(int id) {
		Entry entry = (Entry) sounds.get(id);
		return entry != null && entry.playing;
	}

	public static void stop(int id) {
		Entry entry = (Entry) sounds.get(id);
		if (entry != null && entry.playing) {
			entry.sound.stop();
			entry.playing = false;
		}
	}

	public static void stopAll() {
		for (Object id : sounds.keys()) {
			stop((Integer) id);
		}
	}
}
