// Stands in for the Android device and libGDX's GL thread. Robolectric builds and resumes the real
// AndroidLauncher; the surface it never gets is done here: the GL stand-in goes into Gdx.gl, then
// AndroidGraphics' own surface callbacks run (create and resize(800, 480) once, then render per frame
// with its posted runnables, input events and pause/resume). Touches go in as MotionEvents to the
// libGDX view, the back key and pause/resume through the activity. Starts the hi-score stand-in and
// points the game's "scoreServer" setting at it.
package com.taltavik.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.widget.EditText;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.taltavik.newgameproject.android.AndroidLauncher;
import com.taltavik.util.Storage;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.LockSupport;
import javax.microedition.khronos.opengles.GL10;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

public final class Host {
    public static final int WIDTH = 800, HEIGHT = 480;
    private static ScoreServer lastServer;

    public final ScoreServer server;
    private final ActivityController<AndroidLauncher> controller;
    private final AndroidGraphics graphics;
    private final GL10 gl10 = GlStandIn.gl10();
    private final TreeMap<Integer, float[]> pointers = new TreeMap<>();
    private long downTime;
    private Thread glThread;
    private final AtomicReference<Throwable> glFailure = new AtomicReference<>();

    private Host() throws IOException {
        if (lastServer != null) {
            lastServer.stop();
        }
        server = lastServer = new ScoreServer();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        graphics = (AndroidGraphics) controller.get().getGraphics();
        graphics.setGL20(GlStandIn.gl20());
        Storage.save("scoreServer", server.url());
        graphics.onSurfaceChanged(gl10, WIDTH, HEIGHT);
        idle();
    }

    public static Host start() {
        try {
            return new Host();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public AndroidLauncher activity() {
        return controller.get();
    }

    /** One frame as the GL thread draws it, then the main looper's pending work. */
    public void frame() {
        graphics.onDrawFrame(gl10);
        idle();
    }

    public void frames(int count) {
        for (int i = 0; i < count; i++) {
            frame();
        }
    }

    /** Touches are queued by libGDX and reach the game at the next frame. */
    public void tap(int x, int y) {
        press(0, x, y);
        release(0, x, y);
    }

    public void press(int pointer, int x, int y) {
        pointers.put(pointer, new float[] {x, y});
        touch(pointers.size() == 1 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_POINTER_DOWN, pointer);
    }

    public void drag(int pointer, int x, int y) {
        pointers.put(pointer, new float[] {x, y});
        touch(MotionEvent.ACTION_MOVE, pointer);
    }

    public void release(int pointer, int x, int y) {
        pointers.put(pointer, new float[] {x, y});
        touch(pointers.size() == 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_POINTER_UP, pointer);
        pointers.remove(pointer);
    }

    public void back() {
        activity().onBackPressed();
        idle();
    }

    public void pause() {
        controller.pause();
        idle();
    }

    public void resume() {
        controller.resume();
        idle();
    }

    /** Renders frames on a GL thread until a dialog shows, clicks its button with that index (its id). */
    public void answerDialog(int buttonIndex) {
        whileRendering(() -> awaitDialog().findViewById(buttonIndex).performClick());
    }

    /** Renders frames on a GL thread until a text prompt shows, types the text and presses its OK. */
    public void answerPrompt(String text) {
        whileRendering(() -> {
            AlertDialog prompt = (AlertDialog) awaitDialog();
            ((EditText) shadowOf(prompt).getView()).setText(text);
            prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        });
    }

    private void touch(int action, int pointer) {
        int count = pointers.size(), i = 0, index = 0;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (Map.Entry<Integer, float[]> entry : pointers.entrySet()) {
            index = entry.getKey() == pointer ? i : index;
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = entry.getKey();
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = entry.getValue()[0] * graphics.getWidth() / WIDTH;
            coords[i].y = entry.getValue()[1] * graphics.getHeight() / HEIGHT;
            coords[i].pressure = 1;
            i++;
        }
        long now = SystemClock.uptimeMillis();
        downTime = action == MotionEvent.ACTION_DOWN ? now : downTime;
        MotionEvent event = MotionEvent.obtain(downTime, now, action | index << MotionEvent.ACTION_POINTER_INDEX_SHIFT,
                count, properties, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
        graphics.getView().dispatchTouchEvent(event);
        event.recycle();
    }

    private Dialog awaitDialog() {
        long end = System.currentTimeMillis() + 10_000;
        Dialog dialog;
        while ((dialog = ShadowDialog.getLatestDialog()) == null || !dialog.isShowing()) {
            if (System.currentTimeMillis() > end || !glThread.isAlive()) {
                throw new AssertionError("no dialog was shown", glFailure.get());
            }
            idle();
            LockSupport.parkNanos(10_000_000);
        }
        return dialog;
    }

    /** The main thread does the work while another thread renders frames, as the GL thread does. */
    private void whileRendering(Runnable work) {
        AtomicBoolean done = new AtomicBoolean();
        glFailure.set(null);
        glThread = new Thread(() -> {
            try {
                while (!done.get()) {
                    graphics.onDrawFrame(gl10);
                    Thread.sleep(16);
                }
            } catch (Throwable t) {
                glFailure.set(t);
            }
        }, "GLThread host");
        glThread.start();
        try {
            work.run();
        } finally {
            done.set(true);
            while (glThread.isAlive()) {
                idle();
                LockSupport.parkNanos(10_000_000);
            }
        }
        if (glFailure.get() != null) {
            throw new AssertionError("GL thread failed", glFailure.get());
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
