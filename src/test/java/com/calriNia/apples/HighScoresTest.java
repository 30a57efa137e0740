/*
 * Opens the high scores from the menu at (240, 520) over five known scores, then checks the
 * labels, the pixels and both ways back to the menu.
 */
package com.calriNia.apples;

import static org.junit.Assert.*;

import org.junit.Test;

public class HighScoresTest extends AppHarness {
    void open() {
        start();
        Settings.scores = new int[] {50, 40, 30, 20, 10};
        tap(240, 520);
        frame(0);
    }

    @Test
    public void labelsComeFromTheScores() {
        open();
        HighScoresScreen screen = (HighScoresScreen) app.getCurrentScreen();
        assertArrayEquals(new String[] {"1. 50", "2. 40", "3. 30", "4. 20", "5. 10"}, screen.labels);
        // "1. 50": the 5 of the numbers strip stands at x 120 of the first row, y 185
        assertShows(0x9ccc65, 122, 188);
        assertShows(0xe53935, 30, 15);
    }

    @Test
    public void backCornerAndBackKeyReturnToTheMenu() {
        open();
        tap(40, 40);
        assertTrue(app.getCurrentScreen() instanceof MenuScreen);
        // Reopened, the back key returns to the menu instead of finishing the app, unlike on the
        // menu itself.
        tap(240, 520);
        back();
        assertTrue(app.getCurrentScreen() instanceof MenuScreen);
        assertFalse(app.isFinishing());
    }
}
