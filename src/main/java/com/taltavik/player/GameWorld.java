/*
 * Builds and runs one level from the tile map of the chosen set. The constructor turns the map's
 * object cells into level objects, counting pickups, then loads sounds, creates the rider, lays
 * out the game-over grid and calls restartLevel. Each update runs the rider, scrolls the scene and
 * objects by the rider's scroll delta, tests object collisions and marks the finish in story mode.
 * Once screenState leaves PLAYING, update only counts frames for the result's star sounds. Touches
 * split into jump and pedal halves while playing and into button hits otherwise. Leaving goes
 * through Navigator.showView, which calls unload on this view. Run counters live in the static
 * LevelState and levelRunning, shared with the rider.
 */
package com.taltavik.player;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.core.GameManager;
import com.taltavik.core.ThreadUtils;
import com.taltavik.engine.Parallax;
import com.taltavik.engine.Scene;
import com.taltavik.framework.Display;
import com.taltavik.framework.GameView;
import com.taltavik.platform.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * View 200, the level being played: the map of the chosen set, its objects and the rider. The left
 * half of the screen jumps, the right half held is the pedal. When the level ends it shows the
 * result (403 complete, 406 failed) or, in survival, the game over (402).
 */
public final class GameWorld extends GameView {
	/**
	 * Values of screenState; any value but PLAYING freezes the level in update and selects a panel
	 * in draw.
	 */
	public static final int		PLAYING			= 401;
	public static final int		GAME_OVER		= 402;
	public static final int		COMPLETE		= 403;
	public static final int		FAILED			= 406;
	/** Where the rider starts, on screen. */
	public static final int		START_X			= 120, START_Y = 260;
	/**
	 * Handed to player.launch when update consumes a jump request.
	 */
	public static final float	JUMP_FORCE		= 10f;
	/** Frames between the result's star sounds. */
	private static final int	STAR_INTERVAL	= 20;

	/** Screen pixels a map pixel takes. */
	public static float			scale			= 1f;
	/** True while a run goes on: from the rider's start until the level ends. */
	public static boolean		levelRunning;

	/** A popup over the level; no popup is shown at present, so both fields stay null. */
	public interface Popup {
		boolean isShowing();
	}

	public final TileMap			tileMap;
	public final Parallax			parallax;
	public final Scene				scene			= new Scene();
	/**
	 * Built once per view and reused on every restart; restartLevel reactivates them rather than
	 * rebuilding them.
	 */
	public final List<LevelObject>	objects			= new ArrayList<>();
	public final PlayerController	player;

	/**
	 * jumpRequested is a one-shot that the next update clears, so a tap that starts and ends
	 * between two frames still jumps once; pedalPressed and jumpHeld follow a finger that stays
	 * down.
	 */
	public boolean					pedalPressed, jumpRequested, jumpHeld;
	/**
	 * Pointer ids owning each half, -1 when free; a release clears only the half whose pointer it
	 * matches, so two fingers work independently.
	 */
	private int						pedalPointer	= -1, jumpPointer = -1;
	public boolean					slowMotion, paused, countingDown, reviving, gameOver;
	public Popup					activePopup, pendingPopup;

	/**
	 * This class only ever assigns PLAYING; update and draw read whatever value it holds.
	 */
	public int						screenState		= PLAYING;
	/**
	 * resultTimer counts frames spent outside PLAYING and is never reset in this class, so the
	 * star sounds time from its value when the level stops.
	 */
	public int						starCount, resultTimer;
	public boolean					nextLevelUnlocked, firstStarEarned, secondStarEarned, thirdStarEarned;
	public Image					firstStarImage, secondStarImage, thirdStarImage;
	public Image					resultTitle, resultSubtitle, resultFooter;
	/**
	 * The result row and the game-over grid share retry and menu, so whichever layout ran last
	 * decides where those two sit.
	 */
	public final GameButton			nextButton		= new GameButton(), retryButton = new GameButton(), menuButton = new GameButton(),
			homeButton = new GameButton(), rateButton = new GameButton(), leaderboardButton = new GameButton(),
			moreGamesButton = new GameButton(), soundButton = new GameButton(), musicButton = new GameButton(),
			shareButton = new GameButton(), settingsButton = new GameButton();

