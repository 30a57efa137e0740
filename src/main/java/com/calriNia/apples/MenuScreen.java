/*
 * Runs the main menu: a sound toggle at the top left and two stacked text buttons, start and high
 * scores, inside a framed box. update turns touch events into either actions or a pressed look,
 * and present draws a pressed button shifted by 5 pixels. Settings are saved when the screen is
 * paused.
 */
package com.calriNia.apples;

import com.inglesdivino.framework.core.Game;
import com.inglesdivino.framework.core.Graphics;
import com.inglesdivino.framework.core.Input;
import com.inglesdivino.framework.core.Screen;
import com.inglesdivino.framework.impl.GameActivity;

import java.util.List;

public class MenuScreen extends Screen {
	public MenuScreen(Game game) {
		super(game);
		// Needs a GameActivity. A failed cast or call is printed and skipped so the menu still
		// opens.
		try {
			((GameActivity) game).onMainMenu();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Edges are excluded: with x 60 and width 360, only touch x from 61 to 418 counts.
	 */
	private boolean hitTest(Input.TouchEvent event, int x, int y, int width, int height) {
		return event.x > x && event.x < x + width - 1 && event.y > y
				&& event.y < y + height - 1;
	}

	@Override
	public void pause() {
		game.getSettings().save();
	}

	int startOffset = 0;
	int scoresOffset = 0;
	int soundOffset = 0;

	@Override
	public void update(float deltaTime) {
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		game.getInput().clearEvents();

		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = touchEvents.get(i);
			// Type 1 events trigger the button under the touch; the three areas do not overlap, so
			// at most one applies.
			if (event.type == 1) {

				if (hitTest(event, 20, 8, 70, 70)) {
					Settings.soundEnabled = !Settings.soundEnabled;
					if (Settings.soundEnabled)
						Assets.clickSound.play(1);
				} else if (hitTest(event, 60, 415, 360, 70)) {
					// Returning right after setScreen leaves the remaining events in this batch
					// unhandled by the replaced screen.
					game.setScreen(new GameScreen(game));
					if (Settings.soundEnabled)
						Assets.clickSound.play(1);
					return;
				} else if (hitTest(event, 60, 485, 360, 70)) {
					game.setScreen(new HighScoresScreen(game));
					if (Settings.soundEnabled)
						Assets.clickSound.play(1);
					return;
				}

				// A release that does not switch screens clears every pressed offset.
				startOffset = 0;
				scoresOffset = 0;
				soundOffset = 0;
			} else if (event.type == 0) {
				// Type 0 events clear the offsets and then set 5 on the button under the touch.
				startOffset = 0;
				scoresOffset = 0;
				soundOffset = 0;

				if (hitTest(event, 20, 8, 70, 70))
					soundOffset = 5;

				if (hitTest(event, 60, 415, 360, 70))
					startOffset = 5;

				if (hitTest(event, 60, 485, 360, 70))
					scoresOffset = 5;
			}
		}
	}

	@Override
	public void present(float deltaTime) {
		Graphics g = game.getGraphics();
		g.drawImage(Assets.background, 0, 0, 255);
		g.drawImage(Assets.logo, 60, 125, 255);
		// The box from y 415 to 555 spans both 70-pixel hit areas, split by the line at y 485.
		g.drawFramedRect(60, 415, 360, 140, 0xff000000, 0x6f007f0e, 255);
		g.drawLine(60, 485, 420, 485, 0xff000000);
		g.drawCenteredString(game.getString(R.string.start), 0 + startOffset + 1,
				480 + startOffset + 1, 462 + startOffset + 1, 480, 0xff000000,
				30);
		g.drawCenteredString(game.getString(R.string.start), 0 + startOffset, 480 + startOffset,
				462 + startOffset, 480, 0xffffff00, 30);
		g.drawCenteredString(game.getString(R.string.highscores), 0 + scoresOffset + 1,
				480 + scoresOffset + 1, 528 + scoresOffset + 1, 480,
				0xff000000, 30);
		g.drawCenteredString(game.getString(R.string.highscores), 0 + scoresOffset,
				480 + scoresOffset, 528 + scoresOffset, 480, 0xffffff00, 30);
		// The sheet region at x 0 is drawn while sound is on, and the region at x 70 while it is
		// off.
		if (Settings.soundEnabled)
			g.drawImageRegion(Assets.buttons, 20 + soundOffset, 8 + soundOffset, 0, 0, 70,
					70, 255);
		else
			g.drawImageRegion(Assets.buttons, 20 + soundOffset, 8 + soundOffset, 70, 0, 70,
					70, 255);
	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {

	}

	@Override
	public boolean onBackPressed() {
		// Returning false reports the back press as not handled by this screen.
		return false;
	}
}
