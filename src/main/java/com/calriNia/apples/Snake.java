/*
 * Models the snake as a list of segments with the head at index 0, starting three cells long at
 * column 3 and facing up. queueTurn buffers direction changes in queuedTurns, which move never
 * reads. move shifts the body one cell forward and wraps the head around the board, while grow,
 * isSegmentAt and hitsSelf support eating and collision checks.
 */
package com.calriNia.apples;

import java.util.ArrayList;
import java.util.List;

public class Snake {
	public List<Segment> segments;
	public List<Integer> queuedTurns;
	// 0 = up, 1 = left, 2 = down, 3 = right
	public int direction;
	public int turnDirection;

	public Snake() {
		segments = new ArrayList<Segment>();
		queuedTurns = new ArrayList<Integer>();
		direction = 0;
		segments.add(new Segment(3, 6, 5, 0));
		segments.add(new Segment(3, 7, 5, 0));
		segments.add(new Segment(3, 8, 5, 0));
	}

	/**
	 * The new tail shares the old tail's cell, so the snake shows its extra length only after the
	 * next move separates the two.
	 */
	public void grow() {
		Segment end = segments.get(segments.size() - 1);
		segments.add(new Segment(end.x, end.y, end.type, end.heading));
	}

	/**
	 * Compares against the last queued turn, or the current direction if none is queued, so a
	 * repeat or a reversal (a difference of 2, such as up 0 and down 2) is dropped.
	 */
	public void queueTurn(int direction) {
		int lastDirection = this.direction;
		if (queuedTurns.size() > 0)
			lastDirection = queuedTurns.get(queuedTurns.size() - 1);

		if (direction == lastDirection)
			return;

		if (Math.abs(direction - lastDirection) == 2)
			return;

		queuedTurns.add(direction);

	}

	/**
	 * Returns true only when at least two segments share the cell; a single segment there is not
	 * enough.
	 */
	public boolean isSegmentAt(int x, int y) {
		int len = segments.size();
		int hits = 0;
		for (int i = 0; i < len; i++) {
			Segment segment = segments.get(i);
			if (segment.x == x && segment.y == y) {
				hits++;
				if (hits > 1)
					return true;
			}
		}

		return false;
	}

	public void move() {
		Segment head = segments.get(0);
		int dx = 0, dy = 0;

		// The head's type records the bend toward turnDirection: moving up with turnDirection 3
		// sets 2. Without a bend the type is 5 while vertical and 4 while horizontal.
		if (direction == 0) {
			if (turnDirection == 3)
				head.type = 2;
			else if (turnDirection == 1)
				head.type = 3;
			else
				head.type = 5;
			dx = 0;
			dy = -1;
		} else if (direction == 1) {
			if (turnDirection == 0)
				head.type = 1;
			else if (turnDirection == 2)
				head.type = 2;
			else
				head.type = 4;
			dx = -1;
			dy = 0;

		} else if (direction == 2) {
			if (turnDirection == 3)
				head.type = 1;
			else if (turnDirection == 1)
				head.type = 0;
			else
				head.type = 5;
			dx = 0;
			dy = 1;
		} else if (direction == 3) {
			if (turnDirection == 0)
				head.type = 0;
			else if (turnDirection == 2)
				head.type = 3;
			else
				head.type = 4;
			dx = 1;
			dy = 0;
		}

		head.heading = direction;

		// Segments are copied from the back, so each one takes its predecessor's values before the
		// head moves.
		for (int i = segments.size() - 1; i > 0; i--) {
			Segment previous = segments.get(i - 1);
			Segment current = segments.get(i);
			current.x = previous.x;
			current.y = previous.y;
			current.type = previous.type;
			current.heading = previous.heading;
		}

		// Example: a head at x 14 moving right reaches 15 and wraps to 0.
		head.x += dx;
		head.y += dy;

		// Wrap around the 15 x 20 board
		if (head.x < 0)
			head.x = 14;
		else if (head.x > 14)
			head.x = 0;

		if (head.y < 0)
			head.y = 19;
		else if (head.y > 19)
			head.y = 0;
	}

	public boolean hitsSelf() {
		int len = segments.size();
		Segment head = segments.get(0);
		for (int i = 1; i < len; i++) {
			Segment segment = segments.get(i);

			if (segment.x == head.x && segment.y == head.y) {
				return true;
			}
		}

		return false;
	}

}
