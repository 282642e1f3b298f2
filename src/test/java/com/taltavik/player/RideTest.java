/*
 * Drives the game end to end under Robolectric through Host. Each test picks a mode and level,
 * opens view 200, then feeds touches and draws frames. While it rides, it records the player's
 * animator states, tilt angles and smallest vertical velocity in shared fields. The tests differ
 * by mode, by the lives left and by the condition ride waits for. One test checks Animator on its
 * own by counting the state events a bare GameObject receives.
 */
package com.taltavik.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.core.ThreadUtils;
import com.taltavik.engine.Animator;
import com.taltavik.engine.GameObject;
import com.taltavik.util.SkeletonResource;
import java.util.ArrayList;
import java.util.List;
import com.taltavik.framework.Display;
import com.taltavik.host.Host;
import com.taltavik.util.Storage;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RideTest {
    private Host host;
    private GameWorld world;
    /**
     * JUnit 4 makes a new instance for each test, so these sets only gather the states and tilts
     * seen during one test's rides.
     */
    private final Set<Integer> states = new HashSet<>(), tilts = new HashSet<>();
    /**
     * Starts at 0f and keeps the smallest velocity.y seen, so it stays 0 unless velocity.y ever
     * goes negative.
     */
    private float highestLaunch;

    @Before
    public void start() {
        // All audio flags start on, so the survival test can see the music and sound buttons turn
        // them off.
        Navigator.soundOn = Navigator.musicOn = Navigator.effectsOn = true;
        host = Host.start();
        // The survival test looks for this name in the score server's reply.
        Navigator.playerName = "Ann";
    }

    private void play(int mode, int level) {
        // The mode is set before the level is selected and view 200 is shown. Story tests use 601,
        // which has lives and stars, and the survival test uses 602, which keeps a score.
        GameState.mode = mode;
        Levels.select(level);
        Navigator.showView(200);
        world = (GameWorld) Display.currentCanvas;
    }

    private int mapX() {
        // Adds the tile map's offset to the player's x. The 3420 jump point and the under-200
        // restart check are measured in this coordinate.
        return (int) (world.player.position.x + world.tileMap.offsetX);
    }

    /**
     * Holds the pedal (right half) for 40 frames, jumps (left half) once past map x 3420, before the
     * spikes, and draws frames until the condition holds.
     */
    private void ride(boolean jump, BooleanSupplier until) {
        // Pointer 1 at x 600 lies on the right half of the 800-wide host screen, which is the
        // pedal.
        host.press(1, 600, 240);
        // Starts true when no jump is wanted, so the rider goes on into the spikes and dies.
        boolean jumped = !jump;
        // Caps the ride at 3000 frames, after which the assertion below fails if the condition
        // never held.
        for (int frame = 0; frame < 3000 && !until.getAsBoolean(); frame++) {
            if (frame == 40) {
                host.release(1, 600, 240);
            }
            // Taps with pointer 0 once, the first frame the map x reaches 3420. By then pointer 1
            // was released at frame 40.
            if (!jumped && mapX() >= 3420) {
                host.tap(100, 240);
                jumped = true;
            }
            host.frame();
            states.add(world.player.animator.currentState);
            tilts.add(world.player.tiltAngle);
            highestLaunch = Math.min(highestLaunch, world.player.velocity.y);
        }
        assertTrue(until.getAsBoolean());
    }

    private void tapButton(GameButton button) {
        // Aims 10 pixels past the button's x and y, then draws one frame, because queued touches
        // reach the game only at the next frame.
        host.tap((int) button.x + 10, (int) button.y + 10);
        host.frame();
    }

    @Test
    public void animatorPlaysAStateItsCountOfTimesAndKeepsItUnlessRestarted() {
        List<Integer> events = new ArrayList<>();
        GameObject owner = new GameObject() {
            @Override public void update() {}
            @Override public void render(PolygonSpriteBatch batch) {}
            @Override public void onStateEvent(int state) { events.add(state); }
        };
        Animator animator = new Animator(owner, new SkeletonResource("CycleBoy/skeleton.atlas", "CycleBoy/skeleton.json", owner));
        // Two plays of 15 frames give 30 updates, so the LAND event fires on the 30th update and
        // not on the 29th.
        animator.setState(Constants.LAND, false, 2); // 15 frames a play
        for (int i = 0; i < 29; i++) {
            animator.update();
        }
        assertTrue(events.isEmpty());
        animator.update();
        assertEquals(List.of(Constants.LAND), events);
        animator.setState(Constants.JUMP, false, 1); // 30 frames
        for (int i = 0; i < 20; i++) {
            animator.update();
        }
        // Setting the state JUMP already has, after 20 of its 30 frames, does not restart it. Its
        // event comes after 10 more updates.
        animator.setState(Constants.JUMP, false, 1);
        for (int i = 0; i < 10; i++) {
            animator.update();
        }
        assertEquals(List.of(Constants.LAND, Constants.JUMP), events);
        // A count of -1 loops without end, so 300 updates add no event.
        animator.setState(Constants.RIDE, false, -1);
        for (int i = 0; i < 300; i++) {
            animator.update();
        }
        assertEquals(2, events.size());
    }

    @Test
    public void riderFollowsSlopesRampsAndSpringsToTheFinish() {
        play(601, 0);
        ride(true, () -> LevelState.finished);
        assertTrue(states.containsAll(Set.of(Constants.INTRO_IDLE, Constants.BOOST, Constants.RIDE, Constants.JUMP, Constants.LAND)));
        // Slope poses and rail stunts are picked at random from their ranges.
        assertTrue(states.stream().anyMatch(state -> state >= Constants.SLOPE_LEFT_1 && state <= Constants.SLOPE_LEFT_3));
        assertTrue(states.stream().anyMatch(state -> state >= Constants.SLOPE_RIGHT_1 && state <= Constants.SLOPE_RIGHT_4));
        assertTrue(states.stream().anyMatch(state -> state >= Constants.STUNT_1 && state <= Constants.STUNT_6));
        // Tilts of -30, 30 and 45 show that the player followed both slope directions and a ramp.
        assertTrue(tilts.containsAll(Set.of(-30, 30, 45)));
        assertEquals(-18f, highestLaunch, 0.01f);
        // A clean run ends with 6 lives, the same count a retry restores.
        assertEquals(6, LevelState.lives);
    }

    @Test
    public void storyDeathWithLivesLeftRestartsTheLevel() {
        play(601, 0);
        // Without the jump the rider dies, and lives drop from 6 to 5.
        ride(false, () -> LevelState.lives == 5);
        // Draws one more frame so the level can restart before the checks.
        host.frame();
        assertEquals(GameWorld.PLAYING, world.screenState);
        assertTrue(mapX() < 200);
        assertSame(world, Display.currentCanvas);
    }

    @Test
    public void storyDeathWithoutLivesFailsTheLevel() {
        play(601, 0);
        LevelState.lives = 0;
        // With no lives left, a death fails the level instead of restarting it.
        ride(false, () -> world.screenState == GameWorld.FAILED);
        assertSame(Navigator.starOffImage, world.firstStarImage);
        assertSame(Navigator.starOffImage, world.thirdStarImage);
        assertFalse(world.nextButton.isShown());
        GameWorld failed = world;
        tapButton(world.retryButton);
        // Retry builds a new GameWorld rather than reusing the failed one, and restores 6 lives.
        assertTrue(Display.currentCanvas instanceof GameWorld && Display.currentCanvas != failed);
        assertEquals(6, LevelState.lives);
        world = (GameWorld) Display.currentCanvas;
        LevelState.lives = 0;
        ride(false, () -> world.screenState == GameWorld.FAILED);
        tapButton(world.menuButton);
        assertEquals(201, Display.currentCanvas.ID);
    }

    @Test
    public void finishEarnsStarsAndUnlocksTheNextLevels() {
        play(601, 0);
        ride(true, () -> world.screenState == GameWorld.COMPLETE);
        assertEquals(3, world.starCount);
        assertEquals("3440000000", Storage.load("s0", null));
        tapButton(world.nextButton);
        assertEquals(200, Display.currentCanvas.ID);
        assertEquals(1, LevelState.levelIndex);
        assertEquals('4', LevelState.progress.charAt(2));
    }

    @Test
    public void survivalDeathSavesAndSubmitsTheScoreThenOffersItsButtons() throws InterruptedException {
        play(602, 0);
        ride(true, () -> world.screenState == GameWorld.GAME_OVER);
        int score = (int) LevelState.score;
        assertTrue(score > 0);
        assertEquals(score, Navigator.highScore);
        assertEquals(String.valueOf(score), Settings.get("topScore"));
        String reply = "";
        // Polls for up to 250 × 20 ms = 5 s, posting score 1 as another player each time, until
        // the game's own submission shows up in the reply.
        for (int i = 0; i < 250 && !reply.contains("Ann|" + score + "|"); i++) {
            Thread.sleep(20);
            reply = ThreadUtils.post(host.server.url(), "UUID=other&fname=Bo&score=1");
        }
        // Ann's score outranks 1, so she heads the list. The reply is given as the failure
        // message.
        assertTrue(reply, reply.startsWith("Ann|" + score + "|"));
        assertFalse(world.shareButton.isShown() || world.settingsButton.isShown());

        tapButton(world.rateButton);
        assertTrue(shadowOf(host.activity()).getNextStartedActivity().getDataString().startsWith("market://"));
        tapButton(world.moreGamesButton);
        assertEquals("http://0.0.0.0/moreapps.php", shadowOf(host.activity()).getNextStartedActivity().getDataString());
        tapButton(world.musicButton);
        assertFalse(Navigator.musicOn);
        tapButton(world.soundButton);
        assertFalse(Navigator.soundOn || Navigator.effectsOn);
        tapButton(world.retryButton);
        // Retry needs one more frame before view 200 is current again.
        host.frame();
        assertEquals(200, Display.currentCanvas.ID);
        assertEquals(602, GameState.mode);
    }
}
