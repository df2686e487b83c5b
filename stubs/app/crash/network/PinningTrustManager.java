// Stand-in for the Crashlytics/Fabric certificate-pinning trust manager used by AppUtils.createPinnedSocketFactory.
package app.crash.network;

import com.crashlytics.android.core.CrashlyticsPinningInfoProvider;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/** Trusts the server chain only when the holder's key store vouches for it. */
public class PinningTrustManager implements X509TrustManager {

    private final X509TrustManager delegate;

    /**
     * pinningInfo is ignored in this stub, so trust rests only on the key store's chain check,
     * unlike the library's pinning trust manager, which also matches the chain's keys against the
     * provider's pins.
     */
    public PinningTrustManager(KeyStoreHolder holder, CrashlyticsPinningInfoProvider pinningInfo) {
        X509TrustManager found = null;
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init(holder.keyStore);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    found = (X509TrustManager) manager;
                }
            }
        } catch (Exception e) {
            found = null;
        }
        delegate = found;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        throw new CertificateException("Client certificates are not supported.");
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (delegate == null) {
            throw new CertificateException("No pinning key store.");
        }
        delegate.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return delegate == null ? new X509Certificate[0] : delegate.getAcceptedIssuers();
    }
}
