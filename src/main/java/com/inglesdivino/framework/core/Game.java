package com.inglesdivino.framework.core;

import com.calriNia.apples.Settings;

public interface Game {
    Input getInput();

    Graphics getGraphics();

    Audio getAudio();

    Settings getSettings();

    /**
     * Pauses and disposes the current screen, then resumes the new one.
     */
    void setScreen(Screen screen);

    String getString(int resId);
}
