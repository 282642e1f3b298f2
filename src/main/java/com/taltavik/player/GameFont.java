/*
 * Wraps libGDX's default bitmap font, flipped for y-down drawing, with string-first draw and
 * measure helpers that report sizes in whole pixels.
 */
package com.taltavik.player;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

/**
 * libGDX's built-in font, flipped for the y-down screen.
 */
public class GameFont extends BitmapFont {
	public final int			lineHeight;
	private final GlyphLayout	layout	= new GlyphLayout();

	public GameFont() {
		super(true);
		// The cast truncates, so a line height of 17.6 is kept as 17.
		lineHeight = (int) getLineHeight();
	}

	public void drawString(String text, PolygonSpriteBatch g, float x, float y) {
		draw(g, text, x, y);
	}

	public int stringWidth(String text) {
		// The one layout is reused for every measurement.
		layout.setText(this, text);
		return (int) layout.width;
	}
}
