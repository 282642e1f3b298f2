package com.taltavik.player;

/**
 * A position that slides between two others.
 */
public final class Mover {
	public float x;
	public float y;

	public Mover(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public Mover(Mover other) {
		this(other.x, other.y);
	}

	/**
	 * Moves pos along the line from from to to by at most offset; true once pos has reached to.
	 */
	public static boolean step(Mover pos, Mover from, Mover to, float offset) {
		float dx = to.x - from.x;
		float dy = to.y - from.y;
		float length = (float) Math.sqrt(dx * dx + dy * dy);
		// What is left of the way, measured along the line.
		float left = length == 0 ? 0 : ((to.x - pos.x) * dx + (to.y - pos.y) * dy) / length;
		if (left <= offset) {
			pos.x = to.x;
			pos.y = to.y;
			return true;
		}
		pos.x += dx / length * offset;
		pos.y += dy / length * offset;
		return false;
	}
}
