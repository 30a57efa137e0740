/*
 * Draws onto a Canvas that wraps the fixed frame buffer, so all coordinates are frame-buffer
 * pixels. One Paint and two Rects are shared by every call; each draw first runs paint(), which
 * resets the Paint, so no style or text setting carries over from the previous draw.
 */
package com.inglesdivino.framework.impl;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.inglesdivino.framework.core.Graphics;
import com.inglesdivino.framework.core.Pixmap;

import java.io.IOException;
import java.io.InputStream;

public class AndroidGraphics implements Graphics {
    final AssetManager assets;
    final Bitmap frameBuffer;
    final Canvas canvas;
    final Paint paint = new Paint();
    final Rect srcRect = new Rect();
    final Rect dstRect = new Rect();

    public AndroidGraphics(AssetManager assets, Bitmap frameBuffer) {
        this.assets = assets;
        this.frameBuffer = frameBuffer;
        this.canvas = new Canvas(frameBuffer);
    }

    @Override
    public Pixmap newPixmap(String fileName, PixmapFormat format) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB565 picks RGB_565; any other value, ARGB4444 or null, picks ARGB_4444.
        options.inPreferredConfig = format == PixmapFormat.RGB565 ? Bitmap.Config.RGB_565
                : Bitmap.Config.ARGB_4444;
        try (InputStream in = assets.open(fileName)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            // decodeStream returns null for data it cannot decode; throwing here keeps a Pixmap
            // from wrapping null.
            if (bitmap == null)
                throw new RuntimeException("Couldn't decode '" + fileName + "'");
            return new Pixmap(bitmap);
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load '" + fileName + "'", e);
        }
    }

    /**
     * setAlpha after setColor overrides the colour's own alpha byte, which is why callers that
     * want it pass Color.alpha(color).
     */
    private Paint paint(int color, int alpha) {
        paint.reset();
        paint.setColor(color);
        paint.setAlpha(alpha);
        return paint;
    }

    @Override
    public void drawLine(int x, int y, int x2, int y2, int color) {
        canvas.drawLine(x, y, x2, y2, paint(color, Color.alpha(color)));
    }

    @Override
    public void fillRect(int x, int y, int width, int height, int color, int alpha) {
        canvas.drawRect(x, y, x + width, y + height, paint(color, alpha));
    }

    @Override
    public void drawFramedRect(int x, int y, int width, int height, int borderColor, int fillColor, int alpha) {
        // The fill's alpha is scaled, not replaced: fill alpha 200 with alpha 128 gives 200 * 128
        // / 255 = 100 in integer division; the border below takes alpha as is.
        canvas.drawRect(x, y, x + width, y + height, paint(fillColor, Color.alpha(fillColor) * alpha / 255));
        // paint() has just reset the style to fill, so STROKE and the 2-pixel width must be set
        // after it for the border pass.
        paint(borderColor, alpha).setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        canvas.drawRect(x, y, x + width, y + height, paint);
    }

    @Override
    public void drawImage(Pixmap pixmap, int x, int y, int alpha) {
        canvas.drawBitmap(pixmap.bitmap, x, y, paint(Color.BLACK, alpha));
    }

    @Override
    public void drawImageRegion(Pixmap pixmap, int x, int y, int srcX, int srcY, int srcWidth, int srcHeight, int alpha) {
        srcRect.set(srcX, srcY, srcX + srcWidth, srcY + srcHeight);
        // The destination takes the source's size, so the region is copied unscaled: srcX 32 and
        // srcWidth 16 read from 32 up to 48 and land from x up to x + 16.
        dstRect.set(x, y, x + srcWidth, y + srcHeight);
        canvas.drawBitmap(pixmap.bitmap, srcRect, dstRect, paint(Color.BLACK, alpha));
    }

    @Override
    public void drawString(String text, int x, int y, int color, int size) {
        paint(color, Color.alpha(color)).setAntiAlias(true);
        paint.setTextSize(size);
        canvas.drawText(text, x, y, paint);
    }

    @Override
    public void drawCenteredString(String text, int left, int right, int y, int width, int color, int size) {
        paint(color, Color.alpha(color)).setAntiAlias(true);
        paint.setTextSize(size);
        float textWidth = paint.measureText(text);
        if (textWidth > width)
            paint.setTextSize(size * width / textWidth);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, (left + right) / 2f, y, paint);
    }

    @Override
    public int getWidth() {
        return frameBuffer.getWidth();
    }
}
