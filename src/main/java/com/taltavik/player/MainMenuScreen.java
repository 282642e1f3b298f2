/*
 * Main menu with three four-button screens (home, play, more), whose rows slide in from the right
 * between per-button start and target positions. A tap sets a pending flag and clears the static
 * inputReady. update then slides the current rows back to their starts, and once the last row
 * arrives it acts on the flag: it switches screen, shows another view, or opens an external
 * action. Nothing in update runs until 750 ms after construction. Back presses from show and the
 * top-right tap lead to an exit dialog, and a confirmed exit unloads the menu and closes the app.
 */
package com.taltavik.player;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.framework.Display;
import com.taltavik.framework.GameView;
import com.taltavik.framework.Point;
import com.taltavik.platform.Animation;
import com.taltavik.core.GameManager;
import com.taltavik.platform.Image;
import com.taltavik.platform.ImageSet;
import com.taltavik.core.ThreadUtils;

public final class MainMenuScreen extends GameView
{
	/**
	 * One flag per deferred action. A tap sets it and clears inputReady, and update acts on it
	 * once the current rows have slid back to their starts.
	 */
	private boolean					pendingPlay;
	private boolean					pendingMoreScreen;
	private boolean					pendingBack;
	private boolean					pendingHiScores;
	private boolean					pendingHelp;
	private boolean					pendingStory;
	private boolean					pendingCredits;
	private boolean					pendingSurvival;
	private boolean					pendingFeedback;
	private boolean					pendingMoreApps;
	private boolean					pendingExitDialog;

	/**
	 * Static, so every instance shares it. While true, taps are accepted and rows slide toward
	 * their targets; while false, rows slide back out. unload resets it, so the next menu starts
	 * open.
	 */
	public static boolean			inputReady				= true;

	/**
	 * Taken at construction. update ignores everything, animations included, until
	 * MSECS_DIALOG_DELAY has passed since this time.
	 */
	private long					startTime;
	private static final long		MSECS_DIALOG_DELAY		= 750L;

	private long					currentTime;
	/**
	 * Set by show and handled by the first update after the delay.
	 */
	private boolean					backPressed;
	/**
	 * Set by confirmExit on "Yes"; a later update pass performs the exit.
	 */
	private boolean					exitConfirmed;
	float animOffset;

	/**
	 * Selects which set of four buttons is drawn and tapped. The three sets share row positions
	 * and hit areas.
	 */
	private static final int		STATE_HOME				= 501;
	private static final int		STATE_PLAY				= 502;
	private static final int		STATE_MORE					= 503;

	private int						currentScreen;

	/**
	 * Passed to every Mover.step call as the step value.
	 */
	private float menuScale;
	private ImageSet[]				titleImages;
	private Image					christmasBanner;

	private Image					feedbackButton;
	private Image					survivalButton;
	private Image					storyButton;
	private Image					soundOnButton;
	private Image					soundOffButton;
	private Image					scoresButton;
	private Image					playButton;
	private Image					moreGamesButton;
	private Image					moreButton;
	private Image					helpButton;
	private Image					creditsButton;
	private Image					backButton;

	/**
	 * Each button has a start position to the right, a target position and a current position.
	 * Each home row moves left by about 330 while rising about 67, e.g. play goes from (844,277)
	 * to (515,210).
	 */
	private Mover					mainPlayStart;
	private Mover					mainScoresStart;
	private Mover					mainHelpStart;
	private Mover					mainMoreStart;

	private Mover					mainPlayTarget;
	private Mover					mainScoresTarget;
	private Mover					mainHelpTarget;
	private Mover					mainMoreTarget;

	private Mover					mainPlayPos;
	private Mover					mainScoresPos;
	private Mover					mainHelpPos;
	private Mover					mainMorePos;

	private Mover					feedbackStart;
	private Mover					feedbackTarget;
	private Mover					feedbackPos;

	private Mover 					survivalStart;
	private Mover 					survivalTarget;
	private Mover 					survivalPos;

