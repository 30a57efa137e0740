package com.inglesdivino.framework.impl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.calriNia.apples.Settings;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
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
    public static boolean interstitialPending = false;
    public static int retryCount = 0;
    RenderView renderView;
    Graphics graphics;
    Audio audio;
    Input input;
    Settings settings;
    Screen screen;
    AdView adView;
    InterstitialAd interstitialAd;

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
        adView = new AdView(this);
        adView.loadAd(new AdRequest.Builder().build());
        interstitialAd = new InterstitialAd(this);
        FrameLayout layout = new FrameLayout(this);
        layout.addView(renderView);
        layout.addView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(layout);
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
     * Called as each game opens: hides the banner, which would cover the board, and loads an
     * interstitial unless one is loaded.
     */
    public void prepareGame() {
        runOnUiThread(() -> {
            adView.setVisibility(View.GONE);
            if (!interstitialAd.isLoaded())
                interstitialAd.loadAd(new AdRequest.Builder().build());
        });
    }

    /**
     * Called as the main menu opens, on the render loop's thread: shows the banner below it.
     */
    public void onMainMenu() {
        runOnUiThread(() -> adView.setVisibility(View.VISIBLE));
    }

    /**
     * Called on the UI thread while interstitialPending is set: shows the loaded interstitial
     * and clears the flag, or loads one and leaves the flag for the next retry.
     */
    public void showInterstitial() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            interstitialPending = false;
        } else
            interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
