package com.taltavik.framework;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

/**
 * A screen of the game. show() is its back-key handler.
 */
public abstract class GameView {
	public int ID;

	public abstract void update();

	public abstract void draw(PolygonSpriteBatch batch);

	public abstract void drawEffects(PolygonSpriteBatch batch);

	public abstract void show();

	public abstract void onHide();

	public abstract void onPause();

	public abstract void unload();

	public abstract void onKeyPressed(int key);

	public abstract void onKeyHeld(int key);

	public abstract void onKeyReleased(int key);

	public abstract void onPointerPressed(int pointer, int x, int y);

	public abstract void onPointerDragged(int pointer, int x, int y);

	public abstract void onPointerReleased(int pointer, int x, int y);
}
