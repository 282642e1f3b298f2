package com.taltavik.player;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.engine.GameMath;
import com.taltavik.framework.Display;
import com.taltavik.platform.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * A level's tiles, read from a text file: one line a row of 64-pixel cells, one character a cell
 * (see TILE_CHARS and OBJECT_CHARS). The map is shown from (offsetX, offsetY); screen points map to
 * cells through those offsets.
 */
public final class TileMap {
	/** Map characters and the tile ids they stand for. */
	private static final String	TILE_CHARS		= ".#WB^*LabScdqerl=_~DF";
	private static final int[]	TILE_IDS		= { Tile.EMPTY, Tile.GROUND, Tile.WALL, Tile.BARRIER, Tile.SPIKES, Tile.FIRE, Tile.LEFT_STEEP,
			Tile.GENTLE_RISE_LOW, Tile.GENTLE_RISE_HIGH, Tile.STEEP_RISE, Tile.GENTLE_DROP_HIGH, Tile.GENTLE_DROP_LOW, Tile.RIGHT_STEEP,
			Tile.RAMP_END, Tile.RIGHT_SHALLOW, Tile.LEFT_SHALLOW, Tile.RAIL, Tile.LEDGE, Tile.PASS_THROUGH, Tile.DECORATION, Tile.FINISH };
	/** Map characters for level objects and their types; their cell stays empty. */
	private static final String	OBJECT_CHARS	= "oOhxPRXT";
	private static final int[]	OBJECT_TYPES	= { 305, 306, 308, 312, 309, 310, 311, 314 };

	/**
	 * How each kind of tile is drawn: left, top, width and height within the cell, then red, green,
	 * blue. Ground and slopes take the set's ground colour instead.
	 */
	private static final int[][]	SHAPES		= { {}, {}, {}, { 0, 0, 64, 64, 110, 50, 40 }, { 20, 0, 24, 64, 230, 200, 40 }, {},
			{}, { 0, 32, 64, 32, 220, 30, 30 }, { 0, 24, 64, 40, 255, 130, 0 }, {}, {}, {}, {}, {}, {}, {}, {}, {}, {}, {}, { 0, 0, 64, 8, 150, 150, 160 },
			{ 0, 0, 64, 16, 120, 90, 160 }, { 0, 0, 64, 64, 170, 220, 250 }, { 16, 16, 32, 32, 250, 230, 60 }, { 24, 0, 16, 64, 255, 255, 255 } };

	public int					offsetX, offsetY;
	public final int[][]		tiles;
	public final int			mapWidth, mapHeight;
	/** Map x of the finish line (the first finish tile's column), or the map's width without one. */
	public final int			finishX;
	/** The level objects as {type, column, row}. */
	public final List<int[]>	objectCells		= new ArrayList<>();

	public TileMap(String path) {
		String[] lines = Gdx.files.internal(path).readString("UTF-8").split("\r?\n");
		int columns = 0;
		for (String line : lines) {
			columns = Math.max(columns, line.length());
		}
		tiles = new int[lines.length][columns];
		int finishColumn = columns;
		for (int row = 0; row < lines.length; row++) {
			for (int column = 0; column < lines[row].length(); column++) {
				char cell = lines[row].charAt(column);
				int object = OBJECT_CHARS.indexOf(cell);
				if (object != -1) {
					objectCells.add(new int[] { OBJECT_TYPES[object], column, row });
				}
				else if (TILE_CHARS.indexOf(cell) != -1) {
					tiles[row][column] = TILE_IDS[TILE_CHARS.indexOf(cell)];
				}
				if (cell == 'F') {
					finishColumn = Math.min(finishColumn, column);
				}
			}
		}
		mapWidth = columns * Tile.SIZE;
		mapHeight = lines.length * Tile.SIZE;
		finishX = finishColumn * Tile.SIZE;
	}

	/**
	 * The cell under a screen point, empty ones included; null outside the map.
	 */
	public Tile findTile(float x, float y) {
		int mapX = (int) Math.floor(x) + offsetX, mapY = (int) Math.floor(y) + offsetY;
		if (mapX < 0 || mapY < 0 || mapX >= mapWidth || mapY >= mapHeight) {
			return null;
		}
		int column = mapX / Tile.SIZE, row = mapY / Tile.SIZE;
		return new Tile(tiles[row][column], column * Tile.SIZE - offsetX, row * Tile.SIZE - offsetY);
	}

	/**
	 * The tile under a screen point; null where the cell is empty or outside the map.
	 */
	public Tile getTile(float x, float y) {
		Tile tile = findTile(x, y);
		return Tile.isEmpty(tile) ? null : tile;
	}

	public void scroll(float dx, float dy) {
		offsetX += (int) dx;
		offsetY += (int) dy;
	}

	public void draw(PolygonSpriteBatch batch, boolean christmas) {
		int[] ground = christmas ? new int[] { 235, 240, 250 } : new int[] { 90, 160, 60 };
		for (int row = Math.max(0, offsetY / Tile.SIZE); row < tiles.length && row * Tile.SIZE - offsetY < Display.height; row++) {
			for (int column = Math.max(0, offsetX / Tile.SIZE); column < tiles[row].length && column * Tile.SIZE - offsetX < Display.width; column++) {
				int id = tiles[row][column];
				float x = column * Tile.SIZE - offsetX, y = row * Tile.SIZE - offsetY;
				int slope = GameMath.indexOf(Tile.SLOPE_IDS, id);
				if (slope != -1) {
					// The surface drawn in 4-pixel strips from the height map.
					for (int strip = 0; strip < Tile.SIZE; strip += 4) {
						int height = Tile.HEIGHT_MAPS[slope][strip];
						Image.fillRect(batch, x + strip, y + Tile.SIZE - height, 4, height, ground[0], ground[1], ground[2]);
					}
				}
				else if (id == Tile.GROUND) {
					Image.fillRect(batch, x, y, Tile.SIZE, Tile.SIZE, ground[0], ground[1], ground[2]);
				}
				else if (id != Tile.EMPTY) {
					int[] shape = SHAPES[id];
					Image.fillRect(batch, x + shape[0], y + shape[1], shape[2], shape[3], shape[4], shape[5], shape[6]);
				}
			}
		}
	}
}
