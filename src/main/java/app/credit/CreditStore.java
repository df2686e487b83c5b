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
        if (amount != null)
            return Integer.valueOf(amount);
        else
            return 0;
    }

    public void setCredits(Integer value) {
        ((PreferencesProvider) prefs).prefs.edit().putString("smartFuseCredits", value + "").commit();
    }
}
