// Stand-in for a class of the ads SDK, which is not served here: only what iq uses.
package com.google.android.gms.b;

/**
 * The ad engine that records impressions and clicks; the host hands it in.
 */
public interface it {
    void a(Object view, Object extras);

    void a(Object view, String assetName, Object extras, Object assets, Object root);

    interface a {
        void a(it engine);
    }
}
