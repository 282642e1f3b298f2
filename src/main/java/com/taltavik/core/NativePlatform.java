package com.taltavik.core;

/**
 * The services the device gives the game: dialogs, the rate button, ads, app facts, intents and
 * analytics. AndroidPlatform is the Android one.
 */
public interface NativePlatform {
	/** Blocks until an option is clicked and returns its index. */
	int showChoiceDialog(String title, String message, String[] options);

	void showBanner();

	void hideBanner();

	/** Shows the rate button at a point in game coordinates. */
	void placeRateButton(int x, int y);

	void hideRateButton();

	/** Blocks until the text is confirmed; null for blank text. */
	String promptText(String message);

	void downloadAd(String key);

	void showAd(String key);

	boolean isAdLoaded(String key);

	String getAppName();

	String getVersionCode();

	String getDeviceModel();

	void sendFeedback();

	void rateApp();

	void startAnalytics();

	void stopAnalytics();
}
