/*
 * The Android entry activity. It starts the SdkInitializer, passes a store of ad and analytics
 * keys to GameSetup.init, builds a GameManager around an AndroidPlatform, and hosts the libGDX
 * view in a RelativeLayout with a hidden +1 button above it. The button and its layout parameters
 * are static so that the platform's UI-thread runnables can show, move and hide it. Both are set
 * in onCreate, which the Android lifecycle runs before onResume gives the button its URL. Pause
 * and resume keep GameSetup.inForeground matched to the activity's visibility.
 */
package com.taltavik.newgameproject.android;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.plus.PlusOneButton;
import com.vendor.sdk.loader.SdkInitializer;
import com.taltavik.GameSetup;
import com.taltavik.framework.Display;
import com.taltavik.core.GameManager;
import com.taltavik.core.Logger;
import com.taltavik.core.ThreadUtils;
import com.taltavik.util.KeyValueStore;

public class AndroidLauncher extends AndroidApplication {
    public static PlusOneButton plusOneButton;
    public static RelativeLayout.LayoutParams plusOneParams;
    GameManager gameManager;
    RelativeLayout rootLayout;

    /**
     * This does not call super, so the back key never finishes the activity here. When a game
     * exists, it re-shows the current canvas, and any exception is logged and reported instead of
     * propagating.
     */
    @Override
    public void onBackPressed() {
        if (this.gameManager.game != null) {
            try {
                if (Display.currentCanvas != null) {
                    Display.currentCanvas.show();
                } else {
                    Logger.log("Game.onBackKey:->currentCanvas null", (short) 1);
                }
            } catch (Exception e) {
                Logger.logException("GameManager->onBackKey", e);
                ThreadUtils.reportException("GameManager->onBackKey", e);
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        SdkInitializer.start(this);
        // Collects ad and analytics keys under fixed names; the whole store is handed to
        // GameSetup.init below.
        KeyValueStore keyValueStore = new KeyValueStore();
        keyValueStore.put("admob_start", "YOUR_ADMOB_START_AD_UNIT_ID");
        keyValueStore.put("admob_middle", "YOUR_ADMOB_MIDDLE_AD_UNIT_ID");
        keyValueStore.put("admob_end", "YOUR_ADMOB_END_AD_UNIT_ID");
        keyValueStore.put("facebook_start", "YOUR_FACEBOOK_START_PLACEMENT_ID");
        keyValueStore.put("facebook_middle", "YOUR_FACEBOOK_MIDDLE_PLACEMENT_ID");
        keyValueStore.put("facebook_end", "YOUR_FACEBOOK_END_PLACEMENT_ID");
        keyValueStore.put("flurry_key", "YOUR_FLURRY_API_KEY");
        GameSetup.init(this, keyValueStore);
        AndroidApplicationConfiguration androidApplicationConfiguration = new AndroidApplicationConfiguration();
        androidApplicationConfiguration.useAccelerometer = true;
        androidApplicationConfiguration.useCompass = false;
        androidApplicationConfiguration.useImmersiveMode = true;
        // The activity is passed as the platform's Context, and the platform's constructor casts
        // it to Activity to read the screen size.
        this.gameManager = new GameManager(new AndroidPlatform(this));
        View view = initializeForView(this.gameManager, androidApplicationConfiguration);
        // Wrapping the game view in a RelativeLayout lets the +1 button sit over it and be
        // positioned later by margins.
        this.rootLayout = new RelativeLayout(this);
        this.rootLayout.addView(view);
        setContentView(this.rootLayout);
        plusOneButton = new PlusOneButton(this);
        plusOneButton.setAnnotation(1);
        plusOneButton.setSize(3);
        // Starts hidden; placeRateButton and hideRateButton toggle it through runnables.
        plusOneButton.setVisibility(View.GONE);
        plusOneParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        this.rootLayout.addView(plusOneButton, plusOneParams);
    }

    @Override
    protected void onPause() {
        super.onPause();
        GameSetup.inForeground = false;
        Logger.print("background");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Builds this package's store page URL each time the activity resumes.
        String url = "https://market.android.com/details?id=" + getApplicationContext().getPackageName();
        plusOneButton.initialize(url, 0);
        GameSetup.inForeground = true;
        Logger.print("foreground");
    }
}
