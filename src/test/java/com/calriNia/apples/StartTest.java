/*
 * Launches the app and checks that each public static Assets field is loaded, that soundEnabled,
 * set false first, reads true from empty preferences, and that the menu is current and drawn.
 */
package com.calriNia.apples;

import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest extends AppHarness {
    @Test
    public void launchLoadsAssetsAndSettingsThenOpensTheMenu() throws Exception {
        Settings.soundEnabled = false;
        start();
        for (java.lang.reflect.Field field : Assets.class.getFields())
            assertNotNull(field.getName(), field.get(null));
        assertTrue("loaded from the empty preferences", Settings.soundEnabled);
        assertTrue(app.getCurrentScreen() instanceof MenuScreen);
        assertShows(0x43a047, 30, 20);
        assertShows(0xd9822b, 70, 135);
    }
}
