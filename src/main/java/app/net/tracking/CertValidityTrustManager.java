/*
 * Checks TLS server certificate chains in two stages: each certificate must currently be inside
 * its validity period, and then the whole chain must pass the platform's default X509 trust
 * manager. That default manager is built again on every server check, and any failure in either
 * stage is reported as a single CertificateException.
 */
package app.net.tracking;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class CertValidityTrustManager implements X509TrustManager {

    public CertValidityTrustManager(UploadTask uploadTask) {
    }

    @Override
    public void checkClientTrusted(X509Certificate[] x509Certificates, String authType) {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] x509Certificates, String authType) throws CertificateException {
        // Null or empty chains and auth types are rejected before any certificate work is done.
        if (x509Certificates == null || x509Certificates.length == 0) {
            throw new IllegalArgumentException("parameter [chain] is not used");
        }
        if (authType == null || authType.length() == 0) {
            throw new IllegalArgumentException("parameter [authType] is not used");
        }
        // Validity dates are checked first, so an expired certificate fails even if the trust
        // store would accept its chain.
        try {
            for (X509Certificate x509Certificate : x509Certificates) {
                x509Certificate.checkValidity();
            }
            // The chain must also be trusted by the platform's trust store
            defaultTrustManager().checkServerTrusted(x509Certificates, authType);
        }
        catch (Exception ex) {
            // Every failure becomes this exception, including a missing default trust manager, so
            // the handshake is refused rather than continued.
            throw new CertificateException("Certificate not valid or trusted.");
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // An empty array means no accepted issuers are advertised.
        return new X509Certificate[0];
    }

    private static X509TrustManager defaultTrustManager() throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the system's default trust store.
        factory.init((KeyStore) null);
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                return (X509TrustManager) manager;
            }
        }
        throw new KeyStoreException("No X509TrustManager available");
    }
}
