// Stand-in for a class of the ads SDK, which is not served here: only what iq uses.
package com.google.android.gms.b;

/**
 * An ad's attribution info.
 */
public class il {
}
