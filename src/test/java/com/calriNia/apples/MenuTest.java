/*
 * The sound button at (50, 40) flips the static sound flag and its icon's colour, and an activity
 * pause writes it out; Start and High Scores open their screens, and back finishes the app.
 */
package com.calriNia.apples;

import static org.junit.Assert.*;

import org.junit.Test;

public class MenuTest extends AppHarness {
    @Test
    public void soundButtonTogglesSoundAndPauseSavesIt() {
        start();
        tap(50, 40);
        assertFalse(Settings.soundEnabled);
        assertShows(0x757575, 30, 20);
        controller.pause();
        // The default is true, so reading false shows the pause saved it.
        assertFalse(app.getPreferences(0).getBoolean("soundEnabled", true));
        tap(50, 40);
        assertTrue(Settings.soundEnabled);
        assertShows(0x43a047, 30, 20);
    }

    @Test
    public void startOpensTheGame() {
        start();
        tap(240, 450);
        assertTrue(app.getCurrentScreen() instanceof GameScreen);
    }

    @Test
    public void highScoresOpensTheScores() {
        start();
        tap(240, 520);
        assertTrue(app.getCurrentScreen() instanceof HighScoresScreen);
    }

    @Test
    public void backLeavesTheApp() {
        start();
        back();
        assertTrue(app.isFinishing());
    }
}
