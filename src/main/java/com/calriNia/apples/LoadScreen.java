/*
 * Loads every image and sound into Assets and loads the stored settings, then moves straight to
 * the menu, all within a single update call. The work finishes before update returns and the
 * screen is replaced, so present has nothing to draw. Back presses report handled and do nothing.
 */
package com.calriNia.apples;

import com.inglesdivino.framework.core.Game;
import com.inglesdivino.framework.core.Graphics;
import com.inglesdivino.framework.core.Screen;

public class LoadScreen extends Screen {
	public LoadScreen(Game game) {
		super(game);
	}

	@Override
	public void update(float deltaTime) {
		Graphics g = game.getGraphics();

		// Only the background uses RGB565, which has no alpha channel; every other image uses
		// ARGB4444, which keeps its transparent areas.
		Assets.background = g.newPixmap("image/background.png",
				Graphics.PixmapFormat.RGB565);
		Assets.logo = g.newPixmap("image/logo.png", Graphics.PixmapFormat.ARGB4444);
		Assets.progress = g.newPixmap("image/progress.png", Graphics.PixmapFormat.ARGB4444);
		Assets.progressBackground = g.newPixmap("image/bg_progress.png",
				Graphics.PixmapFormat.ARGB4444);
		Assets.control = g.newPixmap("image/control.png", Graphics.PixmapFormat.ARGB4444);
		Assets.buttons = g.newPixmap("image/buttons.png", Graphics.PixmapFormat.ARGB4444);
		Assets.numbers = g.newPixmap("image/numbers.png", Graphics.PixmapFormat.ARGB4444);
		Assets.ready = g.newPixmap("image/ready.png",
				Graphics.PixmapFormat.ARGB4444);
		Assets.gameOver = g.newPixmap("image/gameover.png",
				Graphics.PixmapFormat.ARGB4444);
		Assets.snake = g.newPixmap("image/snake.png", Graphics.PixmapFormat.ARGB4444);
		Assets.topBasket = g.newPixmap("image/top_basket.png",
				Graphics.PixmapFormat.ARGB4444);
		Assets.botBasket = g.newPixmap("image/bot_basket.png",
				Graphics.PixmapFormat.ARGB4444);
		Assets.tongueHorizontal = g.newPixmap("image/tongue_hor.png",
				Graphics.PixmapFormat.ARGB4444);
		Assets.tongueVertical = g.newPixmap("image/tongue_ver.png",
				Graphics.PixmapFormat.ARGB4444);
		Assets.rat = g.newPixmap("image/rat.png", Graphics.PixmapFormat.ARGB4444);
		Assets.rats = g.newPixmap("image/rats.png", Graphics.PixmapFormat.ARGB4444);
		Assets.speed = g.newPixmap("image/speed.png", Graphics.PixmapFormat.ARGB4444);
		Assets.ghost = g.newPixmap("image/ghost.png", Graphics.PixmapFormat.ARGB4444);
		Assets.tongue = g.newPixmap("image/tongue.png", Graphics.PixmapFormat.ARGB4444);
		Assets.cursor = g.newPixmap("image/cursor.png", Graphics.PixmapFormat.ARGB4444);

		Assets.clickSound = game.getAudio().newSound("audio/click.mp3");
		Assets.eatSound = game.getAudio().newSound("audio/eat.mp3");
		Assets.bittenSound = game.getAudio().newSound("audio/bitten.mp3");
		Assets.whipSound = game.getAudio().newSound("audio/whip.mp3");
		Assets.punchSound = game.getAudio().newSound("audio/punch.mp3");
		
		// Settings are loaded before the menu opens, so the menu and the high-score screen see the
		// stored sound flag and scores.
		game.getSettings().load();
		// Switching screens last ensures every Assets field is set before another screen can use
		// it.
		game.setScreen(new MenuScreen(game));
	}

	@Override
	public void present(float deltaTime) {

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
		return true;
	}

}
