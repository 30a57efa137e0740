/*
 * A board item at a grid cell, with its pixel position set once at construction at 32 pixels per
 * cell.
 */
package com.calriNia.apples;

public class GridItem {
    public int col, row, pixelX, pixelY, kind, timer = 0;

    public GridItem(int col, int row, int kind) {
        this.col = col;
        this.row = row;
        this.pixelX = col * 32;
        this.pixelY = row * 32;
        this.kind = kind;
    }
}
