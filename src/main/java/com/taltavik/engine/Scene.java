package com.taltavik.engine;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.player.TrailEffect;

/**
 * The effects drawn over the level.
 */
public final class Scene {
	public final TrailEffect	trailEffect	= new TrailEffect();

	/**
	 * Keeps the effects in place on the map while it scrolls by dx.
	 */
	public void update(int dx) {
		trailEffect.update(dx);
	}

	public void draw(PolygonSpriteBatch batch) {
		trailEffect.draw(batch);
	}
}
