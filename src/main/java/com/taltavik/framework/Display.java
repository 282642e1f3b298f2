package com.taltavik.framework;

/**
 * The game's screen: its size in game coordinates and the view being shown.
 */
public final class Display {
	public static int		width	= 800;
	public static int		height	= 480;
	public static GameView	currentCanvas;

	private Display() {
	}

	/**
	 * A tap at game coordinates on the current view.
	 */
	public static void processTouch(int x, int y) {
		currentCanvas.onPointerPressed(0, x, y);
	}
}