	private Mover					storyStart;
	private Mover					storyTarget;
	private Mover					storyPos;
	private Mover					soundStart;
	private Mover					soundTarget;
	private Mover					soundPos;
	private Mover					moreGamesStart;
	private Mover					moreGamesTarget;
	private Mover					moreGamesPos;

	private Mover					creditsStart;
	private Mover					creditsTarget;
	private Mover					creditsPos;

	/**
	 * backPos is shared by the play and more screens, so its position carries over between them.
	 */
	private Mover					backStart;
	private Mover					backTarget;
	private Mover					backPos;

	Animation bikerAnim;
	Animation bikerBlackAnim;

	/**
	 * Tap regions tested directly in onPointerPressed: a top-left box scaled from 10×10, and the
	 * strip right of x=680 above y=55.
	 */
	private Point  facebookArea;
	private Point  topRightArea;

	// Main menu areas
	Point[]		mainButtonAreas;
	/**
	 * Hit areas per row, shared by all three screens: mainButtonAreas is row 1, then second, third
	 * and fourth. Each holds four points, and Point.contains tests the touch against them.
	 */
	Point[]		secondButtonAreas;
	Point[]		thirdButtonAreas;
	Point[]		fourthButtonAreas;

	public MainMenuScreen()
	{
		// View id 201, which HiScoresScreen returns to.
		ID = 201;
		Navigator.prepare();
		menuScale = Navigator.scaleX(4.0f);
		currentScreen = STATE_HOME;

		// //////////////////////////////////////////////////////////
		// Load images
		// //////////////////////////////////////////////////////////

		titleImages = ImageSet.load("/Images/GUI/MenuView/menu_screen");
		feedbackButton = new Image("/Images/GUI/MenuView/feedback.png");
		survivalButton = new Image("/Images/GUI/MenuView/survival.png");
		storyButton = new Image("/Images/GUI/MenuView/story.png");
		soundOnButton = new Image("/Images/GUI/MenuView/sound_on.png");
		soundOffButton = new Image("/Images/GUI/MenuView/sound_off.png");
		scoresButton = new Image("/Images/GUI/MenuView/scores.png");
		playButton = new Image("/Images/GUI/MenuView/play.png");
		moreGamesButton = new Image("/Images/GUI/MenuView/more_games.png");
		moreButton = new Image("/Images/GUI/MenuView/more.png");
		helpButton = new Image("/Images/GUI/MenuView/help.png");
		christmasBanner = new Image("/Images/GUI/MenuView/christmas-edition.png");
		creditsButton = new Image("/Images/GUI/MenuView/credits.png");
		backButton = new Image("/Images/GUI/MenuView/back.png");

		bikerAnim = new Animation("menu_biker",0.3f);
		bikerBlackAnim = new Animation("menu_biker_black",0.3f);

		// Both skeletons sit at 20% of the width and the full display height. updateWorldTransform
		// applies the new root position to the bones before anything is drawn.
		bikerAnim.skeleton.setX(Display.width * 20/100);
		bikerAnim.skeleton.setY(Display.height* 100/100);

		bikerAnim.skeleton.updateWorldTransform();

		bikerBlackAnim.skeleton.setX(Display.width * 20/100);
		bikerBlackAnim.skeleton.setY(Display.height* 100/100);

		bikerBlackAnim.skeleton.updateWorldTransform();

		bikerAnim.setAnimation("final");
		bikerBlackAnim.setAnimation("final");

		// //////////////////////////////////////////////////////////
		// Movers
		// //////////////////////////////////////////////////////////

		mainPlayStart = new Mover(844f, 277f);
		mainPlayTarget = new Mover(515f, 210f);
		mainPlayPos = new Mover(mainPlayStart);

		mainScoresStart = new Mover(833f, 328f);
		mainScoresTarget = new Mover(504f, 261f);
		mainScoresPos = new Mover(mainScoresStart);

		mainHelpStart = new Mover(822f, 380f);
		mainHelpTarget = new Mover(494f, 313f);
		mainHelpPos = new Mover(mainHelpStart);

		mainMoreStart = new Mover(811f, 433f);
		mainMoreTarget = new Mover(485f, 366f);
		mainMorePos = new Mover(mainMoreStart);

		// Sub-screen rows copy the home rows: story and credits take row 1, survival and feedback
		// row 2, sound and more games row 3, and back row 4. This lets one set of hit areas serve
		// every screen.
		feedbackStart = new Mover(mainScoresStart);
		feedbackTarget = new Mover(mainScoresTarget);
		feedbackPos = new Mover(feedbackStart);
		
		survivalStart = new Mover(mainScoresStart);
		survivalTarget = new Mover(mainScoresTarget);
		survivalPos = new Mover(survivalStart);

		storyStart = new Mover(mainPlayStart);
		storyTarget = new Mover(mainPlayTarget);
		storyPos = new Mover(storyStart);

		soundStart = new Mover(mainHelpStart);
		soundTarget = new Mover(mainHelpTarget);
		soundPos = new Mover(soundStart);

		moreGamesStart = new Mover(mainHelpStart);
		moreGamesTarget = new Mover(mainHelpTarget);
		moreGamesPos = new Mover(moreGamesStart);

		creditsStart = new Mover(mainPlayStart);
		creditsTarget = new Mover(mainPlayTarget);
		creditsPos = new Mover(creditsStart);

		backStart = new Mover(mainMoreStart);
		backTarget = new Mover(mainMoreTarget);
		backPos = new Mover(backStart);

		facebookArea = new Point();
		facebookArea.x = Navigator.scaleX(10.0f);
		facebookArea.y = Navigator.scaleY(10.0f);

		topRightArea = new Point(680.0f, 55.0f);

		mainButtonAreas = new Point[4];
		mainButtonAreas[0] = new Point(524, 210);
		mainButtonAreas[1] = new Point(800, 267);
		mainButtonAreas[2] = new Point(800, 316);
		mainButtonAreas[3] = new Point(514, 259);

		secondButtonAreas = new Point[4];
		secondButtonAreas[0] = new Point(515, 263);
		secondButtonAreas[1] = new Point(800, 321);
		secondButtonAreas[2] = new Point(800, 371);
		secondButtonAreas[3] = new Point(505, 308);

		thirdButtonAreas = new Point[4];
		thirdButtonAreas[0] = new Point(504, 314);
		thirdButtonAreas[1] = new Point(800, 374);
		thirdButtonAreas[2] = new Point(800, 424);
		thirdButtonAreas[3] = new Point(495, 361);

		fourthButtonAreas = new Point[4];
		fourthButtonAreas[0] = new Point(495, 367);
		fourthButtonAreas[1] = new Point(800, 429);
		fourthButtonAreas[2] = new Point(800, 480);
		fourthButtonAreas[3] = new Point(485, 416);

		// The start time count is started
		startTime = ThreadUtils.currentTime();

		// i runs from 0 to 15, so both animations advance 16 times before the first frame.
		for (int i = 0; i <= 15; i++)
		{
			bikerAnim.update();
			bikerBlackAnim.update();
		}

		// The overlay stays shown while the menu is loaded and is hidden in unload.
		GameManager.instance.overlay.show((int) (Display.width * 0.02f), (int) (Display.height * 0.85f));
	}

