package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trust manager that trusts the certificates of a password-protected key store read from a stream
 * (the default key store type of the platform, BKS on Android). CipherSuiteSocketFactory builds its
 * SSLContext over it through CertKeyStore.
 */
public class BaseCertKeyStore implements X509TrustManager {
    protected final List<X509TrustManager> trustManagers = new ArrayList<>();

    public BaseCertKeyStore(InputStream inputStream, String password) throws CertificateException, NoSuchAlgorithmException, KeyStoreException, IOException, IllegalArgumentException {
        if (inputStream == null || password == null) {
            throw new IllegalArgumentException("inputstream or password is null");
        }
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        try {
            keyStore.load(inputStream, password.toCharArray());
        } finally {
            inputStream.close();
        }
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(keyStore);
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                trustManagers.add((X509TrustManager) manager);
            }
        }
        if (trustManagers.isEmpty()) {
            throw new CertificateException("no X509TrustManager for the key store");
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        trustManagers.get(0).checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        trustManagers.get(0).checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        List<X509Certificate> issuers = new ArrayList<>();
        for (X509TrustManager manager : trustManagers) {
            for (X509Certificate issuer : manager.getAcceptedIssuers()) {
                issuers.add(issuer);
            }
        }
        return issuers.toArray(new X509Certificate[0]);
    }
}
