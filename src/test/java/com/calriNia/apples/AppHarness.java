package com.calriNia.apples;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.inglesdivino.framework.impl.RenderView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertTrue;


/**
 * Starts SnakeVsRats from its manifest and drives it as a player would: touches on its view in
 * frame-buffer pixels, frames stepped through the render loop's own per-frame code.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppHarness {
    protected ActivityController<SnakeVsRats> controller;
    protected SnakeVsRats app;
    protected RenderView view;
    protected Bitmap shown;

    protected void start() {
        controller = Robolectric.buildActivity(SnakeVsRats.class).setup();
        app = controller.get();
        View v = app.findViewById(android.R.id.content);
        while (!(v instanceof RenderView))
            v = ((ViewGroup) v).getChildAt(0);
        view = (RenderView) v;
        shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        frame(0);
    }

    protected void frame(float deltaTime) {
        view.frame(new Canvas(shown), deltaTime);
    }

    /** Steps frames of 1/60 s for the given seconds. */
    protected void run(float seconds) {
        for (float t = 0; t < seconds; t += 1 / 60f)
            frame(1 / 60f);
    }

    protected void touch(int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, (x + 0.5f) * view.getWidth() / 480,
                (y + 0.5f) * view.getHeight() / 725, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A press and release at (x, y), then one frame. */
    protected void tap(int x, int y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        frame(0);
    }

    protected void swipe(int x, int y, int toX, int toY) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_MOVE, toX, toY);
        touch(MotionEvent.ACTION_UP, toX, toY);
        frame(0);
    }

    protected GameScreen game() {
        return (GameScreen) app.getCurrentScreen();
    }

    protected SnakeGame world() {
        return game().world;
    }

    /** Opens a game in the given control mode, with the apple out of the snake's way. */
    protected void open(int control) {
        start();
        Settings.control = control;
        tap(240, 450);
        world().apple.col = 10;
        world().apple.row = 10;
    }

    protected void begin() {
        open(3);
        tap(240, 300);
    }

    protected void steps(int count) {
        frame(0.221f * count);
    }

    /** Five segments long, the snake turns left, down and right into itself. */
    protected void biteSelf() {
        world().apple.col = 10;
        world().apple.row = 10;
        world().snake.grow();
        world().snake.grow();
        tap(160, 600);
        tap(240, 690);
        tap(330, 600);
        steps(3);
    }

    protected void pauseThenQuit() {
        tap(30, 40);
        tap(240, 390);
        assertTrue(app.getCurrentScreen() instanceof MenuScreen);
    }

    protected void back() {
        app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** Asserts that (x, y) of the frame buffer shows rgb, give or take the RGB565 frame buffer's rounding. */
    protected void assertShows(int rgb, int x, int y) {
        int shownRgb = shown.getPixel((int) ((x + 0.5f) * shown.getWidth() / 480), (int) ((y + 0.5f) * shown.getHeight() / 725));
        for (int shift = 0; shift < 24; shift += 8)
            assertTrue(Integer.toHexString(shownRgb) + " at " + x + "," + y + ", not " + Integer.toHexString(rgb),
                    Math.abs((shownRgb >> shift & 0xff) - (rgb >> shift & 0xff)) <= 8);
    }
}
