package com.taltavik.framework;

/**
 * A point in game coordinates.
 */
public final class Point {
	public float x;
	public float y;

	public Point() {
	}

	public Point(float x, float y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Whether p lies in the area whose corners are given in order around it (even-odd rule).
	 */
	public static boolean contains(Point p, Point[] corners) {
		boolean inside = false;
		for (int i = 0, j = corners.length - 1; i < corners.length; j = i++) {
			Point a = corners[i];
			Point b = corners[j];
			if ((a.y > p.y) != (b.y > p.y) && p.x < (b.x - a.x) * (p.y - a.y) / (b.y - a.y) + a.x) {
				inside = !inside;
			}
		}
		return inside;
	}
}
