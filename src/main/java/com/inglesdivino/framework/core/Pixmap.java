/*
 * Holds a decoded Android Bitmap so the Graphics calls can draw it.
 */
package com.inglesdivino.framework.core;

import android.graphics.Bitmap;

public class Pixmap {
    public final Bitmap bitmap;

    public Pixmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