	public GameWorld() {
		ID = 200;
		// The set is read only here, so a change to Settings.christmasLevels takes effect with the
		// next GameWorld.
		tileMap = new TileMap(Settings.christmasLevels ? "Levels/christmas.txt" : "Levels/normal.txt");
		parallax = new Parallax("Images/GamePlay/parallax_near.png", new Parallax("Images/GamePlay/parallax_far.png", null));
		// The count is static; without this reset it would add to the previous level's count.
		LevelState.collectibleCount = 0;
		for (int[] cell : tileMap.objectCells) {
			// Each cell is read as type, column, row, in the order LevelObject's constructor takes
			// them.
			LevelObject object = new LevelObject(cell[0], cell[1], cell[2], tileMap);
			objects.add(object);
			if (object.isPickup()) {
				LevelState.collectibleCount++;
			}
		}
		// The scrollable distance is the map width minus one screen: a 4000-pixel map on an
		// 800-wide display gives 3200.
		LevelState.progressTotal = tileMap.mapWidth - Display.width;
		// load skips ids already loaded, so a new GameWorld reuses these sounds; slide and intro
		// loop (loops -1) repeat until stopped.
		SoundManager.load(Constants.SOUND_JUMP, 100, "Audio/Gameplay/jump.wav", 1);
		SoundManager.load(Constants.SOUND_DEATH, 100, "Audio/Gameplay/death.wav", 1);
		SoundManager.load(Constants.SOUND_SLIDE, 100, "Audio/Gameplay/slide.wav", -1);
		SoundManager.load(Constants.SOUND_INTRO_LOOP, 100, "Audio/Gameplay/intro_loop.wav", -1);
		SoundManager.load(Constants.SOUND_PICKUP, 100, "Audio/Gameplay/pickup.wav", 1);
		SoundManager.load(Constants.SOUND_SPRING, 100, "Audio/Gameplay/spring.wav", 1);
		player = new PlayerController(this);
		// Game over: four buttons a row; share and settings, never given an image, take the last
		// places unseen.
		GameButton[] gameOverButtons = { retryButton, menuButton, homeButton, rateButton, leaderboardButton, moreGamesButton, soundButton,
				musicButton, shareButton, settingsButton };
		for (int i = 0; i < gameOverButtons.length; i++) {
			// For example, i = 5 gives column 1 and row 1, so x = 85 + 160 = 245 and y = 200 + 60
			// = 260.
			gameOverButtons[i].place(85 + (i % 4) * 160, 200 + (i / 4) * 60);
		}
		// Puts the objects and the rider at the start before the first frame.
		restartLevel();
	}

	/**
	 * Starts the level again from its beginning, lives as they are.
	 */
	public void restartLevel() {
		// Objects take their screen position from these offsets, so zeroing them scrolls the map
		// back to its start.
		tileMap.offsetX = 0;
		tileMap.offsetY = 0;
		parallax.x = 0;
		for (LevelObject object : objects) {
			object.active = true;
			// Reactivates taken pickups and places each object against the zeroed offsets.
			object.update();
		}
		// Keeps the trail from the run that ended from carrying over.
		scene.trailEffect.active = false;
		player.position.set(START_X, START_Y);
		player.velocity.set(0, 0);
		player.reset();
		// The rider's box is still where it died; it would count as fallen off the screen.
		player.collisionBox.refresh(player, player.boundsPaddingX, player.boundsPaddingY);
		screenState = PLAYING;
	}

	/**
	 * The rider's reset starts a new run.
	 */
	public static void onPlayerReset() {
		// Lives and levelIndex are left alone, so they carry across a retry.
		LevelState.finished = false;
		LevelState.collected = 0;
		LevelState.progressDone = 0;
		LevelState.score = 0;
		levelRunning = true;
	}

	/**
	 * A survival run is over.
	 */
	public static void endRun() {
		levelRunning = false;
	}

	public static void stopGameSounds() {
		SoundManager.stopAll();
	}

	/**
	 * The ten-character part of the saved progress that holds the level.
	 */
	public static String progressSegment(int level) {
		// Integer division rounds down to the segment start: level 23 gives 20, so characters 20
		// to 29. progress must already hold start + 10 characters, or substring throws.
		int start = level / 10 * 10;
		return LevelState.progress.substring(start, start + 10);
	}

