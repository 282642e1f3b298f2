/*
 * The Android side of the game's NativePlatform and AdManager. It shows blocking choice and text
 * dialogs, forwards banner calls to AdBridge.instance, tracks ad downloads in the inherited
 * adStore, and opens feedback, rating and store intents. Dialog methods build their views on the
 * caller's thread and post the showing step with runOnUiThread. They then poll every 50 ms until a
 * click handler sets selectedIndex or dialogDone, so they must be called off the UI thread, where
 * those clicks are delivered. The +1 button is moved and hidden by small runnables posted to the
 * UI thread. The Context must be an Activity, because several methods cast it.
 */
package com.taltavik.newgameproject.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltavik.GameSetup;
import com.taltavik.analytics.Analytics;
import com.taltavik.admanager.Ad;
import com.taltavik.admanager.AdDownloader;
import com.taltavik.admanager.AdManager;
import com.taltavik.admanager.AdShowRunnable;
import com.taltavik.ads.AdBridge;
import com.taltavik.core.Logger;
import com.taltavik.core.NativePlatform;
import com.taltavik.core.ThreadUtils;
import com.taltavik.util.ErrorLogger;

public final class AndroidPlatform extends AdManager implements View.OnClickListener, NativePlatform {
    public static Context context;
    /**
     * Index of the clicked choice button, or -1 while no choice is made. It is static and volatile
     * so the polling thread sees the value that onClick writes on the UI thread.
     */
    static volatile int selectedIndex = -1;
    Button[] buttons;
    /**
     * Set by InputDialogListener when the text dialog is confirmed, and polled by promptText.
     */
    volatile boolean dialogDone;
    String inputText = "";
    /**
     * A single Dialog reused by every showChoiceDialog call; its content view is replaced each
     * time.
     */
    Dialog dialog;
    int screenWidth;
    int screenHeight;

    public AndroidPlatform(Context context) {
        AndroidPlatform.context = context;
        this.dialog = new Dialog(context);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;
    }

