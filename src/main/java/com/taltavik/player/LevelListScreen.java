package com.taltavik.player;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.platform.Image;

/**
 * The levels of the chosen set (Settings.christmasLevels) with their saved state: '0' locked, '4'
 * open, '5' played without stars, '1' to '3' the stars earned. A tap on an unlocked level plays
 * it in story mode; the back button and the back key return to the level select.
 */
final class LevelListScreen extends TextScreen {
	private static final int	LEVEL_COUNT	= 41;
	private static final int	COLUMNS		= 9;
	private static final int	CELL_WIDTH	= 80;
	private static final int	CELL_HEIGHT	= 64;
	private static final int	LEFT		= 40;
	private static final int	TOP			= 72;

	LevelListScreen() {
		super(204, Settings.christmasLevels ? "Christmas levels" : "Levels");
		Levels.loadProgress();
	}

	@Override
	public void draw(PolygonSpriteBatch g) {
		super.draw(g);
		for (int i = 0; i < LEVEL_COUNT; i++) {
			int x = LEFT + (i % COLUMNS) * CELL_WIDTH;
			int y = TOP + (i / COLUMNS) * CELL_HEIGHT;
			char state = LevelState.progress.charAt(i);
			if (state == '0') {
				Image.fillRect(g, x, y, CELL_WIDTH - 8, CELL_HEIGHT - 8, 90, 90, 90);
			}
			else {
				Image.fillRect(g, x, y, CELL_WIDTH - 8, CELL_HEIGHT - 8, 40, 140, 60);
				for (int star = 0; state >= '1' && state <= '3' && star < state - '0'; star++) {
					Image.draw(g, Navigator.starOnImage, x + star * 22, y + 30);
				}
			}
			Navigator.font.drawString(String.valueOf(i + 1), g, x + 6, y + 6);
		}
	}

	@Override
	public void onPointerPressed(int pointer, int x, int y) {
		int column = (x - LEFT) / CELL_WIDTH;
		int level = (y - TOP) / CELL_HEIGHT * COLUMNS + column;
		if (x < LEFT || y < TOP || column >= COLUMNS || level >= LEVEL_COUNT || LevelState.progress.charAt(level) == '0') {
			// Off the open levels; the back button is below them.
			super.onPointerPressed(pointer, x, y);
			return;
		}
		Navigator.playClick();
		Navigator.startingGame = true;
		Navigator.releaseMusic();
		GameState.mode = GameState.STORY;
		Levels.select(level);
		Navigator.showView(200);
	}

	@Override
	public void show() {
		Navigator.playClick();
		Navigator.showView(209);
	}
}
