package com.taltavik.engine;

import com.taltavik.player.Constants;

public final class GameMath {
	private GameMath() {
	}

	/**
	 * The name of a rider state, which is also the name of its animation in the skeleton.
	 */
	public static String describe(int state) {
		return state >= 0 && state < Constants.STATE_NAMES.length ? Constants.STATE_NAMES[state] : "state " + state;
	}

	public static int indexOf(int[] values, int value) {
		for (int i = 0; i < values.length; i++) {
			if (values[i] == value) {
				return i;
			}
		}
		return -1;
	}

	public static boolean contains(int[] values, int value) {
		return indexOf(values, value) != -1;
	}

	public static float cosDegrees(float degrees) {
		return (float) Math.cos(Math.toRadians(degrees));
	}

	/**
	 * The angle in degrees, 0 to 90, between the horizontal and a line going dx across and dy up
	 * or down.
	 */
	public static float slopeAngle(float dx, float dy) {
		return (float) Math.toDegrees(Math.atan(Math.abs(dy / dx)));
	}

	public static float lerp(float from, float to, float amount) {
		return from + (to - from) * amount;
	}
}
