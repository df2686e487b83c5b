// Stand-in for a Google Play services internal (preference store); only AppUtils' unused static field uses it.
package app.services.store;

public class PreferenceStore {
}
