package com.taltavik.player;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.framework.GameView;

/**
 * Has no visuals. Its first update picks level 0 in mode 602 and switches to view 200, the same
 * steps as the main menu's pendingSurvival branch.
 */
final class PlayTransitionScreen extends GameView {
	public PlayTransitionScreen() {

	}

	@Override
	public final void update() {
		Navigator.playClick();
		GameState.mode = GameState.SURVIVAL;
		Levels.select(0);
		Navigator.showView(200);
	}

	@Override
	public final void onKeyPressed(int key) {

	}

	@Override
	public final void onPointerPressed(int pointer, int x, int y) {

	}

	@Override
	public final void drawEffects(PolygonSpriteBatch batch) {

	}

	@Override
	public final void show() {

	}

	@Override
	public final void draw(PolygonSpriteBatch batch) {

	}

	@Override
	public final void onHide() {
	}

	@Override
	public final void onKeyHeld(int key) {
	}

	@Override
	public final void onKeyReleased(int key) {
	}

	@Override
	public final void onPause() {
	}

	@Override
	public final void onPointerDragged(int pointer, int x, int y) {
	}

	@Override
	public final void onPointerReleased(int pointer, int x, int y) {
	}

	@Override
	public final void unload() {
	}
}
