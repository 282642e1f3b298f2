package com.taltavik.platform;

import com.taltavik.engine.Animator;
import com.taltavik.util.SkeletonResource;

/**
 * A Spine animation shown on its own (the menu's bikers): name/skeleton.atlas and
 * name/skeleton.json, scaled. Its skeleton is placed by setX/setY on the skeleton.
 */
public final class Animation extends SkeletonResource {
	public Animation(String name, float scale) {
		super(name + "/skeleton.atlas", name + "/skeleton.json", scale);
	}

	/**
	 * Plays the named animation in a loop.
	 */
	public void setAnimation(String name) {
		state.setAnimation(0, name, true);
	}

	/**
	 * Advances one frame.
	 */
	public void update() {
		state.update(Animator.STEP);
		state.apply(skeleton);
		skeleton.updateWorldTransform();
	}
}
