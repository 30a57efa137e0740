// Stand-in for a class of the ads SDK, which is not served here: only what iq uses.
package com.google.android.gms.b;

/**
 * An image asset of a native ad.
 */
public class in implements iy {
}