	public static void loadResultAssets(boolean failed) {
		// Each field is replaced with what reload returns for its current image and the path;
		// failed picks the title.
		Assets.RESULT_TITLE = Assets.reload(Assets.RESULT_TITLE, failed ? "Images/GamePlay/Result/failed.png" : "Images/GamePlay/Result/complete.png");
		Assets.RESULT_SUBTITLE = Assets.reload(Assets.RESULT_SUBTITLE, "Images/GamePlay/Result/stars.png");
		Assets.RESULT_FOOTER = Assets.reload(Assets.RESULT_FOOTER, "Images/GamePlay/Result/footer.png");
		Assets.BUTTON_NEXT = Assets.reload(Assets.BUTTON_NEXT, "Images/GamePlay/Buttons/next.png");
		Assets.BUTTON_RETRY = Assets.reload(Assets.BUTTON_RETRY, "Images/GamePlay/Buttons/retry.png");
		Assets.BUTTON_MENU = Assets.reload(Assets.BUTTON_MENU, "Images/GamePlay/Buttons/menu.png");
	}

	public static void loadGameOverAssets() {
		Assets.GAME_OVER_TITLE = Assets.reload(Assets.GAME_OVER_TITLE, "Images/GamePlay/Result/game_over.png");
		Assets.BUTTON_RETRY = Assets.reload(Assets.BUTTON_RETRY, "Images/GamePlay/Buttons/retry.png");
		Assets.BUTTON_MENU = Assets.reload(Assets.BUTTON_MENU, "Images/GamePlay/Buttons/menu.png");
		Assets.BUTTON_HOME = Assets.reload(Assets.BUTTON_HOME, "Images/GamePlay/Buttons/home.png");
		Assets.BUTTON_RATE = Assets.reload(Assets.BUTTON_RATE, "Images/GamePlay/Buttons/rate.png");
		Assets.BUTTON_LEADERBOARD = Assets.reload(Assets.BUTTON_LEADERBOARD, "Images/GamePlay/Buttons/leaderboard.png");
		Assets.BUTTON_MORE_GAMES = Assets.reload(Assets.BUTTON_MORE_GAMES, "Images/GamePlay/Buttons/more_games.png");
		Assets.BUTTON_SOUND = Assets.reload(Assets.BUTTON_SOUND, "Images/GamePlay/Buttons/sound.png");
		Assets.BUTTON_MUSIC = Assets.reload(Assets.BUTTON_MUSIC, "Images/GamePlay/Buttons/music.png");
	}

	/**
	 * Lights the three stars; the rider then puts out those not earned.
	 */
	public void onLevelFinished() {
		firstStarImage = secondStarImage = thirdStarImage = Navigator.starOnImage;
		// Also stops the survival score from growing in update.
		levelRunning = false;
	}

	public void onLevelFailed() {
		levelRunning = false;
	}

	/**
	 * Lays out the result's buttons in a row: next (when the next level is open), retry, menu.
	 */
	public void refreshResult() {
		// A locked next level leaves the next button with no image.
		nextButton.setImage(nextLevelUnlocked ? Assets.BUTTON_NEXT : null);
		retryButton.setImage(Assets.BUTTON_RETRY);
		menuButton.setImage(Assets.BUTTON_MENU);
		GameButton[] row = nextLevelUnlocked ? new GameButton[] { nextButton, retryButton, menuButton } : new GameButton[] { retryButton, menuButton };
		for (int i = 0; i < row.length; i++) {
			// The row is centred: three buttons on an 800-wide display give x = 400 - 240 + i *
			// 160 + 5, that is 165, 325 and 485; two give 245 and 405.
			row[i].place(Display.width / 2 - row.length * 80 + i * 160 + 5, 330);
		}
	}

