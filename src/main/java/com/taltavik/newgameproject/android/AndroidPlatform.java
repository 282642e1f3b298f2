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
    static volatile int selectedIndex = -1;
    Button[] buttons;
    volatile boolean dialogDone;
    String inputText = "";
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
    public final int showChoiceDialog(String str, String str2, String[] strArr) {
        // The result is static and reset here; -1 means no choice yet.
        selectedIndex = -1;
        this.dialog.setTitle(str);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(1);
        LinearLayout linearLayout2 = new LinearLayout(context);
        linearLayout2.setOrientation(0);
        linearLayout2.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        TextView textView = new TextView(context);
        textView.setText(str2);
        // The padding is a fortieth of the screen width, e.g. 1080 px gives 27 px.
        int i = this.screenWidth / 40;
        textView.setPadding(i, 0, i, i);
        linearLayout.addView(textView);
        this.buttons = new Button[strArr.length];
        for (int i2 = 0; i2 < strArr.length; i2++) {
            this.buttons[i2] = new Button(context);
            // A button's id is its index, which onClick maps back to the returned value.
            this.buttons[i2].setId(i2);
            this.buttons[i2].setText(strArr[i2]);
            // A width of 0 with equal weights makes the buttons share the row evenly.
            this.buttons[i2].setLayoutParams(new LinearLayout.LayoutParams(0, -2, 0.5f));
            this.buttons[i2].setOnClickListener(this);
            linearLayout2.addView(this.buttons[i2]);
        }
        linearLayout.addView(linearLayout2);
        this.dialog.setContentView(linearLayout);
        // The dialog is not cancelable, so only a button click ends the wait below. With an empty
        // option array there is no button and the call never returns.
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
    public final void placeRateButton(int i, int i2) {
        ((Activity) context).runOnUiThread(new ShowPlusOneRunnable(this, i, i2));
    }

    @Override
    public final String promptText(String str) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("");
        builder.setMessage(str);
        EditText editText = new EditText(context);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        builder.setView(editText);
        builder.setCancelable(false);
        // Both fields are reset before showing, so a previous answer is never returned.
        this.dialogDone = false;
        this.inputText = null;
        builder.setPositiveButton("Ok", new InputDialogListener(this, editText));
        ((Activity) context).runOnUiThread(new ShowDialogRunnable(this, builder));
        // Block the calling thread until the dialog has been confirmed.
        while (!this.dialogDone) {
            ThreadUtils.sleep(50);
        }
        // Returns null when the entered text is empty or only whitespace; otherwise it returns the
        // untrimmed text, at most 15 characters.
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
        int id2 = view.getId();
        // Ids are indexes, so the match gives the chosen option's position.
        for (int i = 0; i < this.buttons.length; i++) {
            if (id2 == this.buttons[i].getId()) {
                selectedIndex = i;
                this.dialog.dismiss();
                return;
            }
        }
    }

    @Override
    public final void downloadAd(String str) {
        try {
            // The empty-string marker is stored before the download starts, so showAd treats the
            // key as pending from the start.
            adStore.put(str, "");
            new AdDownloader(str).start();
        } catch (Exception e) {
            // On failure the marker is removed, so the key reads as absent rather than forever
            // downloading.
            if (adStore.get(str) != null) {
                adStore.remove(str);
            }
            ErrorLogger.log("AdManager->downloadAd:" + str, e);
        }
    }

    @Override
    public final void showAd(String str) {
        try {
            // A String entry marks an ad that is still downloading.
            if (adStore.get(str) instanceof String) {
                return;
            }
            if (adStore.get(str) != null) {
                // Ads are displayed on the UI thread; calls from other threads are posted to the
                // activity.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    AdManager.displayAd(str);
                } else {
                    ((Activity) GameSetup.activity).runOnUiThread(new AdShowRunnable(str));
                }
            }
        } catch (Exception e) {
            // Any failure is reported as a failed show instead of propagating to the caller.
            AdManager.onShowAdFailed();
            ErrorLogger.log("AdManager->showAd->thread:" + str, e);
        }
    }

    @Override
    public final String getAppName() {
        int i = context.getApplicationInfo().labelRes;
        return context.getString(i);
    }

    @Override
    public final boolean isAdLoaded(String str) {
        // A pending download holds a String, so only a stored Ad counts as loaded.
        return adStore.get(str) != null && (adStore.get(str) instanceof Ad);
    }

    @Override
    public final String getVersionCode() {
        // The result is "-1" when the package lookup fails.
        int i = -1;
        try {
            i = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
        }
        return String.valueOf(i);
    }

    @Override
    public final void sendFeedback() {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.EMAIL", new String[]{"support@studio.example"});
        // The subject reads, for example, "MyGame v12 Android Feedback".
        intent.putExtra("android.intent.extra.SUBJECT", getAppName() + " v" + getVersionCode() + " Android Feedback");
        context.startActivity(intent);
    }

    @Override
    public final void rateApp() {
        context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + context.getApplicationContext().getPackageName())));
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
