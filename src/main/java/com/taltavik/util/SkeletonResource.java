package com.taltavik.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.taltavik.engine.GameObject;

/**
 * A Spine skeleton loaded from an atlas and a JSON file in the assets, with its animation state.
 * The game's world is y-down, so the skeleton is flipped vertically to stand upright.
 */
public class SkeletonResource {
	private static SkeletonRenderer	renderer;

	public final Skeleton			skeleton;
	public final AnimationState		state;
	private final TextureAtlas		atlas;

	/**
	 * The owner, which may be null, is the object the skeleton is drawn for; its Animator places it.
	 */
	public SkeletonResource(String atlasPath, String jsonPath, GameObject owner) {
		this(atlasPath, jsonPath, 1f);
	}

	protected SkeletonResource(String atlasPath, String jsonPath, float scale) {
		atlas = new TextureAtlas(Gdx.files.internal(atlasPath));
		SkeletonJson json = new SkeletonJson(atlas);
		json.setScale(scale);
		SkeletonData data = json.readSkeletonData(Gdx.files.internal(jsonPath));
		skeleton = new Skeleton(data);
		skeleton.setScaleY(-1);
		state = new AnimationState(new AnimationStateData(data));
	}

	public static void draw(PolygonSpriteBatch batch, Skeleton skeleton) {
		if (renderer == null) {
			renderer = new SkeletonRenderer();
		}
		renderer.draw(batch, skeleton);
	}

	public void dispose() {
		atlas.dispose();
	}
}
