package app.util;

import java.util.HashMap;

/**
 * A map storing its keys in lower case, so they can be looked up case insensitively
 */
public class CaseInsensitiveMap extends HashMap<String, String> {
	/**
	 * Keys are lower-cased on put, so look them up with getIgnoreCase, because get uses the key as
	 * given. A null key throws.
	 */
	@Override
	public String put(String key, String value) {
		return super.put(key.toLowerCase(), value);
	}

	public String getIgnoreCase(String key) {
		return super.get(key.toLowerCase());
	}
}
