/*
 * Keeps the sound flag, control choice and five best scores in static fields and persists them
 * through SharedPreferences. The constructor must run before load or save, because both use the
 * preferences object it stores. Scores are kept in descending order and are cleared on a Monday
 * load unless the stored updated flag shows that Monday was already handled.
 */
package com.calriNia.apples;

import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.Calendar;

public class Settings {
	public static boolean soundEnabled = true;
	public static int control = 2;
	public static int[] scores = { 0, 0, 0, 0, 0 };
	static SharedPreferences prefs;
	static int lastDay = 0;
	public boolean updated = true;

	public Settings(SharedPreferences prefs) {
		Settings.prefs = prefs;
	}

	/**
	 * Example: adding 50 to 90,60,40,0,0 gives 90,60,50,40,0; a score that only ties or beats no
	 * entry is not kept.
	 */
	public static void addScore(int score) {
		for (int i = 0; i < 5; i++) {
			if (scores[i] < score) {
				for (int j = 4; j > i; j--)
					scores[j] = scores[j - 1];
				scores[i] = score;
				break;
			}
		}
	}

	public static int bestScore() {
		return scores[0];
	}

	public void load() {
		soundEnabled = prefs.getBoolean("soundEnabled", true);
		updated = prefs.getBoolean("updated", true);
		control = prefs.getInt("control", control);

		// updated stays true through the Monday after a reset and becomes false on any other day,
		// so the next Monday resets again.
		int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);

		// Scores are reset once every Monday
		if (today == Calendar.MONDAY && !updated) {
			for (int i = 0; i < 5; i++)
				scores[i] = 0;
			updated = true;
			save();
		} else {
			if (today != Calendar.MONDAY)
				updated = false;

			String[] values = prefs.getString("scores", "0,0,0,0,0").split(",");
			for (int i = 0; i < 5; i++)
				scores[i] = Integer.valueOf(values[i]);
		}
	}

	public void save() {
		SharedPreferences.Editor editor = prefs.edit();

		editor.putBoolean("soundEnabled", soundEnabled);
		editor.commit();

		editor.putBoolean("updated", updated);
		editor.commit();

		editor.putInt("control", control);
		editor.commit();

		// Arrays.toString gives "[90, 60, 50, 40, 0]"; removing the brackets and spaces yields the
		// comma list that load splits.
		final String scoresString = Arrays.toString(scores);
		editor.putString("scores", scoresString.replaceAll("[\\[\\]\\s]", ""));
		editor.commit();
	}
}
