// Stand-in for a Google Play services internal (cache settings); only AppUtils' unused static field uses it.
package app.services.cache;

public class CacheSettings {
}