	/**
	 * Starts the slide-out of the current rows. update switches to STATE_HOME once the back row is
	 * back at its start.
	 */
	private void requestBack()
	{
		Navigator.playClick();
		inputReady = false;
		pendingBack = true;
	}

	/**
	 * Option index 0 is "Yes"; any other result leaves the menu running. Music is stopped only
	 * when sound is on and a music object exists. The exit itself happens in a later update pass.
	 */
	private void confirmExit()
	{
		Navigator.playClick();
		int choice = ThreadUtils.showDialog("Exit", "Are you sure you want to quit?", new String[] { "Yes", "No" });

		if (choice == 0)
		{
			exitConfirmed = true;

			// If exiting, check to see if music needs to be stopped.
			if (Navigator.soundOn && Navigator.music != null)
			{
				Navigator.music.stop();
			}
		}
	}

	@Override
	public final void update()
	{
		// Copied each frame, so the step value always follows menuScale.
		animOffset = menuScale;

		currentTime = ThreadUtils.currentTime();

		// Nothing is handled until the minimum delay has elapsed
		if ((currentTime - startTime) >= MSECS_DIALOG_DELAY)
		{
			// At most one of back, exit dialog and confirmed exit is handled per pass, in that
			// priority. From home, back asks to exit; on a sub-screen it slides the rows out
			// toward home.
			if (backPressed)
			{
				if (currentScreen == STATE_HOME)
					confirmExit();
				else
					requestBack();

				backPressed = false;
			}
			else if (pendingExitDialog)
			{
				confirmExit();
				pendingExitDialog = false;
			}
			else
			{
				// exit
				if (exitConfirmed)
				{
					// The flag is cleared before unload, and return skips the rest of update,
					// which would otherwise use the movers unload just set to null.
					exitConfirmed = false;
					Navigator.releaseMusic();
					unload();
					ThreadUtils.exitApp();
					return;
				}
			}

			if (currentScreen == STATE_HOME)
			{
				if (inputReady)
				{
					// && short-circuits, so each mover is stepped only when every mover before it
					// returned true. While input is open, the rows move from their starts toward
					// their targets.
					if (Mover.step(mainPlayPos, mainPlayStart, mainPlayTarget, animOffset) && Mover.step(mainScoresPos, mainScoresStart, mainScoresTarget, animOffset)
							&& Mover.step(mainHelpPos, mainHelpStart, mainHelpTarget, animOffset) && Mover.step(mainMorePos, mainMoreStart, mainMoreTarget, animOffset))
					{

					}
				}
				else
				{
					if (!inputReady)
					{
						// The same chain with start and target swapped, sliding the rows back out
						// to the right.
						if (Mover.step(mainPlayPos, mainPlayTarget, mainPlayStart, animOffset) && Mover.step(mainScoresPos, mainScoresTarget, mainScoresStart, animOffset)
								&& Mover.step(mainHelpPos, mainHelpTarget, mainHelpStart, animOffset) && Mover.step(mainMorePos, mainMoreTarget, mainMoreStart, animOffset))
						{
							// Start x exceeds target x (811 against 485 for the last row), so x >=
							// start means the last row has fully left. inputReady is set before
							// dispatch so the next rows slide in. Only the help branch clears it
							// again before showing view 203.
							if (mainMorePos.x >= mainMoreStart.x)
							{
								// Enable menu touches
								inputReady = true;

								if (pendingPlay)
								{
									currentScreen = STATE_PLAY;
									pendingPlay = false;
								}
								else if (pendingHiScores)
								{
									pendingHiScores = false;
									// 207 is the id HiScoresScreen gives itself.
									Navigator.showView(207);
								}
								else if (pendingHelp)
								{
									pendingHelp = false;
									inputReady = false;
									Navigator.showView(203);
								}
								else if (pendingMoreScreen)
								{
									currentScreen = STATE_MORE;
									pendingMoreScreen = false;
								}
							}
						}
					}
				}
			}
			else if (currentScreen == STATE_PLAY)
			{
				if (inputReady)
				{
					if (Mover.step(storyPos, storyStart, storyTarget, animOffset) && Mover.step(survivalPos, survivalStart, survivalTarget, animOffset)
							&& Mover.step(soundPos, soundStart, soundTarget, animOffset) && Mover.step(backPos, backStart, backTarget, animOffset))
					{

					}
				}
				else
				{
					if (!inputReady)
					{
						if (Mover.step(storyPos, storyTarget, storyStart, animOffset) && Mover.step(survivalPos, survivalTarget, survivalStart, animOffset)
								&& Mover.step(soundPos, soundTarget, soundStart, animOffset) && Mover.step(backPos, backTarget, backStart, animOffset))
						{
							// The play screen waits on the back row, last in the chain, before it
							// dispatches.
							if (backPos.x >= backStart.x)
							{
								if (pendingStory)
								{
									Navigator.showView(209);
									pendingStory = false;
								}
								else if (pendingSurvival)
								{
									// The same steps as PlayTransitionScreen.update: survival
									// mode, level 0, then view 200.
									Navigator.playClick();
									GameState.mode = GameState.SURVIVAL;
									Levels.select(0);
									Navigator.showView(200);
									pendingSurvival = false;
								}
								else if (pendingBack)
								{
									pendingBack = false;
									currentScreen = STATE_HOME;
								}

								// Reopens input in every case. After a return home, the home rows
								// slide in again from their start positions, where they stopped
								// when they left.
								inputReady = true;
							}
						}
					}
				}

			}
			else if (currentScreen == STATE_MORE)
			{
				if (inputReady)
				{
					if (Mover.step(creditsPos, creditsStart, creditsTarget, animOffset) && Mover.step(feedbackPos, feedbackStart, feedbackTarget, animOffset)
							&& Mover.step(moreGamesPos, moreGamesStart, moreGamesTarget, animOffset) && Mover.step(backPos, backStart, backTarget, animOffset))
					{

					}
				}
				else
				{
					if (!inputReady)
					{
						if (Mover.step(creditsPos, creditsTarget, creditsStart, animOffset) && Mover.step(feedbackPos, feedbackTarget, feedbackStart, animOffset)
								&& Mover.step(moreGamesPos, moreGamesTarget, moreGamesStart, animOffset) && Mover.step(backPos, backTarget, backStart, animOffset))
						{
							if (backPos.x >= backStart.x)
							{
								if (pendingCredits)
								{
									Navigator.showView(206);
									pendingCredits = false;
								}
								else if (pendingFeedback)
								{
									// Runs while the menu stays on STATE_MORE; inputReady below
									// lets the rows slide back in.
									ThreadUtils.sendFeedback();
									pendingFeedback = false;
								}
								else if (pendingMoreApps)
								{
									ThreadUtils.openUrl("http://0.0.0.0/moreapps.php");
									pendingMoreApps = false;
								}
								else if (pendingBack)
								{
									currentScreen = STATE_HOME;
									pendingBack = false;
								}

								inputReady = true;
							}
						}
					}
				}

			}

			if (bikerAnim != null)
			{
				bikerAnim.update();
			}

			if (bikerBlackAnim != null)
			{
				bikerBlackAnim.update();
			}
		}
	}

