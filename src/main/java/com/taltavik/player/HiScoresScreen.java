/*
 * Shows a global hi-score table fetched from a score server on a background thread. The
 * constructor waits on a navigator flag. It then calls startFetch, which resets three status flags
 * and starts run on a new thread. run posts the player's id, name and top score, parses the reply
 * into names, scores and playerRank, and sets the flags that draw reads to choose between a
 * loading text, a retry prompt and the table. Taps go back to view 201, or start a new fetch after
 * a failure.
 */
package com.taltavik.player;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.framework.Display;
import com.taltavik.framework.GameView;
import com.taltavik.framework.Point;
import com.taltavik.platform.Image;
import com.taltavik.core.Logger;
import com.taltavik.core.ThreadUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class HiScoresScreen extends GameView implements Runnable {
	/**
	 * Status flags written by the fetch thread and read by draw and onPointerPressed. startFetch,
	 * the failure paths and the success path each leave exactly one of the three true.
	 */
	private boolean				connectionFailed		= false;
	private boolean				loading					= true;
	private boolean				scoresReady				= false;

	/**
	 * parseScores fills only the first 30 slots, and draw reads only the first 15.
	 */
	private String[]			names					= new String[50];
	private String[]			scores					= new String[50];
	/**
	 * Shown after "Your rank: " in the table view, and replaced by the last field of the reply.
	 */
	private String				playerRank				= "NA";

	private Image				backButton;
	private Image				yesButton;
	private Image				noButton;
	private Image				background;

	/**
	 * Top-left corner of the yes button, placed flush with the bottom-right screen corner.
	 * onPointerPressed tests the same rectangle, rebuilt from the button size.
	 */
	private Point	retryArea;

	public HiScoresScreen() {
		// View id 207, the id MainMenuScreen passes to Navigator.showView for its hi-scores row.
		ID = 207;

		backButton = new Image("/Images/GUI/back_button.png");
		yesButton = new Image("yes.png");
		noButton = new Image("no.png");
		background = new Image("/Images/GUI/GamePlayView/bg.png");

		// Setup input areas
		retryArea = new Point(Display.width - yesButton.getWidth(), Display.height - yesButton.getHeight());

		// Keep feeding random input until the navigator is ready
		while (!Navigator.initialized) {
			Display.processTouch(ThreadUtils.randomInt(Display.width), ThreadUtils.randomInt(Display.height));
		}

		// The fetch starts inside the constructor, so each new instance sends one request right
		// away.
		startFetch();
	}

	/**
	 * Expects 30 "name|score|" pairs followed by "rank|". For "ann|120|bob|95|…|7|", names[0] is
	 * "ann" and scores[0] is "120", and start moves past the second '|' to "bob". After 30 pairs,
	 * the field up to the next '|' becomes the rank. If there are fewer pairs or a '|' is missing,
	 * indexOf returns -1 and substring throws. run catches that and shows the retry prompt.
	 */
	private void parseScores(String fetchedScores) {
		int start = 0;
		for (int i = 0; i < 30; i++) {
			names[i] = fetchedScores.substring(start, fetchedScores.indexOf("|", start));
			scores[i] = fetchedScores.substring(fetchedScores.indexOf("|", start) + 1, fetchedScores.indexOf("|", fetchedScores.indexOf("|", start) + 1));
			start = fetchedScores.indexOf("|", fetchedScores.indexOf("|", start) + 1) + 1;
		}

		playerRank = fetchedScores.substring(start, fetchedScores.indexOf("|", start));
	}

	/**
	 * URL-encodes one form value as UTF-8. String.valueOf turns a null setting into the text
	 * "null" before encoding.
	 */
	private static String encodeParam(Object value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		}
		catch (UnsupportedEncodingException e) {
			return "";
		}
	}

	/**
	 * Sets the flags so draw shows the loading text, then runs run on a new thread. Each call
	 * starts another thread.
	 */
	private void startFetch() {
		connectionFailed = false;
		scoresReady = false;
		loading = true;

		new Thread(this).start();
	}

	@Override
	public final void update() {
	}

	@Override
	public final void onKeyPressed(int key) {
	}

	@Override
	public final void onPointerPressed(int pointer, int x, int y) {
		// Bottom-left rectangle the size of backButton, with the edges excluded. It is tested
		// first, so it works in every state, including while the no button is drawn there.
		if (x > 0 && x < backButton.getWidth() && y > Display.height - backButton.getHeight() && y < Display.height) {
			Navigator.playClick();
			Navigator.showView(201);
		}
		else if (connectionFailed) {
			// Retry works only while the failure prompt is up. The bounds match retryArea plus the
			// yes button size.
			if (x > Display.width - yesButton.getWidth() && x < Display.width && y > Display.height - yesButton.getHeight() && y < Display.height) {
				Navigator.playClick();
				loading = true;
				connectionFailed = false;
				startFetch();
			}
		}
	}

	@Override
	public final void drawEffects(PolygonSpriteBatch g) {
	}

	@Override
	public final void show() {
	}

	@Override
	public final void draw(PolygonSpriteBatch g) {

		Image.draw(g, background, 0, 0);

		Navigator.font.drawString("Global Hi-scores", g, Display.width / 2 - Navigator.font.stringWidth("Global Hi-scores") / 2, Display.height / 30);

		// Only one branch draws per frame, in the priority loading, then failure, then table.
		if (loading) {
			Navigator.font.drawString("Loading", g, Display.width / 2 - Navigator.font.stringWidth("Loading") / 2, Display.height / 2 - Navigator.font.lineHeight / 2);

			Image.draw(g, backButton, 0, Display.height - backButton.getHeight());
		}
		else if (connectionFailed) {
			Navigator.font.drawString("Connection to server failed. Retry?", g, Display.width / 2 - Navigator.font.stringWidth("Connection to server failed. Retry?") / 2, Display.height / 2);

			Image.draw(g, noButton, 0, Display.height - noButton.getHeight());
			Image.draw(g, yesButton, retryArea.x, retryArea.y);
		}
		else if (scoresReady) {
			Image.draw(g, backButton, 0, Display.height - backButton.getHeight());
			for (int i = 0; i < 15; i++) {
				// Rows use fixed pixel offsets: row i sits at y = 25·i + 45, so row 0 is at 45 and
				// row 14 at 395, whatever the display height.
				Navigator.font.drawString((i + 1) + ".", g, Display.width / 8, (i * 25) + 45);
				Navigator.font.drawString(names[i], g, Display.width / 6, (i * 25) + 45);
				Navigator.font.drawString(scores[i], g, Display.width * 2 / 3, (i * 25) + 45);
			}
			Navigator.font.drawString("Your rank: " + playerRank, g, Display.width / 2 - Navigator.font.stringWidth("Your rank: " + playerRank) / 2, Display.height - Navigator.font.lineHeight * 2);
		}

	}

	@Override
	public final void onHide() {
		Navigator.onViewHidden();
	}

	@Override
	public final void onKeyHeld(int key) {
	}

	@Override
	public final void onKeyReleased(int key) {
	}

	@Override
	public final void onPause() {
		Navigator.onViewPaused();
	}

	@Override
	public final void onPointerDragged(int pointer, int x, int y) {

	}

	@Override
	public final void onPointerReleased(int pointer, int x, int y) {

	}

	@Override
	public final void unload() {
		Assets.release(backButton);
		Assets.release(noButton);
		Assets.release(yesButton);
		Assets.release(background);

		backButton = null;
		yesButton = null;
		noButton = null;
		background = null;

		names = null;
		scores = null;
		playerRank = null;

		retryArea = null;
	}

	@Override
	public final void run() {
		// The body is key=value pairs joined by '&', with each value encoded by encodeParam.
		String postData = "UUID=" + encodeParam(Settings.get("UUID")) + "&fname=" + encodeParam(Navigator.playerName) + "&score=" + encodeParam(Settings.get("topScore"));

		Logger.log("postData: " + postData);
		String response = ThreadUtils.post(Settings.scoreServer(), postData);

		try {
			// A null reply and any exception thrown while parsing both lead to the retry prompt.
			// Parsing runs before any flag changes, so scoresReady is set only after the arrays
			// are filled.
			if (response != null)
				parseScores(response);
			else {
				connectionFailed = true;
				loading = false;
				scoresReady = false;
			}
		}
		catch (Exception e) {
			connectionFailed = true;
			loading = false;
			scoresReady = false;
		}
		// Reached with connectionFailed false only when neither failure path ran, so this marks
		// success.
		if (!connectionFailed) {
			scoresReady = true;
			loading = false;
			connectionFailed = false;
		}

	}
}