	@Override
	public void update() {
		if (screenState != PLAYING) {
			resultTimer++;
			// The result plays a star sound for each star earned, then the three-star sound.
			if (screenState == COMPLETE && resultTimer % STAR_INTERVAL == 0) {
				// Star n sounds at frame 20 n, so three stars play at frames 20, 40 and 60, and
				// the three-star sound plays at frame 80 (star 4).
				int star = resultTimer / STAR_INTERVAL;
				if (star <= starCount) {
					SoundManager.playOnce(Constants.SOUND_STAR);
				}
				else if (star == 4 && starCount == 3) {
					SoundManager.playOnce(Constants.SOUND_THREE_STARS);
				}
			}
			// Nothing in the level moves while a result or game over is shown.
			return;
		}
		if (jumpRequested) {
			// Cleared before the launch, so each request launches exactly once.
			jumpRequested = false;
			player.launch(JUMP_FORCE, false);
		}
		player.update();
		// Checked again because player.update, which holds this world, can change screenState;
		// scrolling and collisions are skipped that frame.
		if (screenState != PLAYING) {
			return;
		}
		// The same delta the scene scrolls by below, read after the rider's update.
		LevelState.progressDone += PlayerController.scrollDeltaX;
		if (GameState.mode == GameState.SURVIVAL && levelRunning && !player.dead) {
			// The score grows by a tenth of the horizontal speed each frame: at 6 pixels a frame
			// it gains 0.6.
			LevelState.score += player.velocity.x / 10f;
		}
		scene.update(PlayerController.scrollDeltaX);
		for (LevelObject object : objects) {
			object.update();
			// Objects update first, so their boxes match this frame's scroll; inactive objects,
			// such as taken pickups, are skipped.
			if (object.active && object.collisionBox.overlaps(player.collisionBox)) {
				player.onCollide(object);
			}
		}
		// The rider's map x is its screen x plus the scroll; the finished test stops the flag from
		// being set again.
		if (GameState.mode == GameState.STORY && !LevelState.finished && player.position.x + tileMap.offsetX >= tileMap.finishX) {
			LevelState.finished = true;
		}
	}

	@Override
	public void draw(PolygonSpriteBatch batch) {
		parallax.draw(batch);
		// Objects go under the tiles, so a ramp's part in the ground is hidden.
		for (LevelObject object : objects) {
			object.render(batch);
		}
		tileMap.draw(batch, Settings.christmasLevels);
		player.render(batch);
		scene.draw(batch);
		if (GameState.mode == GameState.SURVIVAL) {
			Navigator.font.drawString("Score: " + (int) LevelState.score + "   Best: " + Navigator.highScore, batch, 10, 10);
		}
		else {
			// Lives are clamped so a negative count shows as 0.
			Navigator.font.drawString("Level " + (LevelState.levelIndex + 1) + "   Lives: " + Math.max(0, LevelState.lives) + "   Pickups: "
					+ LevelState.collected + "/" + LevelState.collectibleCount, batch, 10, 10);
		}
		if (screenState == COMPLETE || screenState == FAILED) {
			Image.fillRect(batch, 100, 40, 600, 400, 20, 20, 50);
			drawCentred(batch, resultTitle, 60);
			// Stars still null are skipped.
			Image[] stars = { firstStarImage, secondStarImage, thirdStarImage };
			for (int i = 0; i < stars.length; i++) {
				if (stars[i] != null) {
					// (i - 1) places the stars -1.5, 0 and +1.5 widths from the centre: 64-pixel
					// stars on an 800-wide display land at x = 272, 368 and 464.
					Image.draw(batch, stars[i], Display.width / 2 - stars[i].getWidth() / 2 + (i - 1) * stars[i].getWidth() * 1.5f, 150);
				}
			}
			drawCentred(batch, resultSubtitle, 260);
			nextButton.draw(batch);
			retryButton.draw(batch);
			menuButton.draw(batch);
			drawCentred(batch, resultFooter, 400);
		}
		else if (screenState == GAME_OVER) {
			Image.fillRect(batch, 60, 40, 680, 400, 20, 20, 50);
			drawCentred(batch, Assets.GAME_OVER_TITLE, 60);
			Navigator.font.drawString("Score: " + (int) LevelState.score + "   Best: " + Navigator.highScore, batch, 85, 160);
			for (GameButton button : new GameButton[] { retryButton, menuButton, homeButton, rateButton, leaderboardButton, moreGamesButton,
					soundButton, musicButton, shareButton, settingsButton }) {
				button.draw(batch);
			}
			// An off toggle is struck through.
			if (!Navigator.soundOn) {
				// The bar lies across the button, 20 pixels below its top, 150 wide and 6 high.
				Image.fillRect(batch, soundButton.x, soundButton.y + 20, 150, 6, 220, 30, 30);
			}
			if (!Navigator.musicOn) {
				Image.fillRect(batch, musicButton.x, musicButton.y + 20, 150, 6, 220, 30, 30);
			}
		}
	}

