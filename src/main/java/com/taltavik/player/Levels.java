package com.taltavik.player;

import com.taltavik.util.Storage;

/**
 * Picks the level to play and reads the saved progress, kept in ten-level parts under s0 to s4.
 */
public final class Levels {
	public static final int	SEGMENTS	= 5;

	private Levels() {
	}

	/**
	 * Makes the level current with a full set of lives.
	 */
	public static void select(int index) {
		loadProgress();
		LevelState.levelIndex = index;
		LevelState.lives = LevelState.START_LIVES;
	}

	/**
	 * Level 0 is open from the start, every other level locked until unlocked.
	 */
	public static void loadProgress() {
		LevelState.progress.setLength(0);
		for (int segment = 0; segment < SEGMENTS; segment++) {
			LevelState.progress.append(Storage.load("s" + segment, segment == 0 ? "4000000000" : "0000000000"));
		}
	}
}
