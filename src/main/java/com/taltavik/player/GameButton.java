package com.taltavik.player;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.platform.Image;

/**
 * A button of the result and game-over screens. Without an image it is neither drawn nor touched.
 */
public final class GameButton {
	private Image	image;
	public float	x, y;

	public void setImage(Image image) {
		this.image = image;
	}

	public boolean isShown() {
		return image != null;
	}

	void place(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public boolean contains(int touchX, int touchY) {
		return image != null && touchX >= x && touchX <= x + image.getWidth() && touchY >= y && touchY <= y + image.getHeight();
	}

	void draw(PolygonSpriteBatch batch) {
		if (image != null) {
			Image.draw(batch, image, x, y);
		}
	}
}
