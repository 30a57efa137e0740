/*
 * A loaded sound effect; each play call starts it at the given volume.
 */
package com.inglesdivino.framework.core;

public interface Sound {
    void play(float volume);
}
