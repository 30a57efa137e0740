/*
 * Counts alpha down linearly from 230 to 0 over the duration given to the constructor. update adds
 * the elapsed time and clamps alpha at 0, and reset starts the fade again.
 */
package com.calriNia.apples;

public class Fader {
	public int alpha = 230;
	float rate = 0f;
	float elapsed = 0;

	public Fader(float duration) {
		rate = 230f / duration;
	}

	public void reset() {
		alpha = 230;
		elapsed = 0;
	}

	public void update(float deltaTime) {
		elapsed += deltaTime;
		alpha = 230 - (int)(elapsed * rate);
		if (alpha < 0) alpha = 0;
	}
}
