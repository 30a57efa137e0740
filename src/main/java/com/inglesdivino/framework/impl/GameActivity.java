package com.inglesdivino.framework.impl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.calriNia.apples.Settings;
import com.inglesdivino.framework.core.Audio;
import com.inglesdivino.framework.core.Game;
import com.inglesdivino.framework.core.Graphics;
import com.inglesdivino.framework.core.Input;
import com.inglesdivino.framework.core.Screen;

/**
 * The game's activity: a 480 x 725 frame buffer (an 85 px HUD band over the 480 x 640 board)
 * drawn scaled to its RenderView, whose loop steps the current screen.
 */
public abstract class GameActivity extends Activity implements Game {
    public static boolean actionPending = false;
    public static int retryCount = 0;
    RenderView renderView;
    Graphics graphics;
    Audio audio;
    Input input;
    Settings settings;
    Screen screen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bitmap frameBuffer = Bitmap.createBitmap(480, 725, Bitmap.Config.RGB_565);
        renderView = new RenderView(this, frameBuffer);
        graphics = new AndroidGraphics(getAssets(), frameBuffer);
        audio = new AndroidAudio(getAssets());
        input = new AndroidInput(renderView, 480, 725);
        settings = new Settings(getPreferences(MODE_PRIVATE));
        screen = getStartScreen();
        setContentView(renderView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        synchronized (renderView) {
            screen.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        synchronized (renderView) {
            screen.pause();
        }
    }

    @Override
    public void onBackPressed() {
        synchronized (renderView) {
            if (screen.onBackPressed())
                return;
        }
        super.onBackPressed();
    }

    public abstract Screen getStartScreen();

    public Screen getCurrentScreen() {
        return screen;
    }

    @Override
    public void setScreen(Screen screen) {
        this.screen.pause();
        this.screen.dispose();
        screen.resume();
        this.screen = screen;
    }

    @Override
    public Input getInput() {
        return input;
    }

    @Override
    public Graphics getGraphics() {
        return graphics;
    }

    @Override
    public Audio getAudio() {
        return audio;
    }

    @Override
    public Settings getSettings() {
        return settings;
    }

    /**
     * Called as each game opens.
     */
    public void prepareGame() {
    }

    /**
     * Called as the main menu opens.
     */
    public void onMainMenu() {
    }

    /**
     * Called on the UI thread while actionPending is set.
     */
    public void update() {
    }
}
