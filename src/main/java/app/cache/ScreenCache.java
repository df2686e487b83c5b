/*
 * Keeps named screen maps in one static map, so every instance shares the same entries; an unknown
 * name returns null.
 */
package app.cache;

import app.util.CaseInsensitiveMap;

import java.util.HashMap;

public class ScreenCache {
    public static HashMap<String, CaseInsensitiveMap> cache = new HashMap<>();

    public synchronized void put(String name, CaseInsensitiveMap screen) {
        cache.put(name, screen);
    }

    public synchronized CaseInsensitiveMap get(String name) {
        return cache.get(name);
    }

}
