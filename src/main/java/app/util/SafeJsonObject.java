package app.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON object that stores an empty string in place of null values
 */
public class SafeJsonObject extends JSONObject {

	@Override
	public JSONObject put(String name, Object value) {
		// A null value is stored as an empty string. On JSONException the stack trace is printed
		// and null is returned instead of this object.
		try {
			if (value != null && name != null) {
				return super.put(name, value);
			} else {
				return super.put(name, "");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same error handling as the Object overload, applied to int values.
	 */
	@Override
	public JSONObject put(String name, int value) {
		try {
			return super.put(name, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
