/*
 * Tests Settings against a real preferences file named "test". Scores, sound and control are
 * static, so each test sets the ones it reads first. Today's weekday is chosen by moving the
 * default time zone, which is put back after every test.
 */
package com.calriNia.apples;

import static org.junit.Assert.*;

import android.content.SharedPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    final TimeZone zone = TimeZone.getDefault();
    final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("test", 0);
    final Settings settings = new Settings(prefs);

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Moves the default time zone by whole days until today is the given day of the week. */
    void today(int dayOfWeek) {
        TimeZone.setDefault(new SimpleTimeZone(0, "day"));
        // Reads today's weekday at offset 0 and counts days forward: on a Friday (6), Wednesday
        // (4) needs (4 - 6 + 7) % 7 = 5 days, an offset of 5 * 86400000 ms.
        int days = (dayOfWeek - Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 7) % 7;
        TimeZone.setDefault(new SimpleTimeZone(days * 86400000, "day"));
    }

    @Test
    public void saveThenLoadKeepsSoundControlAndScores() {
        today(Calendar.WEDNESDAY);
        Settings.soundEnabled = false;
        Settings.control = 1;
        Settings.scores = new int[] {90, 70, 50, 0, 0};
        settings.save();
        Settings.soundEnabled = true;
        Settings.control = 3;
        Settings.scores = new int[5];
        settings.load();
        assertFalse(Settings.soundEnabled);
        assertEquals(1, Settings.control);
        assertArrayEquals(new int[] {90, 70, 50, 0, 0}, Settings.scores);
    }

    @Test
    public void addScoreKeepsOrderTiesGoBelowLowScoresDrop() {
        Settings.scores = new int[] {50, 40, 30, 20, 10};
        Settings.addScore(35);
        assertArrayEquals(new int[] {50, 40, 35, 30, 20}, Settings.scores);
        // A tie goes below the existing 40, pushing 20 out; 30 equals the lowest kept score and is
        // dropped.
        Settings.addScore(40);
        assertArrayEquals(new int[] {50, 40, 40, 35, 30}, Settings.scores);
        Settings.addScore(30);
        assertArrayEquals(new int[] {50, 40, 40, 35, 30}, Settings.scores);
        assertEquals(50, Settings.bestScore());
    }

    @Test
    public void mondayResetHappensOnce() {
        today(Calendar.SUNDAY);
        Settings.scores = new int[] {90, 70, 50, 0, 0};
        settings.save();
        settings.load();
        settings.save();
        // On Monday the first load clears the scores; a score added after that survives a save and
        // load the same Monday, so the reset happens once.
        today(Calendar.MONDAY);
        settings.load();
        assertArrayEquals(new int[5], Settings.scores);
        Settings.addScore(30);
        settings.save();
        settings.load();
        assertArrayEquals(new int[] {30, 0, 0, 0, 0}, Settings.scores);
    }
}
