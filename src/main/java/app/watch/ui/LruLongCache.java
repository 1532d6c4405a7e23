package app.watch.ui;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Maps String keys to Long values. Lookups with any other key type return false, null or the given
 * default instead of throwing.
 */
public final class LruLongCache extends LinkedHashMap {
    public LruLongCache(int initialCapacity, float loadFactor, boolean accessOrder) {
        // When accessOrder is true, entries follow access order and eviction drops the least recently used
        // one. When accessOrder is false, eviction drops the oldest insert.
        super(initialCapacity, loadFactor, accessOrder);
    }

    @Override // java.util.HashMap, java.util.AbstractMap, java.util.Map
    public final boolean containsKey(Object obj) {
        if (obj instanceof String) {
            return super.containsKey((String) obj);
        }
        return false;
    }

    @Override // java.util.HashMap, java.util.AbstractMap, java.util.Map
    public final boolean containsValue(Object obj) {
        if (obj instanceof Long) {
            return super.containsValue((Long) obj);
        }
        return false;
    }

    @Override // java.util.LinkedHashMap, java.util.HashMap, java.util.AbstractMap, java.util.Map
    public final Object get(Object obj) {
        if (obj instanceof String) {
            return (Long) super.get((String) obj);
        }
        return null;
    }

    @Override // java.util.HashMap, java.util.Map
    public final Object getOrDefault(Object obj, Object obj2) {
        if (obj instanceof String) {
            return (Long) super.getOrDefault((String) obj, (Long) obj2);
        }
        return obj2;
    }

    @Override // java.util.HashMap, java.util.Map
    public final Object remove(Object obj) {
        if (obj instanceof String) {
            return (Long) super.remove((String) obj);
        }
        return null;
    }

    @Override // java.util.HashMap, java.util.Map
    public final boolean remove(Object obj, Object obj2) {
        if (obj instanceof String) {
            // The two-argument remove also needs a Long value; otherwise nothing is removed.
            return (obj2 instanceof Long) && super.remove((String) obj, (Long) obj2);
        }
        return false;
    }

    // Keeps at most 120 entries
    @Override // java.util.LinkedHashMap
    public final boolean removeEldestEntry(Map.Entry entry) {
        // This runs after each insert, so the 121st entry evicts one and the size returns to 120.
        return size() > 120;
    }
}
