// Stand-in for Kalle's Headers: HTTP header names (case-insensitive) with their values.
package com.yanzhenjie.kalle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class Headers {

    private final Map<String, List<String>> mMap = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    public void add(String key, String value) {
        mMap.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
    }

    public void set(String key, String value) {
        mMap.remove(key);
        add(key, value);
    }

    /** The first value of the header, or null. */
    public String get(String key) {
        List<String> values = mMap.get(key);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    public Set<Map.Entry<String, List<String>>> entrySet() {
        return mMap.entrySet();
    }
}
