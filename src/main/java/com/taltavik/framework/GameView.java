package com.taltavik.framework;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

/**
 * A screen of the game. show() is its back-key handler; the other callbacks do nothing unless a
 * view takes them.
 */
public abstract class GameView {
	public int ID;

	public abstract void draw(PolygonSpriteBatch batch);

	public abstract void show();

	public abstract void unload();

	public void update() {
	}

	public void drawEffects(PolygonSpriteBatch batch) {
	}

	public void onHide() {
	}

	public void onPause() {
	}

	public void onKeyPressed(int key) {
	}

	public void onKeyHeld(int key) {
	}

	public void onKeyReleased(int key) {
	}

	public void onPointerPressed(int pointer, int x, int y) {
	}

	public void onPointerDragged(int pointer, int x, int y) {
	}

	public void onPointerReleased(int pointer, int x, int y) {
	}
}
