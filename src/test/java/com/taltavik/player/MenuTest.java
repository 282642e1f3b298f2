/*
 * Robolectric tests of main menu navigation: taps on its four button rows, back presses and dialog
 * answers go through a Host, and the tests then check the current view id, game mode, level state,
 * sound flags and started intents. The buttons slide in and out, so tap runs 340 frames after each
 * tap, and menuReady first waits out the menu's start-up delay. The tests cover the home, play and
 * more sub-screens, the exit dialog, level set selection, the level list and the quick-play
 * transition.
 */
package com.taltavik.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import com.taltavik.framework.Display;
import com.taltavik.host.Host;
import com.taltavik.util.Storage;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    // A point inside each of the menu's four button rows.
    static final int X = 660, ROW1 = 260, ROW2 = 315, ROW3 = 370, ROW4 = 425;
    private Host host;

    @Before
    public void start() {
        // All three sound flags are set on before each start, so the toggle test begins from a
        // known state.
        Navigator.soundOn = Navigator.musicOn = Navigator.effectsOn = true;
        host = Host.start();
        Navigator.playerName = "Ann";
    }

    /** Lets the menu's start-up delay pass. */
    static void menuReady(Host host) throws InterruptedException {
        // 800 ms covers the delay, and two frames then let the menu act on it.
        Thread.sleep(800);
        host.frames(2);
    }

    /** A tap, then enough frames for the buttons, even all slid in, to slide back and act on it. */
    private void tap(int x, int y) {
        host.tap(x, y);
        host.frames(340);
    }

    private int view() {
        return Display.currentCanvas.ID;
    }

    private String nextUrl() {
        Intent intent = shadowOf(host.activity()).getNextStartedActivity();
        // Action and data are joined so one assertion checks both.
        return intent.getAction() + " " + intent.getDataString();
    }

    @Test
    public void homeButtonsOpenTheirViewsOnceTheDelayHasPassed() throws InterruptedException {
        tap(X, ROW4); // More, flagged before the delay
        assertEquals(201, view());
        menuReady(host);
        tap(X, ROW1); // Credits on the more sub-screen
        assertEquals(206, view());
        host.back();
        assertEquals(201, view());

        menuReady(host);
        // A tap outside every button must not be kept and acted on by the row tap that follows it.
        host.tap(300, 300); // outside every button
        host.frame();
        tap(X, ROW3);
        assertEquals(203, view());
        host.back();
        menuReady(host);
        tap(X, ROW2);
        assertEquals(207, view());
    }

    @Test
    public void aSecondRowTapWhileTheRowsSlideOutIsNotKeptForLater() throws InterruptedException {
        menuReady(host);
        host.frames(100); // the rows slide in
        host.tap(X, ROW1); // Play
        host.frames(5);
        // If this Hi-scores tap were kept, the menu would later leave for another view; instead
        // the view stays 201 and the next taps act from the play sub-screen.
        tap(X, ROW2); // Hi-scores, while the rows slide out
        tap(X, ROW4); // back home from the play sub-screen
        tap(X, ROW4); // More
        assertEquals(201, view());
        tap(X, ROW1); // Credits
        assertEquals(206, view());
    }

    @Test
    public void playSubScreenTogglesSoundAndStartsSurvival() throws InterruptedException {
        menuReady(host);
        tap(X, ROW1);
        tap(X, ROW3);
        // Row three on the play sub-screen turns all three flags off or on together and stops or
        // restarts the music to match.
        assertFalse(Navigator.soundOn || Navigator.musicOn || Navigator.effectsOn);
        assertFalse(Navigator.music.isPlaying());
        tap(X, ROW3);
        assertTrue(Navigator.soundOn && Navigator.musicOn && Navigator.effectsOn);
        assertTrue(Navigator.music.isPlaying());
        tap(X, ROW4); // back home
        tap(X, ROW1); // play again
        tap(X, ROW2); // survival
        // Survival opens the game view in mode 602 at level 0, and the menu's music reference is
        // cleared.
        assertEquals(200, view());
        assertEquals(602, GameState.mode);
        assertEquals(0, LevelState.levelIndex);
        assertNull(Navigator.music);
    }

    @Test
    public void moreSubScreenSendsFeedbackAndOpensPages() throws InterruptedException {
        menuReady(host);
        tap(X, ROW4);
        tap(X, ROW2);
        assertEquals("android.intent.action.SEND", shadowOf(host.activity()).getNextStartedActivity().getAction());
        tap(X, ROW3);
        assertEquals("android.intent.action.VIEW http://0.0.0.0/moreapps.php", nextUrl());
        // A tap in the top-left corner opens the social page.
        tap(5, 5);
        assertEquals("android.intent.action.VIEW https://www.facebook.com/ExampleStudio", nextUrl());
        tap(X, ROW4); // back home, where row one is Play and opens no view
        tap(X, ROW1);
        assertEquals(201, view());
    }

    @Test
    public void exitAsksAndOnlyYesQuits() throws InterruptedException {
        menuReady(host);
        tap(X, ROW1);
        host.back(); // from the play sub-screen back home
        host.frames(340);
        tap(X, ROW4); // More, so home it was
        tap(X, ROW4); // back home again
        host.back();
        // Answering with choice 1 keeps the activity running; the dialog can't be cancelled, and
        // its button with view id 0 reads Yes.
        host.answerDialog(1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("Yes", ((Button) dialog.findViewById(0)).getText().toString());
        host.frames(3);
        assertFalse(host.activity().isFinishing());
        // The tap near the top right brings the dialog up again, and answer 0, the Yes button,
        // finishes the activity.
        host.tap(700, 20);
        host.answerDialog(0);
        host.frames(2);
        assertTrue(host.activity().isFinishing());
    }

    @Test
    public void levelSelectPicksTheSetAndReturns() throws InterruptedException {
        menuReady(host);
        tap(X, ROW1);
        tap(X, ROW1); // Story
        assertEquals(209, view());
        assertEquals(601, GameState.mode);
        // The right-hand set at x 560 turns the christmas levels on, and the left one at x 240
        // turns them off; both lead to the level list.
        tap(560, 240);
        assertEquals(204, view());
        assertTrue(Settings.christmasLevels);
        host.back();
        tap(240, 240);
        assertEquals(204, view());
        assertFalse(Settings.christmasLevels);
        host.back();
        tap(20, 460);
        assertEquals(201, view());
    }

    @Test
    public void levelListPlaysOpenLevelsOnly() {
        // Saved progress for set 0 opens level 2 and locks level 3; its first character ends up in
        // LevelState.progress.
        Storage.save("s0", "3540000000");
        Navigator.showView(204);
        // A tap on a locked level keeps the list open, while one on an open level starts the game
        // view in mode 601 at that level.
        tap(300, 90); // level 3, locked
        assertEquals(204, view());
        tap(220, 90); // level 2, open
        assertEquals(200, view());
        assertEquals(601, GameState.mode);
        assertEquals(2, LevelState.levelIndex);
        assertEquals('3', LevelState.progress.charAt(0));
    }

    @Test
    public void quickPlayStartsSurvivalAtLevelZero() {
        GameState.mode = 601;
        // One frame of the play transition switches mode 601 to 602 and starts the game view at
        // level 0.
        Navigator.showView(Navigator.PLAY_TRANSITION);
        host.frame();
        assertEquals(200, view());
        assertEquals(602, GameState.mode);
        assertEquals(0, LevelState.levelIndex);
    }
}