	@Override
	public final void onKeyPressed(int key)
	{
	}

	@Override
	public final void onPointerPressed(int pointer, int x, int y)
	{

		// These two regions are tested before the inputReady check, so they respond even while
		// rows are sliding. The top-right tap only sets a flag, and update opens the dialog.
		if (x < facebookArea.x && y < facebookArea.y)
		{
			Navigator.playClick();
			ThreadUtils.openUrl("https://www.facebook.com/ExampleStudio");
		}
		else if (x > topRightArea.x && y < topRightArea.y)
		{
			pendingExitDialog = true;
		}

		// While the rows slide out one flag is already pending, so the rows take no other tap.
		if (!inputReady)
			return;

		Point touch = new Point(x, y);

		// The same four row areas map to different actions on each screen, and the first matching
		// row wins.
		if (currentScreen == STATE_HOME)
		{
			if (Point.contains(touch, mainButtonAreas))
			{
				// Play
				Navigator.playClick();
				pendingPlay = true;
				inputReady = false;
			}
			else if (Point.contains(touch, secondButtonAreas))
			{
				// Hi-scores
				Navigator.playClick();
				pendingHiScores = true;
				inputReady = false;
			}
			else if (Point.contains(touch, thirdButtonAreas))
			{
				// Help
				Navigator.playClick();
				pendingHelp = true;
				inputReady = false;
			}
			else if (Point.contains(touch, fourthButtonAreas))
			{
				// More
				Navigator.playClick();
				inputReady = false;
				pendingMoreScreen = true;
			}
		}
		else if (currentScreen == STATE_PLAY)
		{
			if (Point.contains(touch, mainButtonAreas))
			{
				Navigator.playClick();
				GameState.mode = GameState.STORY;
				inputReady = false;
				pendingStory = true;
			}
			else if (Point.contains(touch, secondButtonAreas))
			{
				Navigator.playClick();
				GameState.mode = GameState.SURVIVAL;

				// Makes unload release the menu music when the survival game takes over.
				Navigator.startingGame = true;

				inputReady = false;
				pendingSurvival = true;
			}
			else if (Point.contains(touch, thirdButtonAreas))
			{
				// Toggles sound at once, without sliding the rows out. Music and effects are both
				// set to follow soundOn.
				Navigator.soundOn = !Navigator.soundOn;
				Navigator.musicOn = Navigator.soundOn;
				Navigator.effectsOn = Navigator.soundOn;
				Navigator.playClick();

				if (Navigator.musicOn)
				{
					Navigator.playMusic();
				}
				else
				{
					Navigator.stopMusic();
				}

			}
			else if (Point.contains(touch, fourthButtonAreas))
			{
				requestBack();
			}

		}
		else if (currentScreen == STATE_MORE)
		{
			if (Point.contains(touch, mainButtonAreas))
			{
				Navigator.playClick();
				inputReady = false;
				pendingCredits = true;
			}
			else if (Point.contains(touch, secondButtonAreas))
			{
				Navigator.playClick();
				inputReady = false;
				pendingFeedback = true;
			}
			else if (Point.contains(touch, thirdButtonAreas))
			{
				Navigator.playClick();
				inputReady = false;
				pendingMoreApps = true;
			}
			else if (Point.contains(touch, fourthButtonAreas))
			{
				requestBack();
			}
		}

	}

