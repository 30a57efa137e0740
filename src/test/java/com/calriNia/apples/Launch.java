package com.calriNia.apples;

import android.graphics.Bitmap;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README): launches SnakeVsRats in Robolectric, steps its frames, taps
 * Start and the first touch of the game, and saves what each step shows in target/frames.
 */
public class Launch extends AppHarness {
    @Test
    public void run() throws Exception {
        start();
        show("menu");
        tap(240, 450);
        show("ready");
        tap(240, 300);
        run(2);
        show("running");
    }

    void show(String name) throws Exception {
        File file = new File("target/frames/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            shown.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(name + ": " + app.getCurrentScreen().getClass().getSimpleName() + ", " + file);
    }
}
