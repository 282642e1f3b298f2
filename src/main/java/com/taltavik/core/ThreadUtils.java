package com.taltavik.core;

import com.badlogic.gdx.Gdx;
import com.taltavik.ads.AdBridge;
import com.taltavik.framework.Display;
import com.taltavik.util.ErrorLogger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Random;

/**
 * Calls that block, wait or leave the game: dialogs, the network, intents and timing.
 */
public final class ThreadUtils {
	private static final Random	random			= new Random();
	/** The interstitial shown between deaths. */
	private static final String	DEATH_AD_KEY	= "admob_middle";

	private ThreadUtils() {
	}

	/**
	 * Blocks until one of the options is chosen and returns its index.
	 */
	public static int showDialog(String title, String message, String[] options) {
		return GameManager.platform.nativePlatform.showChoiceDialog(title, message, options);
	}

	public static void sendFeedback() {
		GameManager.platform.nativePlatform.sendFeedback();
	}

	public static void openUrl(String url) {
		Gdx.net.openURI(url);
	}

	/**
	 * Leaves the game: no view is shown or touched from here on, and the activity finishes.
	 */
	public static void exitApp() {
		Gdx.input.setInputProcessor(null);
		Display.currentCanvas = null;
		Gdx.app.exit();
	}

	/**
	 * Posts a form body and returns the reply, or null when the server can't be reached or answers
	 * with an error.
	 */
	public static String post(String url, String body) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(body.getBytes(StandardCharsets.UTF_8));
			}
			if (connection.getResponseCode() >= 400) {
				return null;
			}
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			try (InputStream in = connection.getInputStream()) {
				in.transferTo(reply);
			}
			return reply.toString("UTF-8");
		}
		catch (Exception e) {
			Logger.logException("ThreadUtils->post", e);
			return null;
		}
	}

	public static long currentTime() {
		return System.currentTimeMillis();
	}

	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		}
		catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	public static int randomInt(int bound) {
		return random.nextInt(bound);
	}

	public static void reportException(String where, Exception e) {
		ErrorLogger.log(where, e);
	}

	/**
	 * Shows the interstitial kept for deaths when it has loaded, and otherwise starts loading it.
	 */
	public static void playerDied() {
		if (AdBridge.isAdLoaded(DEATH_AD_KEY)) {
			AdBridge.showAd(DEATH_AD_KEY);
		}
		else {
			AdBridge.downloadAd(DEATH_AD_KEY);
		}
	}
}
