package com.taltavik.player;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.taltavik.platform.Image;

/**
 * The streak left where the rider slides or does a stunt: it stays on its spot of the map and
 * fades out over LIFETIME frames.
 */
public final class TrailEffect {
	private static final int	LIFETIME	= 20;

	public boolean				active;
	public final Vector2		position	= new Vector2();
	private int					angle, age;
	private Image				image;

	/**
	 * Starts the streak tilted by the angle, in degrees.
	 */
	public void setAngle(int angle) {
		this.angle = angle;
		age = 0;
	}

	public void update(int scrollDx) {
		if (active) {
			position.x -= scrollDx;
			active = ++age < LIFETIME;
		}
	}

	public void draw(PolygonSpriteBatch batch) {
		if (!active) {
			return;
		}
		if (image == null) {
			image = new Image("Images/GamePlay/trail.png");
		}
		batch.setColor(1f, 1f, 1f, 1f - (float) age / LIFETIME);
		batch.draw(image, position.x - image.getWidth(), position.y, image.getWidth(), 0, image.getWidth(), image.getHeight(), 1f, 1f, -angle, 0, 0,
				image.getWidth(), image.getHeight(), false, true);
		batch.setColor(1f, 1f, 1f, 1f);
	}

	public void dispose() {
		Assets.release(image);
		image = null;
	}
}
