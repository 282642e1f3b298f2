package com.taltavik.player;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.engine.Animator;
import com.taltavik.engine.CollisionBox;
import com.taltavik.engine.GameObject;
import com.taltavik.util.SkeletonResource;

/**
 * A level object standing on its map cell: 305/306 pickups, 308/312 hazards, 309 the left ramp (a
 * box to jump onto), 310 the right ramp, 311 an obstacle, 314 a spring. Its look is the skin
 * "t" + type of Objects/skeleton.json.
 */
final class LevelObject extends GameObject {
	private final TileMap	map;
	private final float		mapX, mapY;
	/** False once a pickup is taken; an inactive object is neither drawn nor touched. */
	boolean					active	= true;

	LevelObject(int type, int column, int row, TileMap map) {
		this.type = type;
		this.map = map;
		SkeletonResource resource = new SkeletonResource("Objects/skeleton.atlas", "Objects/skeleton.json", this);
		resource.skeleton.setSkin("t" + type);
		animator = new Animator(this, resource);
		mapX = column * Tile.SIZE + Tile.SIZE / 2;
		mapY = (row + 1) * Tile.SIZE - animator.getHeight() / 2 + (type == 310 ? RampCurve.BASE : 0);
		collisionBox = new CollisionBox(this, boundsPaddingX, boundsPaddingY);
		update();
	}

	boolean isPickup() {
		return type == 305 || type == 306;
	}

	@Override
	public void update() {
		position.set(mapX - map.offsetX, mapY - map.offsetY);
		animator.update();
		collisionBox.refresh(this, boundsPaddingX, boundsPaddingY);
	}

	/**
	 * A pickup is taken. The obstacle kills unless the rider only grazes its top quarter; the
	 * spring launches a rider that is not already going up; hazards always kill.
	 */
	@Override
	public boolean onCollide(GameObject rider) {
		switch (type) {
			case 305:
			case 306:
				active = false;
				LevelState.collected++;
				SoundManager.playOnce(Constants.SOUND_PICKUP);
				return false;
			case 311:
				return rider.collisionBox.bottom > collisionBox.top + collisionBox.getHeight() / 4;
			case 314:
				if (rider.velocity.y >= 0) {
					SoundManager.playOnce(Constants.SOUND_SPRING);
					return true;
				}
				return false;
			default:
				return true;
		}
	}

	@Override
	public void render(PolygonSpriteBatch batch) {
		if (active) {
			SkeletonResource.draw(batch, animator.resource.skeleton);
		}
	}

	void dispose() {
		animator.resource.dispose();
	}
}
