package app.util;

import org.json.JSONArray;

/**
 * A JSON array that skips null values and blank strings
 */
public class SafeJsonArray extends JSONArray {

	@Override
	public JSONArray put(Object value) {

		// Null values and strings made only of spaces are dropped. A kept string is stored
		// unchanged, spaces included.
		if (value != null) {

			if (value instanceof String) {
				String withoutSpaces = ((String) value).replaceAll(" ", "");
				if (!withoutSpaces.isEmpty()) {
					return super.put(value);
				}
			} else {
				return super.put(value);
			}
		}

		return this;
	}
}
