package com.taltavik.engine;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.Vector2;

/**
 * Something in the level: the rider or a level object. Position is the centre, in screen
 * coordinates with y down; rotation is in degrees.
 */
public abstract class GameObject {
	public int			type;
	public Vector2		position	= new Vector2();
	public Vector2		velocity	= new Vector2();
	public CollisionBox	collisionBox;
	public Animator		animator;
	public float		boundsPaddingX, boundsPaddingY;
	public float		rotation;

	public abstract void update();

	public abstract void render(PolygonSpriteBatch batch);

	/**
	 * Called when the other object touches this one; what the answer means depends on the type.
	 */
	public boolean onCollide(GameObject other) {
		return false;
	}

	/**
	 * The animator calls this once a state set to play a number of times has played them all.
	 */
	public void onStateEvent(int state) {
	}
}
