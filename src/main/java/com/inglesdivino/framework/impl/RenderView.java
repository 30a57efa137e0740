package com.inglesdivino.framework.impl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The render loop runs on its own thread while the surface exists. With no surface it does not
 * run, and frames can be stepped through frame.
 */
public class RenderView extends SurfaceView implements Runnable, SurfaceHolder.Callback {
    final GameActivity game;
    final Bitmap frameBuffer;
    final Rect dstRect = new Rect();
    volatile boolean running = false;
    Thread renderThread;

    public RenderView(GameActivity game, Bitmap frameBuffer) {
        super(game);
        this.game = game;
        this.frameBuffer = frameBuffer;
        getHolder().addCallback(this);
    }

    @Override
    public void run() {
        long startTime = System.nanoTime();
        while (running) {
            Canvas canvas = getHolder().lockCanvas();
            if (canvas == null)
                return;
            float deltaTime = (System.nanoTime() - startTime) / 1000000000f;
            startTime = System.nanoTime();
            frame(canvas, deltaTime);
            getHolder().unlockCanvasAndPost(canvas);
        }
    }

    /**
     * One frame: the current screen's update, then its present into the frame buffer, which is
     * drawn scaled to the canvas.
     */
    public synchronized void frame(Canvas canvas, float deltaTime) {
        game.getCurrentScreen().update(deltaTime);
        game.getCurrentScreen().present(deltaTime);
        canvas.getClipBounds(dstRect);
        canvas.drawBitmap(frameBuffer, null, dstRect, null);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        running = true;
        renderThread = new Thread(this);
        renderThread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        running = false;
        try {
            renderThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
