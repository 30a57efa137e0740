/*
 * Drives GameActivity by taps to check that the banner shows on the menus and hides in play, and
 * that retries raise interstitialPending at a set count and the next retry shows the interstitial.
 * retryCount and interstitialPending are static, so they outlive each test.
 */
package com.inglesdivino.framework.impl;

import static org.junit.Assert.*;

import android.view.View;

import com.calriNia.apples.AppHarness;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;

public class AdsTest extends AppHarness {
    /**
     * Resets the static counters so an earlier test's retries don't count here.
     */
    @Before
    public void noRetriesYet() {
        GameActivity.retryCount = 0;
        GameActivity.interstitialPending = false;
    }

    int banner() {
        return ((GameActivity) app).adView.getVisibility();
    }

    InterstitialAd interstitial() {
        return ((GameActivity) app).interstitialAd;
    }

    /**
     * Ends the game by biting itself, then taps two points to play again.
     */
    void retry() {
        biteSelf();
        tap(240, 520);
        tap(240, 300);
    }

    @Test
    public void bannerOnTheMenusAndAnInterstitialAfterEverySixthRetry() {
        start();
        assertEquals(View.VISIBLE, banner());
        tap(240, 450);
        tap(240, 300);
        assertEquals(View.GONE, banner());
        assertTrue(interstitial().isLoaded());
        for (int i = 0; i < 5; i++)
            retry();
        assertFalse(GameActivity.interstitialPending);
        // The sixth retry only raises the flag; the loaded interstitial stays unshown.
        retry();
        assertTrue(GameActivity.interstitialPending);
        assertTrue(interstitial().isLoaded());
        // The seventh retry shows it and lowers the flag; retryCount then reads 6.
        retry();
        assertFalse(GameActivity.interstitialPending);
        assertFalse("shown and used up", interstitial().isLoaded());
        assertEquals(6, GameActivity.retryCount);
        pauseThenQuit();
        assertEquals(View.VISIBLE, banner());
    }

    @Test
    public void withNoneLoadedTheFlagStaysUpUntilTheNextRetryShowsOne() {
        begin();
        // show() uses up the loaded interstitial, so the flag raised by the next retry stays up
        // through one more, by which time one has loaded.
        interstitial().show();
        GameActivity.retryCount = 5;
        retry();
        assertTrue(GameActivity.interstitialPending);
        retry();
        assertTrue(GameActivity.interstitialPending);
        assertTrue(interstitial().isLoaded());
        retry();
        assertFalse(GameActivity.interstitialPending);
        assertFalse(interstitial().isLoaded());
    }
}
