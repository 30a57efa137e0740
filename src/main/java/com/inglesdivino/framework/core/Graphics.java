package com.inglesdivino.framework.core;

public interface Graphics {
    enum PixmapFormat {
        ARGB4444, RGB565
    }

    /**
     * Loads a PNG from the assets.
     */
    Pixmap newPixmap(String fileName, PixmapFormat format);

    void drawLine(int x, int y, int x2, int y2, int color);

    /**
     * alpha replaces the colour's own alpha.
     */
    void fillRect(int x, int y, int width, int height, int color, int alpha);

    /**
     * Fills with fillColor, its alpha scaled by alpha, inside a border of borderColor.
     */
    void drawFramedRect(int x, int y, int width, int height, int borderColor, int fillColor, int alpha);

    void drawImage(Pixmap pixmap, int x, int y, int alpha);

    void drawImageRegion(Pixmap pixmap, int x, int y, int srcX, int srcY, int srcWidth, int srcHeight, int alpha);

    /**
     * y is the baseline.
     */
    void drawString(String text, int x, int y, int color, int size);

    /**
     * Centred between left and right on baseline y, shrunk to fit width.
     */
    void drawCenteredString(String text, int left, int right, int y, int width, int color, int size);

    int getWidth();
}
