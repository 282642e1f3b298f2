package com.taltavik.player;

/**
 * The top of the right ramp (type 310). The ramp stands BASE pixels deep in the ground, so the
 * rider's bottom on the ground is above its centre; its curve starts at ground level and rises to
 * its full height at its right edge.
 */
public final class RampCurve {
	public static final int	WIDTH	= 192;
	public static final int	HEIGHT	= 96;
	public static final int	BASE	= 56;

	private RampCurve() {
	}

	/**
	 * The curve's height above the ramp's bottom at x, for a ramp whose left edge is at left; -1
	 * outside the ramp.
	 */
	public static float heightAt(float x, float left) {
		float along = (x - left) / WIDTH;
		if (along < 0 || along > 1) {
			return -1;
		}
		return BASE + (HEIGHT - BASE) * along * along;
	}
}
