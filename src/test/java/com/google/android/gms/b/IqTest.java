/*
 * Walks an iq native ad through its calls: asset names, text and image lookup, then an impression
 * and a click, first without an engine, when each only logs a warning under the Ads tag, and then
 * with one, when both are forwarded. The sc stub writes those warnings with Log.w, which ShadowLog
 * captures.
 */
package com.google.android.gms.b;

import static org.junit.Assert.*;

import android.support.a.d.h;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The README's example, step by step.
 */
@RunWith(RobolectricTestRunner.class)
public class IqTest {
    /**
     * Newest message under the Ads tag; with no such log yet, get(-1) throws.
     */
    String lastLog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Ads");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void theReadmeExample() {
        h<String, in> images = new h<>();
        in logo = new in();
        images.put("logo", logo);
        h<String, String> texts = new h<>();
        texts.put("headline", "Fresh apples");
        texts.put("logo", "An apple");
        il attribution = new il();
        iq ad = new iq("10104090", images, texts, attribution);

        // Image keys come before text keys, and a name in both maps appears twice.
        assertEquals(Arrays.asList("logo", "headline", "logo"), ad.a());
        assertEquals("Fresh apples", ad.a("headline"));
        assertSame(logo, ad.b("logo"));
        ad.b();
        assertEquals("Attempt to perform recordImpression before ad initialized.", lastLog());
        ad.c("headline");
        assertEquals("Attempt to call performClick before ad initialized.", lastLog());

        List<String> calls = new ArrayList<>();
        ad.a(new it() {
            public void a(Object view, Object extras) {
                calls.add("impression");
            }

            public void a(Object view, String assetName, Object extras, Object assets, Object root) {
                calls.add("click " + assetName);
            }
        });
        ad.b();
        ad.c("headline");
        assertEquals(Arrays.asList("impression", "click headline"), calls);
        // Still two logs: with an engine set, neither call wrote a warning.
        assertEquals(2, ShadowLog.getLogsForTag("Ads").size());

        assertEquals("3", ad.k());
        assertEquals("10104090", ad.l());
        assertSame(attribution, ad.m());
    }
}
