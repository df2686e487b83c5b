/*
 * Reads and writes account values in the preferences behind a Handle, which must be a
 * PreferencesProvider or every cast fails. It stores credentials keyed by login and a credit count
 * kept as a string under one fixed key.
 */
package app.credit;

import app.prefs.PreferencesProvider;
import app.token.Handle;

public class CreditStore {
    public Handle prefs;

    public CreditStore(Handle prefs) {
        this.prefs = prefs;
    }

    public String getString(String login) {
        return ((PreferencesProvider) prefs).prefs.getString(login, null);
    }

    public Integer getCredits() {
        String amount = ((PreferencesProvider) prefs).prefs.getString("smartFuseCredits", null);
        // A missing count reads as 0; a stored value that is not an integer makes Integer.valueOf
        // throw NumberFormatException.
        if (amount != null)
            return Integer.valueOf(amount);
        else
            return 0;
    }

    public void setCredits(Integer value) {
        ((PreferencesProvider) prefs).prefs.edit().putString("smartFuseCredits", value + "").commit();
    }

    /**
     * SHA-256 of the UTF-8 text as lower-case hex; null stays null.
     */
    public String hash(String text) {
        if (text == null)
            return null;
        try {
            byte[] digest = java.security.MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            // Each digest byte becomes two hex digits, so the result is always 64 characters.
            for (byte b : digest)
                hex.append(String.format("%02x", b & 0xff));
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // Both checked exceptions are rethrown as unchecked, so callers never handle checked
            // exceptions here.
            throw new IllegalStateException(e);
        }
    }
}
