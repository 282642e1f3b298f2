/*
 * Fixes the rider's state numbers, which double as indexes into STATE_NAMES, and the ids of the
 * game's sounds.
 */
package com.taltavik.player;

/**
 * The rider's states, their animation names, and the game's sound ids.
 */
public final class Constants {
	/**
	 * States run from 0 with no gaps, so each value is its name's index in STATE_NAMES; a new
	 * state needs its name at the same position, or GameMath.describe returns "state N" instead,
	 * which Animator.setState then looks up as the animation name.
	 */
	public static final int			INTRO_IDLE			= 0;
	public static final int			INTRO_LOOK			= 1;
	public static final int			INTRO_WAIT			= 2;
	public static final int			INTRO_START			= 3;
	public static final int			RIDE				= 4;
	public static final int			BOOST				= 5;
	public static final int			JUMP				= 6;
	public static final int			FALL				= 7;
	public static final int			LAND				= 8;
	public static final int			DEATH				= 9;
	public static final int			FINISH				= 10;
	/**
	 * Slope states come three to the left and four to the right.
	 */
	public static final int			SLOPE_LEFT_1		= 11;
	public static final int			SLOPE_LEFT_2		= 12;
	public static final int			SLOPE_LEFT_3		= 13;
	public static final int			SLOPE_RIGHT_1		= 14;
	public static final int			SLOPE_RIGHT_2		= 15;
	public static final int			SLOPE_RIGHT_3		= 16;
	public static final int			SLOPE_RIGHT_4		= 17;
	/**
	 * Stunts and air tricks are runs of consecutive numbers, 18 to 23 and 24 to 33, so a range
	 * check can tell them apart.
	 */
	public static final int			STUNT_1				= 18;
	public static final int			STUNT_2				= 19;
	public static final int			STUNT_3				= 20;
	public static final int			STUNT_4				= 21;
	public static final int			STUNT_5				= 22;
	public static final int			STUNT_6				= 23;
	public static final int			AIR_TRICK_1			= 24;
	public static final int			AIR_TRICK_2			= 25;
	public static final int			AIR_TRICK_3			= 26;
	public static final int			AIR_TRICK_4			= 27;
	public static final int			AIR_TRICK_5			= 28;
	public static final int			AIR_TRICK_6			= 29;
	public static final int			AIR_TRICK_7			= 30;
	public static final int			AIR_TRICK_8			= 31;
	public static final int			AIR_TRICK_9			= 32;
	public static final int			AIR_TRICK_10		= 33;

	/** Indexed by state: the animation each state plays in CycleBoy/skeleton.json. */
	public static final String[]	STATE_NAMES			= { "intro_idle", "intro_look", "intro_wait", "intro_start", "ride", "boost", "jump", "fall",
			"land", "death", "finish", "slope_left_1", "slope_left_2", "slope_left_3", "slope_right_1", "slope_right_2", "slope_right_3",
			"slope_right_4", "stunt_1", "stunt_2", "stunt_3", "stunt_4", "stunt_5", "stunt_6", "air_trick_1", "air_trick_2", "air_trick_3",
			"air_trick_4", "air_trick_5", "air_trick_6", "air_trick_7", "air_trick_8", "air_trick_9", "air_trick_10" };

	/**
	 * Sound ids are numbered apart from the states, from 1 to 10; SOUND_JUMP is 1 while the state
	 * JUMP is 6.
	 */
	public static final int			SOUND_JUMP			= 1;
	public static final int			SOUND_DEATH			= 2;
	public static final int			SOUND_SLIDE			= 3;
	public static final int			SOUND_AIR_TRICK		= 4;
	public static final int			SOUND_INTRO_LOOP	= 5;
	public static final int			SOUND_FAIL			= 6;
	public static final int			SOUND_STAR			= 7;
	public static final int			SOUND_THREE_STARS	= 8;
	public static final int			SOUND_PICKUP		= 9;
	public static final int			SOUND_SPRING		= 10;

	/**
	 * No instances; only the constants are used.
	 */
	private Constants() {
	}
}