	@Override
	public final void show()
	{
		// Each show counts as a back press: after the delay, update asks to exit from home, or
		// slides back toward home from a sub-screen.
		backPressed = true;
	}

	@Override
	public final void draw(PolygonSpriteBatch paramGraphics)
	{
		// Clears to black, then draws the title, the black biker under the normal biker, the
		// banner at 80%/5% of the screen, and the current screen's buttons at their mover
		// positions cast to int.
		Image.fillRect(paramGraphics, 0, 0, Display.width, Display.height, 0, 0, 0);

		// titleImages is null after unload, which skips all drawing past the black fill.
		if (titleImages != null)
		{
			Image.draw(paramGraphics, titleImages[0], -1.0f, -2.0f);

			if (bikerBlackAnim != null)
				Animation.draw(paramGraphics, bikerBlackAnim.skeleton);
			if (bikerAnim != null)
				Animation.draw(paramGraphics, bikerAnim.skeleton);

			Image.draw(paramGraphics, christmasBanner, Display.width * 0.80f,  Display.height * 0.05f);

			if (currentScreen == STATE_HOME)
			{
				Image.draw(paramGraphics, playButton, (int) mainPlayPos.x, (int) mainPlayPos.y);
				Image.draw(paramGraphics, scoresButton, (int) mainScoresPos.x, (int) mainScoresPos.y);
				Image.draw(paramGraphics, helpButton, (int) mainHelpPos.x, (int) mainHelpPos.y);
				Image.draw(paramGraphics, moreButton, (int) mainMorePos.x, (int) mainMorePos.y);
			}
			else if (currentScreen == STATE_PLAY)
			{
				Image.draw(paramGraphics, storyButton, (int) storyPos.x, (int) storyPos.y);
				Image.draw(paramGraphics, survivalButton, (int) survivalPos.x, (int) survivalPos.y);

				// The third play row shows whichever sound image matches the current soundOn
				// value.
				if (Navigator.soundOn)
					Image.draw(paramGraphics, soundOnButton, (int) soundPos.x, (int) soundPos.y);
				else
					Image.draw(paramGraphics, soundOffButton, (int) soundPos.x, (int) soundPos.y);

				Image.draw(paramGraphics, backButton, (int) backPos.x, (int) backPos.y);
			}
			else if (currentScreen == STATE_MORE)
			{
				Image.draw(paramGraphics, creditsButton, (int) creditsPos.x, (int) creditsPos.y);
				Image.draw(paramGraphics, feedbackButton, (int) feedbackPos.x, (int) feedbackPos.y);
				Image.draw(paramGraphics, moreGamesButton, (int) moreGamesPos.x, (int) moreGamesPos.y);
				Image.draw(paramGraphics, backButton, (int) backPos.x, (int) backPos.y);
			}
		}
	}