	private static void drawCentred(PolygonSpriteBatch batch, Image image, float y) {
		// A null image, such as a title not yet loaded, is skipped.
		if (image != null) {
			Image.draw(batch, image, Display.width / 2 - image.getWidth() / 2, y);
		}
	}

	@Override
	public void onPointerPressed(int pointer, int x, int y) {
		if (screenState == PLAYING) {
			// On an 800-wide display, x = 399 jumps and x = 400 pedals.
			if (x < Display.width / 2) {
				jumpRequested = true;
				jumpHeld = true;
				jumpPointer = pointer;
			}
			else {
				pedalPressed = true;
				pedalPointer = pointer;
			}
		}
		else if (screenState == GAME_OVER) {
			onGameOverTouch(x, y);
		}
		else if (nextButton.contains(x, y)) {
			Navigator.playClick();
			// select reloads progress and refills the lives; showing view 200 unloads this view
			// and builds a fresh one.
			Levels.select(LevelState.levelIndex + 1);
			Navigator.showView(200);
		}
		else if (retryButton.contains(x, y)) {
			Navigator.playClick();
			Levels.select(LevelState.levelIndex);
			Navigator.showView(200);
		}
		else if (menuButton.contains(x, y)) {
			Navigator.playClick();
			Navigator.showView(201);
		}
	}

	private void onGameOverTouch(int x, int y) {
		if (retryButton.contains(x, y)) {
			Navigator.playClick();
			Navigator.showView(Navigator.PLAY_TRANSITION);
		}
		else if (menuButton.contains(x, y) || homeButton.contains(x, y)) {
			Navigator.playClick();
			Navigator.showView(201);
		}
		else if (rateButton.contains(x, y)) {
			Navigator.playClick();
			GameManager.platform.nativePlatform.rateApp();
		}
		else if (leaderboardButton.contains(x, y)) {
			Navigator.playClick();
			Navigator.showView(207);
		}
		else if (moreGamesButton.contains(x, y)) {
			Navigator.playClick();
			ThreadUtils.openUrl("http://0.0.0.0/moreapps.php");
		}
		else if (soundButton.contains(x, y)) {
			// The menu's sound toggle: music and effects follow it.
			Navigator.soundOn = !Navigator.soundOn;
			Navigator.musicOn = Navigator.soundOn;
			Navigator.effectsOn = Navigator.soundOn;
			// The click plays after effectsOn is updated, so turning sound off is silent and
			// turning it on clicks.
			Navigator.playClick();
			toggleMusic();
		}
		else if (musicButton.contains(x, y)) {
			// The click plays first, with the effects setting unchanged.
			Navigator.playClick();
			Navigator.musicOn = !Navigator.musicOn;
			toggleMusic();
		}
	}

	private static void toggleMusic() {
		if (Navigator.musicOn) {
			Navigator.playMusic();
		}
		else {
			Navigator.stopMusic();
		}
	}

	@Override
	public void onPointerReleased(int pointer, int x, int y) {
		// Both tests run, and a release from any other pointer changes neither half.
		if (pointer == pedalPointer) {
			pedalPressed = false;
			pedalPointer = -1;
		}
		if (pointer == jumpPointer) {
			jumpHeld = false;
			jumpPointer = -1;
		}
	}

	/**
	 * The back key returns to the main menu.
	 */
	@Override
	public void show() {
		Navigator.playClick();
		Navigator.showView(201);
	}

	@Override
	public void onHide() {
		Navigator.onViewHidden();
	}

	@Override
	public void onPause() {
		Navigator.onViewPaused();
	}

	@Override
	public void unload() {
		// Runs when showView leaves this view; it stops every sound, looping ones included, while
		// the sounds stay loaded in SoundManager.
		stopGameSounds();
		parallax.dispose();
		scene.trailEffect.dispose();
		// The rider's skeleton resource is owned here and freed with the objects' resources.
		player.animator.resource.dispose();
		for (LevelObject object : objects) {
			object.dispose();
		}
	}
}
