package com.taltavik.player;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.taltavik.core.GameManager;
import com.taltavik.core.Logger;
import com.taltavik.framework.Display;
import com.taltavik.framework.GameView;
import com.taltavik.platform.Image;
import com.taltavik.util.Storage;

/**
 * The game: switches views by ID and keeps what they share (font, sounds, scaling, the player).
 * Creating it shows the main menu.
 */
public final class Navigator {
	public static final int		PLAY_TRANSITION	= 205;

	public static boolean		initialized;
	public static GameFont		font;
	public static boolean		soundOn			= true;
	public static boolean		musicOn			= true;
	public static boolean		effectsOn		= true;
	public static Music			music;
	private static Sound		click;
	/** Set when the menu is left for a game, so the menu music is released. */
	public static boolean		startingGame;
	public static String		playerName;
	public static int			highScore;
	public static String		leaderboardId	= "global";
	public static Image			starOnImage;
	public static Image			starOffImage;

	public Navigator() {
		font = new GameFont();
		click = Gdx.audio.newSound(Gdx.files.internal("Audio/Menu/click.wav"));
		starOnImage = new Image("/Images/GUI/star_on.png");
		starOffImage = new Image("/Images/GUI/star_off.png");
		highScore = Integer.parseInt(Settings.get("topScore"));
		playerName = Storage.load("name", null);
		showView(201);
	}

	/**
	 * Readies the menu music; the menu calls it each time it is built.
	 */
	public static void prepare() {
		startingGame = false;
		if (music == null) {
			music = Gdx.audio.newMusic(Gdx.files.internal("Audio/Menu/menu_music.wav"));
			music.setLooping(true);
		}
		playMusic();
		initialized = true;
	}

	/**
	 * Hides and unloads the current view, then shows the view with the given ID.
	 */
	public static void showView(int id) {
		GameView old = Display.currentCanvas;
		if (old != null) {
			old.onHide();
			old.unload();
		}
		if (id == 207 && playerName == null) {
			askPlayerName();
		}
		Display.currentCanvas = createView(id);
		Logger.log("view " + id + ": " + Display.currentCanvas.getClass().getSimpleName());
	}

	private static GameView createView(int id) {
		switch (id) {
			case 200:
				return new GameWorld();
			case 201:
				return new MainMenuScreen();
			case 203:
				return new TextScreen(203, "How to play", "Tap the left half of the screen to jump.", "Hold the right half to pedal faster.",
						"Collect the pickups and reach the finish.", "Spikes, walls and falls cost a life.");
			case 204:
				return new LevelListScreen();
			case PLAY_TRANSITION:
				return new PlayTransitionScreen();
			case 206:
				return new TextScreen(206, "Credits", "Game design and code: Taltavik", "Art and sound: Taltavik", "Built with libGDX and Spine");
			case 207:
				return new HiScoresScreen();
			case 209:
				return new LevelSelectScreen();
			default:
				throw new IllegalArgumentException("No view " + id);
		}
	}

	/**
	 * Asks the player's name once and keeps it; a blank answer keeps the name "Player".
	 */
	private static void askPlayerName() {
		String name = GameManager.platform.nativePlatform.promptText("Enter your name");
		playerName = name == null ? "Player" : name;
		Storage.save("name", playerName);
	}

	public static void playClick() {
		if (effectsOn) {
			click.play();
		}
	}

	public static void onViewHidden() {
		Logger.log("hiding view " + Display.currentCanvas.ID);
	}

	public static void onViewPaused() {
		if (music != null) {
			music.pause();
		}
	}

	public static void playMusic() {
		if (musicOn && music != null) {
			music.play();
		}
	}

	public static void stopMusic() {
		if (music != null) {
			music.stop();
		}
	}

	public static void releaseMusic() {
		if (music != null) {
			music.stop();
			music.dispose();
			music = null;
		}
	}

	public static void saveHighScore(int score) {
		Storage.save("topScore", String.valueOf(score));
	}

	public static float scaleX(float value) {
		return value * Display.width / 800f;
	}

	public static float scaleY(float value) {
		return value * Display.height / 480f;
	}

	public static int percentOfWidth(float percent) {
		return (int) (Display.width * percent / 100f);
	}

	public static int percentOfHeight(float percent) {
		return (int) (Display.height * percent / 100f);
	}

	public static float percentOf(float percent, float value) {
		return value * percent / 100f;
	}

	/**
	 * What part is of total, in whole percent; 0 when total is 0.
	 */
	public static int percentage(float part, float total) {
		return total == 0 ? 0 : (int) (part * 100f / total);
	}
}
