package com.taltavik.util;

/**
 * The device's size in pixels next to the game's fixed size, for scaling between the two.
 */
public final class ScreenInfo {
	private static int deviceWidth;
	private static int deviceHeight;

	private ScreenInfo() {
	}

	public static void setDeviceSize(int width, int height) {
		deviceWidth = width;
		deviceHeight = height;
	}

	public static int getDeviceWidth() {
		return deviceWidth;
	}

	public static int getDeviceHeight() {
		return deviceHeight;
	}

	public static int getGameWidth() {
		return 800;
	}

	public static int getGameHeight() {
		return 480;
	}
}
