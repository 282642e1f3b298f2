package com.taltavik.player;

import com.taltavik.core.Logger;
import com.taltavik.core.ThreadUtils;
import com.taltavik.platform.Animation;
import com.taltavik.platform.Image;
import com.taltavik.platform.ImageSet;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * The images of the result and game-over screens, releasing images, and sending scores.
 */
public final class Assets {
	public static Image	RESULT_TITLE, RESULT_SUBTITLE, RESULT_FOOTER, GAME_OVER_TITLE;
	public static Image	BUTTON_NEXT, BUTTON_RETRY, BUTTON_MENU, BUTTON_HOME, BUTTON_RATE, BUTTON_LEADERBOARD, BUTTON_MORE_GAMES, BUTTON_SOUND,
			BUTTON_MUSIC;
	/**
	 * Nothing in the game shares or opens settings, so these two stay without an image and their
	 * buttons are neither drawn nor touched.
	 */
	public static Image	BUTTON_SHARE, BUTTON_SETTINGS;

	private Assets() {
	}

	/**
	 * Releases the image held and loads the one at path in its place.
	 */
	static Image reload(Image old, String path) {
		release(old);
		return new Image(path);
	}

	public static void release(Image image) {
		if (image != null) {
			image.dispose();
		}
	}

	public static void release(ImageSet[] images) {
		if (images != null) {
			for (ImageSet image : images) {
				release(image);
			}
		}
	}

	public static void release(Animation animation) {
		if (animation != null) {
			animation.dispose();
		}
	}

	/**
	 * Sends the score to the score server on a thread of its own.
	 */
	public static void submitScore(String score, String leaderboardId) {
		String name = Navigator.playerName == null ? "Player" : Navigator.playerName;
		String body = "UUID=" + encode(Settings.get("UUID")) + "&fname=" + encode(name) + "&score=" + encode(score);
		Logger.log("submitting score " + score + " to " + leaderboardId);
		new Thread(() -> ThreadUtils.post(Settings.scoreServer(), body), "score").start();
	}

	private static String encode(String value) {
		return URLEncoder.encode(value, StandardCharsets.UTF_8);
	}
}
