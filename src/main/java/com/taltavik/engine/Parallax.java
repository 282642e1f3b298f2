package com.taltavik.engine;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.framework.Display;
import com.taltavik.platform.Image;

/**
 * A background layer repeated across the screen, with the layer behind it in next. Scrolling moves
 * this layer and the next one by their own amounts, so the far layer seems further away.
 */
public final class Parallax {
	public float			x, y;
	public final int		height;
	public final Parallax	next;
	private final Image		image;

	public Parallax(String imagePath, Parallax next) {
		image = new Image(imagePath);
		height = image.getHeight();
		this.next = next;
	}

	/**
	 * Moves this layer left by dx and the next one by nextDx.
	 */
	public void scroll(int dx, int nextDx) {
		x = (x - dx) % image.getWidth();
		if (next != null) {
			next.x = (next.x - nextDx) % next.image.getWidth();
		}
	}

	/**
	 * Follows the camera up or down by half the amount, and the next layer by half of that.
	 */
	public void scrollVertical(float dy) {
		y -= dy / 2;
		if (next != null) {
			next.scrollVertical(dy / 2);
		}
	}

	/**
	 * Draws the layers behind first.
	 */
	public void draw(PolygonSpriteBatch batch) {
		if (next != null) {
			next.draw(batch);
		}
		for (float drawX = x > 0 ? x - image.getWidth() : x; drawX < Display.width; drawX += image.getWidth()) {
			Image.draw(batch, image, drawX, y);
		}
	}

	public void dispose() {
		image.dispose();
		if (next != null) {
			next.dispose();
		}
	}
}