    @Override
    public final int showChoiceDialog(String title, String message, String[] options) {
        // Reset before showing, so a choice left over from an earlier dialog cannot end the wait
        // at once.
        selectedIndex = -1;
        this.dialog.setTitle(title);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout buttonRow = new LinearLayout(context);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        buttonRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView textView = new TextView(context);
        textView.setText(message);
        // Padding is a fortieth of the screen width, for example 27 px on a screen 1080 px wide.
        int padding = this.screenWidth / 40;
        textView.setPadding(padding, 0, padding, padding);
        linearLayout.addView(textView);
        this.buttons = new Button[options.length];
        for (int i = 0; i < options.length; i++) {
            this.buttons[i] = new Button(context);
            // Each button's view id equals its option index, which onClick uses to map a click
            // back to an index.
            this.buttons[i].setId(i);
            this.buttons[i].setText(options[i]);
            // Zero width with equal weight splits the row evenly; for example, two options get
            // half the row each.
            this.buttons[i].setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.5f));
            this.buttons[i].setOnClickListener(this);
            buttonRow.addView(this.buttons[i]);
        }
        linearLayout.addView(buttonRow);
        this.dialog.setContentView(linearLayout);
        // Not cancelable, so only a button click can end the wait below.
        this.dialog.setCancelable(false);
        ((Activity) context).runOnUiThread(new ShowChoiceDialogRunnable(this));
        // Block the calling thread until a button has been clicked.
        while (selectedIndex == -1) {
            ThreadUtils.sleep(50);
        }
        return selectedIndex;
    }

    @Override
    public final void showBanner() {
        if (AdBridge.instance != null) {
            AdBridge.instance.showBanner();
        } else {
            Logger.log("Admanager Instance not created!!!", (short) 2);
        }
    }

    @Override
    public final void placeRateButton(int x, int y) {
        ((Activity) context).runOnUiThread(new ShowPlusOneRunnable(this, x, y));
    }

    @Override
    public final String promptText(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("");
        builder.setMessage(message);
        EditText editText = new EditText(context);
        // Caps the typed input at 15 characters.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        builder.setView(editText);
        builder.setCancelable(false);
        this.dialogDone = false;
        // Cleared together with dialogDone, so the returned value comes only from this dialog's
        // confirmation.
        this.inputText = null;
        builder.setPositiveButton("Ok", new InputDialogListener(this, editText));
        ((Activity) context).runOnUiThread(new ShowDialogRunnable(this, builder));
        // Block the calling thread until the dialog has been confirmed.
        while (!this.dialogDone) {
            ThreadUtils.sleep(50);
        }
        // Blank input maps to null: "  " returns null, while " Bob " is returned untrimmed as "
        // Bob ". A null inputText is also returned as null.
        return (this.inputText == null || !this.inputText.trim().equals("")) ? this.inputText : null;
    }

    @Override
    public final void hideBanner() {
        if (AdBridge.instance != null) {
            AdBridge.instance.hideBanner();
        } else {
            Logger.log("Admanager Instance not created!!!", (short) 2);
        }
    }

    @Override
    public final void onClick(View view) {
        // Looks for the button whose id matches, records its index and closes the dialog. A click
        // from any other view leaves selectedIndex unchanged.
        int id = view.getId();
        for (int i = 0; i < this.buttons.length; i++) {
            if (id == this.buttons[i].getId()) {
                selectedIndex = i;
                this.dialog.dismiss();
                return;
            }
        }
    }

    @Override
    public final void downloadAd(String key) {
        try {
            // An empty String entry marks the key as downloading before the downloader thread
            // starts, so showAd skips it and isAdLoaded reports false.
            adStore.put(key, "");
            new AdDownloader(key).start();
        } catch (Exception e) {
            // If starting the download throws, the marker is removed so the key no longer counts
            // as downloading.
            if (adStore.get(key) != null) {
                adStore.remove(key);
            }
            ErrorLogger.log("AdManager->downloadAd:" + key, e);
        }
    }

    @Override
    public final void showAd(String key) {
        try {
            // A String entry marks an ad that is still downloading.
            if (adStore.get(key) instanceof String) {
                return;
            }
            if (adStore.get(key) != null) {
                // Displays directly when already on the main looper; otherwise it posts an
                // AdShowRunnable, so this path displays ads only on the UI thread.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    AdManager.displayAd(key);
                } else {
                    ((Activity) GameSetup.activity).runOnUiThread(new AdShowRunnable(key));
                }
            }
        } catch (Exception e) {
            // Any failure reports onShowAdFailed and is logged; a missing key just returns without
            // showing anything.
            AdManager.onShowAdFailed();
            ErrorLogger.log("AdManager->showAd->thread:" + key, e);
        }
    }

    @Override
    public final String getAppName() {
        return context.getString(context.getApplicationInfo().labelRes);
    }

    @Override
    public final boolean isAdLoaded(String key) {
        // True only once the entry has been replaced by an Ad; a downloading marker or a missing
        // key gives false.
        return adStore.get(key) instanceof Ad;
    }

    @Override
    public final String getVersionCode() {
        // Stays at -1, returned as "-1", if the package lookup throws.
        int versionCode = -1;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
        }
        return String.valueOf(versionCode);
    }

    @Override
    public final void sendFeedback() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@studio.example"});
        // The subject joins the app label and version code, for example "Name v12 Android
        // Feedback".
        intent.putExtra(Intent.EXTRA_SUBJECT, getAppName() + " v" + getVersionCode() + " Android Feedback");
        context.startActivity(intent);
    }

    @Override
    public final void rateApp() {
        // Opens this package's store page through a market: URI.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getApplicationContext().getPackageName())));
    }

    @Override
    public final String getDeviceModel() {
        return Build.MODEL;
    }

    @Override
    public final void startAnalytics() {
        Analytics.start();
    }

    @Override
    public final void stopAnalytics() {
        Analytics.stop();
    }

    @Override
    public final void hideRateButton() {
        ((Activity) context).runOnUiThread(new HidePlusOneRunnable(this));
    }
}
