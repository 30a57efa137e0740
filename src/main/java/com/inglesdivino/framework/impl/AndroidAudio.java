/*
 * Loads asset files into one shared SoundPool that mixes at most 20 streams, and returns each as a
 * Sound lambda bound to its pool id; play uses the volume on both channels, priority 0, no loop
 * and normal rate.
 */
package com.inglesdivino.framework.impl;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.SoundPool;

import com.inglesdivino.framework.core.Audio;
import com.inglesdivino.framework.core.Sound;

import java.io.IOException;

public class AndroidAudio implements Audio {
    final AssetManager assets;
    final SoundPool soundPool = new SoundPool.Builder().setMaxStreams(20).build();

    public AndroidAudio(AssetManager assets) {
        this.assets = assets;
    }

    @Override
    public Sound newSound(String fileName) {
        // A missing or unreadable asset becomes a RuntimeException naming the file.
        try (AssetFileDescriptor descriptor = assets.openFd(fileName)) {
            final int soundId = soundPool.load(descriptor, 0);
            return volume -> soundPool.play(soundId, volume, volume, 0, 0, 1);
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load '" + fileName + "'", e);
        }
    }
}
