/*
 * Touch input as plain TouchEvent objects, which a screen reads with getTouchEvents and then
 * discards with clearEvents.
 */
package com.inglesdivino.framework.core;

import java.util.List;

public interface Input {
    class TouchEvent {
        /**
         * 0 down, 1 up, 2 dragged.
         */
        public int type;
        /**
         * In frame-buffer pixels.
         */
        public int x, y;

        public TouchEvent(int type, int x, int y) {
            this.type = type;
            this.x = x;
            this.y = y;
        }
    }

    List<TouchEvent> getTouchEvents();

    void clearEvents();
}
