/*
 * Robolectric tests of the hi-score view against a local score server: scores are posted over
 * HTTP, the view is opened and frames are drawn until the expected text shows. start swaps in a
 * font that records every drawn string, and waitForText clears and refills that record each frame.
 * The tests cover the top-fifteen list with the player's rank, retry after a failed connection,
 * error statuses and short replies counted as failures, and asking for the player's name once.
 */
package com.taltavik.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.core.ThreadUtils;
import com.taltavik.framework.Display;
import com.taltavik.host.Host;
import com.taltavik.host.ScoreServer;
import com.taltavik.util.Storage;
import com.sun.net.httpserver.HttpServer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HiScoresTest {
    private Host host;
    /**
     * A concurrent list, so reading it while drawing adds strings cannot throw.
     */
    private final List<String> screen = new CopyOnWriteArrayList<>();

    @Before
    public void start() {
        host = Host.start();
        Navigator.font = new GameFont() {
            @Override
            public void drawString(String text, PolygonSpriteBatch g, float x, float y) {
                screen.add(text);
            }
        };
    }

    /** Draws frames until the text is on screen. */
    private void waitForText(String text) throws InterruptedException {
        // Each try clears the record, draws one frame and sleeps 20 ms, for up to 250 tries (about
        // 5 seconds), so the record holds only the last frame's strings.
        for (int i = 0; i < 250 && !screen.contains(text); i++) {
            screen.clear();
            host.frame();
            Thread.sleep(20);
        }
        assertTrue(text + " not in " + screen, screen.contains(text));
    }

    @Test
    public void showsTheTopFifteenAndThePlayersRank() throws InterruptedException {
        // Twenty players, P1 to P20, score 10 to 200; the saved top score of 105 is beaten by the
        // ten scores from 110 up, which gives rank 11.
        for (int i = 1; i <= 20; i++) {
            ThreadUtils.post(host.server.url(), "UUID=p" + i + "&fname=P" + i + "&score=" + i * 10);
        }
        Storage.save("topScore", "105");
        Navigator.playerName = "Ann";
        synchronized (host.server) { // holds the server's answer back
            Navigator.showView(207);
            host.frame();
            assertTrue(screen.contains("Loading"));
        }
        waitForText("Your rank: 11");
        // Each row is drawn as rank, name and score in that order, so the two strings after "1."
        // are the leader P20 and his 200.
        assertEquals("P20", screen.get(screen.indexOf("1.") + 1));
        assertEquals("200", screen.get(screen.indexOf("1.") + 2));
        // Only fifteen rows are drawn: rank 15 shows and rank 16 does not, along with the player's
        // own name.
        assertTrue(screen.contains("15.") && screen.contains("Ann") && !screen.contains("16."));
    }

    @Test
    public void failureOffersARetryThatFetchesAgain() throws Exception {
        // With the host's server stopped, the first fetch fails and the retry prompt appears.
        host.server.stop();
        Navigator.playerName = "Ann";
        Navigator.showView(207);
        waitForText("Connection to server failed. Retry?");
        ScoreServer server = new ScoreServer();
        try {
            // The saved address points the retry tapped next at a new server with no posted
            // scores, so the player ranks first.
            Storage.save("scoreServer", server.url());
            host.tap(750, 460);
            waitForText("Your rank: 1");
        } finally {
            server.stop();
        }
        // The bottom-left tap leaves the hi-score view for view 201.
        host.tap(20, 460);
        host.frame();
        assertEquals(201, Display.currentCanvas.ID);
    }

    @Test
    public void errorAndShortRepliesCountAsAFailedConnection() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        int[] status = {500};
        server.createContext("/", exchange -> {
            // Both statuses send a body, so at first only the status code decides whether post
            // fails.
            byte[] body = "Ann|5|".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status[0], body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            // A 500 status makes post return null even though a body came back.
            assertNull(ThreadUtils.post(url, "UUID=a"));
            status[0] = 200;
            assertEquals("Ann|5|", ThreadUtils.post(url, "UUID=a"));
            Storage.save("scoreServer", url);
            Navigator.playerName = "Ann";
            Navigator.showView(207);
            // With status 200 post returns the short reply as is, yet the view still treats it as
            // a failed connection.
            waitForText("Connection to server failed. Retry?");
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void playerNameIsAskedOnceAndKept() throws InterruptedException {
        Navigator.playerName = null;
        MenuTest.menuReady(host);
        host.tap(MenuTest.X, MenuTest.ROW2);
        // The prompted name is cut to 15 characters: "Alexander the Great" becomes "Alexander the
        // G", both in memory and in storage.
        host.answerPrompt("Alexander the Great");
        assertEquals("Alexander the G", Navigator.playerName);
        assertEquals("Alexander the G", Storage.load("name", null));
        // A UUID is set up along with the name: not "0", and the same on each read.
        assertFalse(Settings.get("UUID").equals("0"));
        assertEquals(Settings.get("UUID"), Settings.get("UUID"));
    }
}
