// Stand-in for the Crashlytics/Fabric pinning key store loader used by AppUtils.createPinnedSocketFactory.
package app.crash.network;

import java.io.InputStream;
import java.security.KeyStore;

public class KeyStoreHolder {

    public final KeyStore keyStore;

    public KeyStoreHolder(InputStream stream, String password) {
        KeyStore store = null;
        try {
            store = KeyStore.getInstance("BKS");
            store.load(stream, password == null ? null : password.toCharArray());
        } catch (Exception e) {
            store = null;
        }
        keyStore = store;
    }
}
