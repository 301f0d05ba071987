/*
 * Thin subclass that passes the key store stream and password straight to BaseCertKeyStore, so all
 * loading and each declared exception come from that constructor.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

public class CertKeyStore extends BaseCertKeyStore {
    public CertKeyStore(InputStream inputStream, String password) throws CertificateException, NoSuchAlgorithmException, KeyStoreException, IOException, IllegalArgumentException {
        super(inputStream, password);
    }
}
