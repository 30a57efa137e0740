/*
 * Shows the five stored scores as a list drawn from digit sprites, with a back button that returns
 * to the menu. The labels are built once from Settings.scores when the screen is created, so later
 * score changes appear only on a newly created screen. update reads and clears touch input, and
 * present only draws.
 */
package com.calriNia.apples;

import com.inglesdivino.framework.core.Game;
import com.inglesdivino.framework.core.Graphics;
import com.inglesdivino.framework.core.Input;
import com.inglesdivino.framework.core.Screen;

import java.util.List;

public class HighScoresScreen extends Screen {
	String[] labels = new String[5];

	public HighScoresScreen(Game game) {
		super(game);

		for (int i = 0; i < 5; i++) {
			// Example: slot 0 holding 120 gives the label "1. 120".
			labels[i] = (i + 1) + ". " + Settings.scores[i];
		}
	}

	@Override
	public void update(float deltaTime) {
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		game.getInput().clearEvents();

		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = touchEvents.get(i);
			// Only type 1 events act, and only inside the top-left 90 by 85 area that covers the
			// back button drawn by present.
			if (event.type == 1)
				if (event.x < 90 && event.y < 85) {
					if (Settings.soundEnabled)
						Assets.clickSound.play(1);
					game.setScreen(new MenuScreen(game));
					break;
				}
		}
	}

	// Draws the text using the digit glyphs of the numbers sprite sheet
	public void drawScoreText(Graphics g, String text, int x, int y) {
		int len = text.length();
		for (int i = 0; i < len; i++) {
			char character = text.charAt(i);

			// A space advances the pen by one digit width without drawing.
			if (character == ' ') {
				x += 40;
				continue;
			}

			int srcX = 0;
			int srcWidth = 0;
			if (character == '.') {
				srcX = 400;
				srcWidth = 20;
			} else {
				// Digits index 40-pixel cells of the sheet, so '7' reads from x 280; the dot sits
				// at x 400 and is only 20 wide.
				srcX = (character - '0') * 40;
				srcWidth = 40;
			}

			g.drawImageRegion(Assets.numbers, x, y, srcX, 0, srcWidth, 50, 255);
			x += srcWidth;
		}
	}

	@Override
	public void present(float deltaTime) {
		Graphics g = game.getGraphics();
		g.drawImage(Assets.background, 0, 0, 255);
		// The title is drawn twice, first in black one pixel lower and to the right, so the yellow
		// copy drawn on top gets a shadow.
		g.drawCenteredString(game.getString(R.string.weekly), 1, 480 + 1, 150, 480, 0xff000000, 30);
		g.drawCenteredString(game.getString(R.string.weekly), 0, 480, 150, 480, 0xffffff00, 30);
		int y = 185;
		for (int i = 0; i < 5; i++) {
			drawScoreText(g, labels[i], 20, y);
			y += 50;
		}
		g.drawImageRegion(Assets.buttons, 20, 7, 0, 210, 70, 70, 255);
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {

	}

	@Override
	public boolean onBackPressed() {
		game.setScreen(new MenuScreen(game));
		return true;
	}

}
