/*
 * Draws a centred title and lines of text over a background, with a back button at the
 * bottom-left, and returns to the main menu on that button or the back key. The images are loaded
 * in the constructor and released in unload, which also nulls their fields.
 */
package com.taltavik.player;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.framework.Display;
import com.taltavik.framework.GameView;
import com.taltavik.platform.Image;

/**
 * Lines of text on the background, with a back button: the help (203) and credits (206) views.
 * The back button and the back key return to the main menu.
 */
class TextScreen extends GameView {
	private final String	title;
	private final String[]	lines;
	private Image			background;
	private Image			backButton;

	TextScreen(int id, String title, String... lines) {
		ID = id;
		this.title = title;
		this.lines = lines;
		background = new Image("/Images/GUI/GamePlayView/bg.png");
		backButton = new Image("/Images/GUI/back_button.png");
	}

	@Override
	public void draw(PolygonSpriteBatch g) {
		Image.draw(g, background, 0, 0);
		Navigator.font.drawString(title, g, Display.width / 2 - Navigator.font.stringWidth(title) / 2, Display.height / 10);
		for (int i = 0; i < lines.length; i++) {
			// Lines are spaced two line heights apart: with a line height of 17 they fall at
			// height / 4, then 34 and 68 pixels lower.
			Navigator.font.drawString(lines[i], g, Display.width / 8, Display.height / 4 + i * Navigator.font.lineHeight * 2);
		}
		Image.draw(g, backButton, 0, Display.height - backButton.getHeight());
	}

	@Override
	public void onPointerPressed(int pointer, int x, int y) {
		// The hit area is the button image's size at the bottom-left corner, where draw puts it.
		if (x < backButton.getWidth() && y > Display.height - backButton.getHeight()) {
			show();
		}
	}

	@Override
	public void show() {
		Navigator.playClick();
		Navigator.showView(201);
	}

	@Override
	public void unload() {
		Assets.release(background);
		Assets.release(backButton);
		background = null;
		backButton = null;
	}

	@Override
	public void onHide() {
		Navigator.onViewHidden();
	}

	@Override
	public void onPause() {
		Navigator.onViewPaused();
	}
}
