/*
 * Keeps an axis-aligned box around a game object, rebuilt by refresh from the animator's size and
 * the object's centre, and tests two boxes for overlap.
 */
package com.taltavik.engine;

/**
 * An object's bounds on screen: its animation's size around its position, less the padding on
 * each side.
 */
public final class CollisionBox {
	public float	left, right, top, bottom;

	public CollisionBox(GameObject owner, float paddingX, float paddingY) {
		refresh(owner, paddingX, paddingY);
	}

	public void refresh(GameObject owner, float paddingX, float paddingY) {
		// An animation 100 wide with paddingX 10 gives halfWidth 40, so a centre at x 200 yields
		// left 160 and right 240.
		float halfWidth = owner.animator.getWidth() / 2 - paddingX;
		float halfHeight = owner.animator.getHeight() / 2 - paddingY;
		left = owner.position.x - halfWidth;
		right = owner.position.x + halfWidth;
		top = owner.position.y - halfHeight;
		bottom = owner.position.y + halfHeight;
	}

	public float getWidth() {
		return right - left;
	}

	public float getHeight() {
		return bottom - top;
	}

	public boolean overlaps(CollisionBox other) {
		// The comparisons are strict, so boxes that only share an edge do not overlap.
		return left < other.right && right > other.left && top < other.bottom && bottom > other.top;
	}
}
