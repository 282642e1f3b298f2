package com.taltavik.platform;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

/**
 * An image from the game's assets, drawn by its top-left corner in game coordinates (y down).
 */
public class Image extends Texture {
	private static Texture white;

	/**
	 * Paths may start with '/'; they name assets either way.
	 */
	public Image(String path) {
		super(Gdx.files.internal(path.startsWith("/") ? path.substring(1) : path));
	}

	public static void draw(PolygonSpriteBatch g, Image image, float x, float y) {
		// The camera is y-down, so the texture is flipped to stand upright.
		g.draw(image, x, y, image.getWidth(), image.getHeight(), 0, 0, image.getWidth(), image.getHeight(), false, true);
	}

	public static void fillRect(PolygonSpriteBatch g, float x, float y, float width, float height, int red, int green, int blue) {
		if (white == null) {
			Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
			pixmap.setColor(Color.WHITE);
			pixmap.fill();
			white = new Texture(pixmap);
			pixmap.dispose();
		}
		g.setColor(red / 255f, green / 255f, blue / 255f, 1f);
		g.draw(white, x, y, width, height);
		g.setColor(Color.WHITE);
	}
}
