// Stand-in for the support library's array map, as the ads SDK names it: a map in insertion order.
package android.support.a.d;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class h<K, V> extends LinkedHashMap<K, V> {
    /**
     * The key at index.
     */
    public K b(int index) {
        return new ArrayList<>(keySet()).get(index);
    }
}
