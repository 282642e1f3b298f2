/*
 * Robolectric tests of the Android launcher and platform layer: each test starts a Host, which
 * brings up the activity and game, then drives it through back presses, pause and resume, frames
 * and platform calls. They check how the launcher wires up the SDK, setup and game manager, the
 * foreground and analytics state, the rate button's scaled placement, banner visibility,
 * interstitial loading by key and the intents the platform starts. State that changes on other
 * threads is polled with waitFor.
 */
package com.taltavik.newgameproject.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import com.adnetwork.BannerView;
import com.taltavik.GameSetup;
import com.taltavik.admanager.Ad;
import com.taltavik.admanager.AdManager;
import com.taltavik.ads.AdBridge;
import com.taltavik.analytics.Analytics;
import com.taltavik.core.GameManager;
import com.taltavik.core.NativePlatform;
import com.taltavik.framework.Display;
import com.taltavik.framework.GameView;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.host.Host;
import com.taltavik.player.MainMenuScreen;
import com.taltavik.util.ScreenInfo;
import com.vendor.sdk.loader.SdkInitializer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PlatformTest {
    private Host host;
    private NativePlatform platform;

    @Before
    public void start() {
        host = Host.start();
        // The platform is read only after Host.start, because the tests use the one held by the
        // game just started.
        platform = GameManager.platform.nativePlatform;
    }

    /**
     * Polls every 10 ms for up to 500 tries, about 5 seconds, then asserts once more, so a
     * condition that never becomes true fails the test instead of hanging it.
     */
    private void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void launchBuildsTheGameOverTheAndroidPlatform() {
        AndroidLauncher activity = host.activity();
        assertSame(activity, SdkInitializer.context);
        assertSame(activity, GameSetup.activity);
        assertEquals("YOUR_FLURRY_API_KEY", GameSetup.keys.get("flurry_key"));
        assertTrue(platform instanceof AndroidPlatform);
        assertSame(activity.gameManager, GameManager.instance);
        assertTrue(Display.currentCanvas instanceof MainMenuScreen);
        // The rate button is added to the launcher's root layout.
        assertSame(activity.rootLayout, AndroidLauncher.plusOneButton.getParent());
    }

    @Test
    public void backKeyIsIgnoredBeforeTheGameAndReportedNotThrownAfter() {
        boolean[] pressed = {false};
        // show records the call and then throws, so the test can see whether the back key reached
        // the view and whether the exception got out.
        Display.currentCanvas = new GameView() {
            @Override public void show() { pressed[0] = true; throw new IllegalStateException("back"); }
            @Override public void update() {}
            @Override public void draw(PolygonSpriteBatch batch) {}
            @Override public void unload() {}
        };
        // A launcher whose game was never created ignores the key.
        Robolectric.buildActivity(AndroidLauncher.class).setup().get().onBackPressed();
        assertFalse(pressed[0]);
        // With the game, the view's failure is logged and reported instead of thrown.
        host.back();
        // Reaching this line means host.back returned normally, so the exception from show was
        // caught.
        assertTrue(pressed[0]);
    }

    @Test
    public void pauseAndResumeTrackTheForegroundAndAnalytics() throws InterruptedException {
        assertTrue(Analytics.active);
        host.pause();
        assertFalse(GameSetup.inForeground);
        // libGDX lets the activity go on while its GL thread is still pausing the game.
        waitFor(() -> !Analytics.active);
        host.resume();
        // The frame after resume gives the game a turn before the foreground and analytics checks.
        host.frame();
        assertTrue(GameSetup.inForeground);
        assertTrue(Analytics.active);
        assertEquals("YOUR_FLURRY_API_KEY", Analytics.key);
        // Clicking the rate button starts an activity for a result with the web page for this
        // app's package.
        AndroidLauncher.plusOneButton.performClick();
        assertEquals("https://market.android.com/details?id=com.taltavik.newgameproject.android",
                shadowOf(host.activity()).getNextStartedActivityForResult().intent.getDataString());
    }

    @Test
    public void rateButtonIsPlacedAtTheScaledGamePositionAndHidden() {
        // A 1600x960 device is twice the 800x480 game size, so game point (100, 50) becomes
        // margins 200 and 100.
        ScreenInfo.setDeviceSize(1600, 960);
        platform.placeRateButton(100, 50);
        host.frame();
        assertEquals(View.VISIBLE, AndroidLauncher.plusOneButton.getVisibility());
        assertEquals(200, AndroidLauncher.plusOneParams.leftMargin);
        assertEquals(100, AndroidLauncher.plusOneParams.topMargin);
        platform.hideRateButton();
        // A frame runs before each visibility check so the requested change has been applied.
        host.frame();
        assertEquals(View.GONE, AndroidLauncher.plusOneButton.getVisibility());
    }

    @Test
    public void bannerShowsAndHidesInTheLaunchersWindow() {
        platform.showBanner();
        ViewGroup content = host.activity().findViewById(android.R.id.content);
        View banner = null;
        // Keeps the last BannerView among the content's children; if none was added, banner stays
        // null and the next line fails the test.
        for (int i = 0; i < content.getChildCount(); i++) {
            banner = content.getChildAt(i) instanceof BannerView ? content.getChildAt(i) : banner;
        }
        assertEquals(View.VISIBLE, banner.getVisibility());
        platform.hideBanner();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void interstitialsLoadByKeyAndShowOnce() throws InterruptedException {
        // A store entry that is a plain string rather than an Ad does not count as loaded, so
        // showing it opens no dialog.
        AdManager.adStore.put("admob_end", "");
        AdBridge.showAd("admob_end");
        assertFalse(AdBridge.isAdLoaded("admob_end"));
        assertNull(ShadowDialog.getLatestDialog());

        AdBridge.downloadAd("admob_start");
        // The download finishes on another thread, so the loaded state is polled.
        waitFor(() -> AdBridge.isAdLoaded("admob_start"));
        Ad ad = (Ad) AdManager.adStore.get("admob_start");
        AdBridge.showAd("admob_start");
        assertTrue(ad.interstitial.dialog.isShowing());
        // Showing uses up the ad: once its dialog is up, the key no longer reads as loaded.
        assertFalse(AdBridge.isAdLoaded("admob_start"));

        AdBridge.downloadAd("unknown");
        // A download under a key the ad layer does not know leaves no entry in the store.
        waitFor(() -> AdManager.adStore.get("unknown") == null);
    }

    @Test
    public void appInfoAndIntents() {
        assertEquals("BMX Kid", platform.getAppName());
        assertEquals("1", platform.getVersionCode());
        platform.sendFeedback();
        Intent mail = shadowOf(host.activity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The mail subject is built from the app name and version code checked above.
        assertEquals("BMX Kid v1 Android Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        platform.rateApp();
        assertEquals("market://details?id=com.taltavik.newgameproject.android",
                shadowOf(host.activity()).getNextStartedActivity().getDataString());
    }
}
