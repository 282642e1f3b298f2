/*
 * Loads an image's numbered parts in index order from 0.
 */
package com.taltavik.platform;

import com.badlogic.gdx.Gdx;

import java.util.ArrayList;
import java.util.List;

/**
 * An image kept in numbered parts: base_0.png, base_1.png and so on.
 */
public final class ImageSet extends Image {
	private ImageSet(String path) {
		super(path);
	}

	public static ImageSet[] load(String base) {
		List<ImageSet> parts = new ArrayList<>();
		// Loading stops at the first missing index, so a gap leaves later parts unloaded, and no
		// part 0 gives an empty array.
		for (int i = 0; Gdx.files.internal(partPath(base, i)).exists(); i++) {
			parts.add(new ImageSet(partPath(base, i)));
		}
		return parts.toArray(new ImageSet[0]);
	}

	private static String partPath(String base, int index) {
		// A leading slash is dropped, as Image does.
		return (base.startsWith("/") ? base.substring(1) : base) + "_" + index + ".png";
	}
}
