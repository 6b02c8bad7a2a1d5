package com.dravenix.lookface.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds a map by chained puts: new MapBuilder().put("a", "1").put("b", "2").getMap().
 */
public class MapBuilder<K, V> {

    private final Map<K, V> map = new HashMap<>();

    public MapBuilder<K, V> put(K key, V value) {
        map.put(key, value);
        return this;
    }

    public Map<K, V> getMap() {
        return map;
    }
}
