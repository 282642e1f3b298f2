/*
 * Shows a level-select screen with a background, a title, a back button and two buttons for
 * choosing a level set. The constructor loads the images and computes each position once from the
 * Display size. draw paints them at those positions, and onPointerPressed hit-tests a touch
 * against the same positions. A touch on the back button opens view 201, and a touch on either
 * level-set button sets Settings.christmasLevels before opening view 204.
 */
package com.taltavik.player;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.framework.Display;
import com.taltavik.framework.GameView;
import com.badlogic.gdx.math.Vector2;
import com.taltavik.platform.Image;

public final class LevelSelectScreen extends  GameView
{
	// Components of the view
	private Image backButton;
	private Image selectLevelImage;
	private Image background;
	private Image normalLevelsImage;
	private Image christmasLevelsImage;

	private Vector2 selectLevelPosition;
	private Vector2 backgroundPosition;
	private Vector2 backButtonPosition;
	private Vector2 normalLevelsPosition;
	private Vector2 christmasLevelsPosition;

	public LevelSelectScreen()
	{
        this.ID = 209;

        backButton = new Image("/Images/GUI/back_button.png");
		selectLevelImage = new Image("/Images/GUI/LevelSelectView/select_level.png");
		background = new Image("/Images/GUI/GamePlayView/bg.png");
		normalLevelsImage = new Image("/Images/GUI/LevelSelectView/normallevels.png");
		christmasLevelsImage = new Image("/Images/GUI/LevelSelectView/christmaslevels.png");

		// Centres the title horizontally: with a display 800 wide and a title 200 wide, x = 400 -
		// 100 = 300.
		selectLevelPosition = new Vector2( Display.width / 2 - selectLevelImage.getWidth() / 2, Navigator.scaleY(7.0f));
		backgroundPosition = new Vector2(0, 0);
		// Sets y to Display.height minus the button height, so the button's far edge lies exactly
		// at Display.height.
		backButtonPosition = new Vector2( 0, Display.height - backButton.getHeight());
		normalLevelsPosition = new Vector2(0, 0);
		// Centres the normal-levels button on 30% of the width and 50% of the height: with a width
		// of 800 and an image 160 wide, x = 240 - 80 = 160.
		normalLevelsPosition.x = (Display.width * 30.0f) / 100.0f;
		normalLevelsPosition.x -= normalLevelsImage.getWidth() / 2 ;
		normalLevelsPosition.y =  (Display.height * 50.0f) / 100.0f - normalLevelsImage.getHeight() / 2;

		christmasLevelsPosition = new Vector2(0, 0);
		// Mirrors the normal button around 70% of the width: with a width of 800 and an image 160
		// wide, x = 560 - 80 = 480.
		christmasLevelsPosition.x = (Display.width * 70.0f) / 100.0f;
		christmasLevelsPosition.x -= christmasLevelsImage.getWidth() / 2;
		christmasLevelsPosition.y = (Display.height * 50.0f) / 100.0f - christmasLevelsImage.getHeight() / 2;
	}

	/**
	 * Tests the rectangle from position to position plus the image size, with inclusive edges. An
	 * allowance of zero keeps the rectangle exact, while a nonzero value would grow each side by
	 * that fraction of the image size.
	 */
	private static boolean isTouchInside(Image image, Vector2 position, int x, int y)
	{
		float allowance = 0.0f;

		float top = position.y - image.getHeight() * allowance;
		float left = position.x - image.getWidth() * allowance;
		float bottom = position.y + image.getHeight() + image.getHeight() * allowance;
		float right = position.x + image.getWidth() + image.getWidth() * allowance;
		if ((x >= left) && (x <= right) && (y >= top) && (y <= bottom))
		{
			return true;
		}
		return false;
	}

	@Override
	public final void drawEffects(PolygonSpriteBatch polygonSpriteBatch) {}

	@Override
	public final void update() {}

	@Override
	public final void show() {}

	@Override
	public final void onHide() {}

	@Override
	public final void onPause() {}

	@Override
	public final void onKeyPressed(int key) {}

	@Override
	public final void onKeyHeld(int key) { }

	@Override
	public final void onPointerPressed(int pointer, int x, int y)
	{
		// Only the first match acts, so the back button wins where areas overlap. A touch outside
		// all three areas does nothing.
		if (isTouchInside(backButton, backButtonPosition, x, y))
		{
			Navigator.showView(201);
		}
		else if (isTouchInside(christmasLevelsImage, christmasLevelsPosition, x, y))
		{
            // loading Christmas levels
            Settings.christmasLevels = true;
            // The flag is set before the view switch, so it already holds the chosen set when view
            // 204 is shown.
            Navigator.showView(204);
		}
		else if (isTouchInside(normalLevelsImage, normalLevelsPosition, x, y))
		{
			// loading normal levels
            Settings.christmasLevels = false;
            Navigator.showView(204);
		}
	}

	@Override
	public final void onPointerDragged(int pointer, int x, int y) {}

	@Override
	public final void onPointerReleased(int pointer, int x, int y) {}

	@Override
	public final void onKeyReleased(int key) {}

	@Override
	public final  void draw(PolygonSpriteBatch polygonSpriteBatch)
	{
		// The background is drawn first so that the later images appear over it.
		Image.draw(polygonSpriteBatch, background, (int) backgroundPosition.x, (int) backgroundPosition.y);
		Image.draw(polygonSpriteBatch, selectLevelImage, (int) selectLevelPosition.x, (int) selectLevelPosition.y);
		Image.draw(polygonSpriteBatch, backButton,(int)  backButtonPosition.x, (int) backButtonPosition.y);
		Image.draw(polygonSpriteBatch, normalLevelsImage, (int) normalLevelsPosition.x, (int) normalLevelsPosition.y);
		Image.draw(polygonSpriteBatch, christmasLevelsImage, (int) christmasLevelsPosition.x, (int) christmasLevelsPosition.y );
	}

	@Override
	public final void unload()
	{
		// draw and onPointerPressed use these fields, so they must not run after unload.
		backButton = null;
		background = null;
		normalLevelsImage = null;
		christmasLevelsImage = null;
		selectLevelImage = null;
        selectLevelPosition = null;
    }
}
