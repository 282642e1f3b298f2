package com.taltavik.player;

import com.badlogic.gdx.math.Vector2;
import com.taltavik.engine.GameMath;

/**
 * One 64-pixel map cell: its id, and where its top-left corner is on screen. The slope tiles have
 * a height map: for each of the 64 columns, how high the surface stands above the tile's bottom.
 */
public final class Tile {
	public static final int			SIZE			= 64;

	public static final int			EMPTY			= 0;
	public static final int			GROUND			= 1;
	public static final int			WALL			= 3;
	public static final int			BARRIER			= 4;
	public static final int			SPIKES			= 7;
	public static final int			FIRE			= 8;
	public static final int			LEFT_STEEP		= 9;
	public static final int			GENTLE_RISE_LOW	= 10;
	public static final int			GENTLE_RISE_HIGH	= 11;
	public static final int			STEEP_RISE		= 12;
	public static final int			GENTLE_DROP_HIGH	= 13;
	public static final int			GENTLE_DROP_LOW	= 14;
	public static final int			RIGHT_STEEP		= 16;
	public static final int			RAMP_END		= 17;
	public static final int			RIGHT_SHALLOW	= 18;
	public static final int			LEFT_SHALLOW	= 19;
	public static final int			RAIL			= 20;
	public static final int			LEDGE			= 21;
	public static final int			PASS_THROUGH	= 22;
	public static final int			DECORATION		= 23;
	public static final int			FINISH			= 24;

	public static final int[]		GROUND_IDS		= { GROUND };
	public static final int[]		HAZARD_IDS		= { SPIKES, FIRE };
	public static final int[]		LEFT_STEEP_IDS	= { LEFT_STEEP };
	/** Every tile with a height map, in the order of HEIGHT_MAPS. */
	public static final int[]		SLOPE_IDS		= { GENTLE_RISE_LOW, GENTLE_RISE_HIGH, STEEP_RISE, GENTLE_DROP_HIGH, GENTLE_DROP_LOW, LEFT_STEEP,
			RIGHT_STEEP, RAMP_END, RIGHT_SHALLOW, LEFT_SHALLOW };
	/**
	 * Surface height at the first and last column of each slope; the columns between go in a
	 * straight line. The rider's contact with a slope is searched in the row its bottom is in, so
	 * slopes are dips in the ground's own row: they start and end level with the row's top and stay
	 * at least 24 high, clear of the row below.
	 */
	private static final int[][]	HEIGHT_ENDS		= { { 24, 43 }, { 44, 63 }, { 24, 63 }, { 63, 44 }, { 43, 24 }, { 62, 24 }, { 24, 62 }, { 24, 62 },
			{ 24, 44 }, { 44, 24 } };
	public static final byte[][]	HEIGHT_MAPS		= new byte[SLOPE_IDS.length][SIZE];

	static {
		for (int slope = 0; slope < SLOPE_IDS.length; slope++) {
			int from = HEIGHT_ENDS[slope][0], to = HEIGHT_ENDS[slope][1];
			for (int column = 0; column < SIZE; column++) {
				HEIGHT_MAPS[slope][column] = (byte) (from + (to - from) * column / (SIZE - 1));
			}
		}
	}

	public final int				id;
	public final Vector2			position;

	public Tile(int id, float x, float y) {
		this.id = id;
		position = new Vector2(x, y);
	}

	private static boolean is(Tile tile, int id) {
		return tile != null && tile.id == id;
	}

	public static boolean isEmpty(Tile tile) {
		return tile == null || tile.id == EMPTY;
	}

	public static boolean isSlope(Tile tile) {
		return tile != null && GameMath.contains(SLOPE_IDS, tile.id);
	}

	/** The lip at the end of a kicker. */
	public static boolean isSlopeEdge(Tile tile) {
		return isRampEnd(tile);
	}

	public static boolean isRampEnd(Tile tile) {
		return is(tile, RAMP_END);
	}

	public static boolean isGentleRise(Tile tile) {
		return is(tile, GENTLE_RISE_LOW) || is(tile, GENTLE_RISE_HIGH);
	}

	public static boolean isSteepRise(Tile tile) {
		return is(tile, STEEP_RISE);
	}

	public static boolean isGentleDrop(Tile tile) {
		return is(tile, GENTLE_DROP_HIGH) || is(tile, GENTLE_DROP_LOW);
	}

	public static boolean isLeftSteep(Tile tile) {
		return tile != null && GameMath.contains(LEFT_STEEP_IDS, tile.id);
	}

	public static boolean isRightSteep(Tile tile) {
		return is(tile, RIGHT_STEEP) || is(tile, RAMP_END);
	}

	public static boolean isLeftShallow(Tile tile) {
		return is(tile, LEFT_SHALLOW);
	}

	public static boolean isRightShallow(Tile tile) {
		return is(tile, RIGHT_SHALLOW);
	}

	public static boolean isSpike(Tile tile) {
		return is(tile, SPIKES);
	}

	public static boolean isWall(Tile tile) {
		return is(tile, WALL);
	}

	public static boolean isBarrier(Tile tile) {
		return is(tile, BARRIER);
	}

	public static boolean isRail(Tile tile) {
		return is(tile, RAIL);
	}

	public static boolean isGrindSurface(Tile tile) {
		return is(tile, LEDGE);
	}

	public static boolean isPassThrough(Tile tile) {
		return is(tile, PASS_THROUGH);
	}

	public static boolean isDecoration(Tile tile) {
		return is(tile, DECORATION) || is(tile, FINISH);
	}
}
