package com.calriNia.apples;

import com.inglesdivino.framework.core.Screen;
import com.inglesdivino.framework.impl.GameActivity;

public class SnakeVsRats extends GameActivity {
    @Override
    public Screen getStartScreen() {
        // LoadScreen must come first: it fills Assets and loads Settings, which every later screen
        // uses.
        return new LoadScreen(this);
    }

    public void scheduleInterstitial() {
        // showInterstitial() runs on the UI thread, so this may be called from any thread.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SnakeVsRats.this.showInterstitial();
            }
        });
    }
}
