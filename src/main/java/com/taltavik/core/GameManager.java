package com.taltavik.core;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.framework.Display;
import com.taltavik.framework.GameView;
import com.taltavik.player.Navigator;
import com.taltavik.util.ScreenInfo;

/**
 * The libGDX listener: runs the current view once a frame and hands it the touches, in game
 * coordinates (Display.width x Display.height, y down).
 */
public class GameManager implements ApplicationListener {
	public static GameManager	instance;
	public static GameManager	platform;

	public final NativePlatform	nativePlatform;
	public final Overlay		overlay	= new Overlay();
	/** Set once the game has been created. */
	public Navigator			game;
	public PolygonSpriteBatch	batch;

	public GameManager(NativePlatform nativePlatform) {
		this.nativePlatform = nativePlatform;
		instance = this;
		platform = this;
	}

	/**
	 * The rate button laid over the game view.
	 */
	public final class Overlay {
		public void show(int x, int y) {
			nativePlatform.placeRateButton(x, y);
		}

		public void hide() {
			nativePlatform.hideRateButton();
		}
	}

	@Override
	public void create() {
		batch = new PolygonSpriteBatch();
		OrthographicCamera camera = new OrthographicCamera();
		camera.setToOrtho(true, Display.width, Display.height);
		batch.setProjectionMatrix(camera.combined);
		Gdx.input.setInputProcessor(new InputAdapter() {
			@Override
			public boolean touchDown(int x, int y, int pointer, int button) {
				Display.currentCanvas.onPointerPressed(pointer, gameX(x), gameY(y));
				return true;
			}

			@Override
			public boolean touchDragged(int x, int y, int pointer) {
				Display.currentCanvas.onPointerDragged(pointer, gameX(x), gameY(y));
				return true;
			}

			@Override
			public boolean touchUp(int x, int y, int pointer, int button) {
				Display.currentCanvas.onPointerReleased(pointer, gameX(x), gameY(y));
				return true;
			}

			@Override
			public boolean keyDown(int keycode) {
				Display.currentCanvas.onKeyPressed(keycode);
				return true;
			}

			@Override
			public boolean keyUp(int keycode) {
				Display.currentCanvas.onKeyReleased(keycode);
				return true;
			}
		});
		nativePlatform.startAnalytics();
		game = new Navigator();
	}

	private static int gameX(int deviceX) {
		return deviceX * Display.width / ScreenInfo.getDeviceWidth();
	}

	private static int gameY(int deviceY) {
		return deviceY * Display.height / ScreenInfo.getDeviceHeight();
	}

	@Override
	public void resize(int width, int height) {
		ScreenInfo.setDeviceSize(width, height);
	}

	@Override
	public void render() {
		if (Display.currentCanvas != null) {
			Display.currentCanvas.update();
		}
		// The update may have switched views, and the new one draws, or left the game.
		GameView view = Display.currentCanvas;
		if (view == null) {
			return;
		}
		Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		batch.begin();
		view.draw(batch);
		view.drawEffects(batch);
		batch.end();
	}

	/**
	 * The backend may pause and resume before create has run, so both check for the game.
	 */
	@Override
	public void pause() {
		if (game != null) {
			if (Display.currentCanvas != null) {
				Display.currentCanvas.onPause();
			}
			nativePlatform.stopAnalytics();
		}
	}

	@Override
	public void resume() {
		if (game != null) {
			nativePlatform.startAnalytics();
			Navigator.playMusic();
		}
	}

	@Override
	public void dispose() {
		if (batch != null) {
			batch.dispose();
		}
	}
}
