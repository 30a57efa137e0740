// Stand-in for the ads SDK's interstitial, which is not served here: it fetches and shows no ad.
// A load completes at once; a show uses the loaded one up.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    boolean loaded = false;

    public InterstitialAd(Context context) {
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
    }
}
