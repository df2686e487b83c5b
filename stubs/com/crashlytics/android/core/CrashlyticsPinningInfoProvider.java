// Stand-in for the Crashlytics pinning info provider (key store and password for pinned TLS).
package com.crashlytics.android.core;

import java.io.InputStream;

public class CrashlyticsPinningInfoProvider {

    private final InputStream keyStoreStream;
    private final String keyStorePassword;

    public CrashlyticsPinningInfoProvider(InputStream keyStoreStream, String keyStorePassword) {
        this.keyStoreStream = keyStoreStream;
        this.keyStorePassword = keyStorePassword;
    }

    public InputStream getKeyStoreStream() {
        return keyStoreStream;
    }

    public String getKeyStorePassword() {
        return keyStorePassword;
    }
}
