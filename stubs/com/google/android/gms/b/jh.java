// Stand-in for a class of the ads SDK, which is not served here: only what iq uses.
package com.google.android.gms.b;

import java.util.List;

/**
 * A native custom-template ad: its asset names, texts, images, impression and click.
 */
public interface jh {
    String a(String assetName);

    List<String> a();

    iy b(String assetName);

    void b();

    void c(String assetName);

    String k();

    String l();

    il m();

    abstract class a implements jh {
    }
}
