/*
 * Holds a single ScreenCache, created together with the holder.
 */
package app.cache;

public class ScreenCacheHolder {
    final public ScreenCache screenCache = new ScreenCache();
}
