package com.inglesdivino.framework.core;

public interface Audio {
    /**
     * Loads a sound from the assets.
     */
    Sound newSound(String fileName);
}
