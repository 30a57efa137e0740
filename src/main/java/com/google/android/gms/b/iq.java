/*
 * Implements the inherited methods over two string-keyed maps, c and d, and a reference f that is
 * set after construction. Lookups by string go to d or c. The list method collects c.b(i) for
 * every index of c, then d.b(i) for every index of d. The two remaining actions forward to f while
 * holding lock e, and if f is unset they pass a message to sc.c and return.
 */
package com.google.android.gms.b;

import java.util.Arrays;
import java.util.List;

@od
public class iq
extends jh.a implements it.a {
    private final android.support.a.d.h<String, in> c;
    private it f;
    private final Object e = new Object();
    private final String b;
    private final android.support.a.d.h<String, String> d;
    private final il a;

    public iq(String b, android.support.a.d.h<String, in> c, android.support.a.d.h<String, String> d, il a) {
        this.b = b;
        this.c = c;
        this.d = d;
        this.a = a;
    }

    @Override
    public String a(String string) {
        return this.d.get(string);
    }

    @Override
    public List<String> a() {
        int index = 0;
        // The array is sized to hold both maps, so pos ends equal to its length.
        String[] keys = new String[this.c.size() + this.d.size()];
        int pos = 0;
        while (index < this.c.size()) {
            keys[pos] = this.c.b(index);
            ++pos;
            ++index;
        }
        index = 0;
        while (index < this.d.size()) {
            keys[pos] = this.d.b(index);
            ++pos;
            ++index;
        }
        // Arrays.asList gives a fixed-size list backed by the array, so adding or removing
        // elements throws.
        return Arrays.asList(keys);
    }

    @Override
    public void a(it f) {
        // f is written under e, so b() and c() never see it change partway through a call.
        synchronized (this.e) {
            this.f = f;
        }
    }

    @Override
    public iy b(String string) {
        return this.c.get(string);
    }

    @Override
    public void b() {
        synchronized (this.e) {
            // Before f is set, the call only passes a message to sc.c and returns.
            if (this.f == null) {
                sc.c("Attempt to perform recordImpression before ad initialized.");
                return;
            }
            this.f.a(null, null);
        }
    }

    @Override
    public void c(String string) {
        synchronized (this.e) {
            if (this.f == null) {
                sc.c("Attempt to call performClick before ad initialized.");
                return;
            }
            this.f.a(null, string, null, null, null);
        }
    }

    @Override
    public String k() {
        return "3";
    }

    @Override
    public String l() {
        return this.b;
    }

    @Override
    public il m() {
        return this.a;
    }

}