	@Override
	public final void onHide()
	{
		Navigator.onViewHidden();
	}

	@Override
	public final void unload()
	{
		Assets.release(titleImages);
		Assets.release(feedbackButton);
		Assets.release(survivalButton);
		Assets.release(storyButton);
		Assets.release(soundOnButton);
		Assets.release(soundOffButton);
		Assets.release(scoresButton);
		Assets.release(playButton);
		Assets.release(moreGamesButton);
		Assets.release(moreButton);
		Assets.release(backButton);
		Assets.release(creditsButton);
		Assets.release(helpButton);
		Assets.release(christmasBanner);

		Assets.release(bikerAnim);
		Assets.release(bikerBlackAnim);

		// Reset because the flag is static and would otherwise carry a closed state into the next
		// menu instance.
		inputReady = true;

		titleImages = null;
		feedbackButton = null;
		survivalButton = null;
		storyButton = null;
		soundOnButton = null;
		soundOffButton = null;
		scoresButton = null;
		playButton = null;
		moreGamesButton = null;
		moreButton = null;
		backButton = null;
		creditsButton = null;
		helpButton = null;
		christmasBanner = null;

		mainPlayStart = null;
		mainScoresStart = null;
		mainHelpStart = null;
		mainMoreStart = null;

		mainPlayTarget = null;
		mainScoresTarget = null;
		mainHelpTarget = null;
		mainMoreTarget = null;

		mainPlayPos = null;
		mainScoresPos = null;
		mainHelpPos = null;
		mainMorePos = null;

		feedbackStart = null;
		feedbackTarget = null;
		feedbackPos = null;

		survivalStart = null;
		survivalTarget = null;
		survivalPos = null;

		storyStart = null;
		storyTarget = null;
		storyPos = null;

		soundStart = null;
		soundTarget = null;
		soundPos = null;

		moreGamesStart = null;
		moreGamesTarget = null;
		moreGamesPos = null;

		creditsStart = null;
		creditsTarget = null;
		creditsPos = null;

		backStart = null;
		backTarget = null;
		backPos = null;

		mainButtonAreas = null;
		secondButtonAreas = null;
		thirdButtonAreas = null;
		fourthButtonAreas = null;

		facebookArea = null;
		topRightArea = null;

		bikerAnim = null;
		bikerBlackAnim = null;

		// startingGame is set only by the survival tap here, so menu music is released only when
		// leaving for that game.
		if (Navigator.startingGame)
			Navigator.releaseMusic();

		GameManager.instance.overlay.hide();
	}

	@Override
	public final void drawEffects(PolygonSpriteBatch paramGraphics)
	{
	}

	@Override
	public final void onKeyHeld(int key)
	{
	}

	@Override
	public final void onKeyReleased(int key)
	{
	}

	@Override
	public final void onPause()
	{
		Navigator.onViewPaused();
	}

	@Override
	public final void onPointerDragged(int pointer, int x, int y)
	{
	}

	@Override
	public final void onPointerReleased(int pointer, int x, int y)
	{
	}
}
