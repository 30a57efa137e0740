// Stand-in for a class of the ads SDK, which is not served here: only what iq uses.
package com.google.android.gms.b;

import android.util.Log;

/**
 * The ads SDK's log.
 */
public class sc {
    public static void c(String message) {
        Log.w("Ads", message);
    }
}
