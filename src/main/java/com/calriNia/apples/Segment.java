/*
 * Holds one body cell of the snake: its grid position, the direction it faces and the shape type
 * that Snake.move assigns.
 */
package com.calriNia.apples;

public class Segment {
    public int heading;
    public int type;
    public int x;
    public int y;

    public Segment(int x, int y, int type, int heading) {
        this.x = x;
        this.y = y;
        this.type = 5;
        this.heading = heading;
    }
}
