package com.taltavik.engine;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.FloatArray;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.Skeleton;
import com.taltavik.util.SkeletonResource;

/**
 * Plays an object's states on its skeleton: each state is the animation named GameMath.describe
 * gives. The game runs a fixed step of 1/60 s a frame.
 */
public final class Animator {
	public static final float		STEP	= 1 / 60f;

	public final SkeletonResource	resource;
	public int						currentState	= -1;
	private final GameObject		owner;
	private final float				width, height;
	/** Frames until the owner hears the state has played its count; -1 while it loops for ever. */
	private int						framesLeft		= -1;

	public Animator(GameObject owner, SkeletonResource resource) {
		this.owner = owner;
		this.resource = resource;
		Skeleton skeleton = resource.skeleton;
		skeleton.setToSetupPose();
		skeleton.updateWorldTransform();
		Vector2 offset = new Vector2(), size = new Vector2();
		skeleton.getBounds(offset, size, new FloatArray());
		width = size.x;
		height = size.y;
	}

	/**
	 * A state already playing is kept unless restart is set. Loops -1 plays it for ever; a count
	 * plays it that many times and then tells the owner through onStateEvent.
	 */
	public void setState(int state, boolean restart, int loops) {
		if (state == currentState && !restart) {
			return;
		}
		currentState = state;
		Animation animation = resource.skeleton.getData().findAnimation(GameMath.describe(state));
		float duration = animation == null ? 0 : animation.getDuration();
		framesLeft = loops > 0 ? Math.max(1, Math.round(duration / STEP)) * loops : -1;
		if (animation != null) {
			resource.state.setAnimation(0, animation, true);
		}
		else {
			resource.state.clearTrack(0);
		}
	}

	/**
	 * Advances the animation one frame with the skeleton at the owner's position and rotation.
	 */
	public void update() {
		Skeleton skeleton = resource.skeleton;
		skeleton.setPosition(owner.position.x, owner.position.y);
		skeleton.getRootBone().setRotation(owner.rotation);
		resource.state.update(STEP);
		resource.state.apply(skeleton);
		skeleton.updateWorldTransform();
		if (framesLeft > 0 && --framesLeft == 0) {
			owner.onStateEvent(currentState);
		}
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}
}
