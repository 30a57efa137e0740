/*
 * Feeds a list that the UI thread fills and the game reads, each access under the list's own lock.
 * getTouchEvents returns a copy, so the reader can walk it while touches keep arriving, and events
 * stay queued until clearEvents.
 */
package com.inglesdivino.framework.impl;

import android.view.MotionEvent;
import android.view.View;

import com.inglesdivino.framework.core.Input;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes the view's touches on the UI thread and scales them to the frame buffer.
 */
public class AndroidInput implements Input, View.OnTouchListener {
    final List<TouchEvent> buffer = new ArrayList<>();
    final int width, height;

    public AndroidInput(View view, int width, int height) {
        this.width = width;
        this.height = height;
        view.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int type;
        // Cancel counts as an up, so an interrupted gesture still ends; other actions, such as
        // extra pointers, are consumed without an event.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                type = 0;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                type = 1;
                break;
            case MotionEvent.ACTION_MOVE:
                type = 2;
                break;
            default:
                return true;
        }
        synchronized (buffer) {
            // Scales view pixels to the frame buffer and truncates: a 960-pixel-wide view and
            // width 480 turn x 501 into 250.
            buffer.add(new TouchEvent(type, (int) (event.getX() * width / view.getWidth()),
                    (int) (event.getY() * height / view.getHeight())));
        }
        return true;
    }

    @Override
    public List<TouchEvent> getTouchEvents() {
        synchronized (buffer) {
            return new ArrayList<>(buffer);
        }
    }

    @Override
    public void clearEvents() {
        synchronized (buffer) {
            buffer.clear();
        }
    }
}
