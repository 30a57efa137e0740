/*
 * Holds the game's shared images and sounds as static fields, so any screen can draw or play them
 * without passing them around. Every field starts null, and LoadScreen assigns all of them in its
 * update, so nothing may use them before that screen has run.
 */
package com.calriNia.apples;

import com.inglesdivino.framework.core.Pixmap;
import com.inglesdivino.framework.core.Sound;

public class Assets {
	public static Pixmap background;
	public static Pixmap logo;
	public static Pixmap progress;
	public static Pixmap progressBackground;
	public static Pixmap control;
	public static Pixmap buttons;
	public static Pixmap numbers;
	public static Pixmap ready;
	public static Pixmap gameOver;
	public static Pixmap snake;
	public static Pixmap topBasket;
	public static Pixmap botBasket;
	public static Pixmap rat;
	public static Pixmap rats;
	public static Pixmap speed;
	public static Pixmap ghost;
	public static Pixmap tongue;
	public static Pixmap tongueVertical;
	public static Pixmap tongueHorizontal;
	public static Pixmap cursor;
	public static Sound clickSound;
	public static Sound eatSound;
	public static Sound bittenSound;
	public static Sound whipSound;
	public static Sound punchSound;
}
