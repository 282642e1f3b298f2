package com.taltavik.player;

/**
 * The level being played and the saved progress of all levels: one digit a level, '0' locked,
 * '4' open, '5' played without stars, '1' to '3' the stars earned.
 */
public final class LevelState {
	public static final int				START_LIVES	= 6;

	public static int					levelIndex;
	public static int					lives		= START_LIVES;
	public static boolean				finished;
	/** Survival score, which grows with the distance ridden. */
	public static float					score;
	public static int					collected;
	public static int					collectibleCount;
	/** Pixels of the level scrolled so far, out of progressTotal. */
	public static float					progressDone;
	public static float					progressTotal;
	public static final StringBuilder	progress	= new StringBuilder();

	private LevelState() {
	}
}
