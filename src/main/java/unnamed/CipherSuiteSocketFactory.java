/*
 * An SSLSocketFactory backed by an SSLContext from SslConfig.newSslContext, initialised with one
 * X509 trust manager: from TrustManagerProvider, passed in by the caller, or a CertKeyStore read
 * from a stream. Each SSL socket it creates goes through SslConfig.configureSocket, and then its
 * enabled cipher suites are narrowed. If any match SslConfig.preferredCipherSuites, only those are
 * kept. Otherwise the kept suites are those that contain none of the first 16 entries of
 * SslConfig.bannedCipherParts. The suite list of the last socket is cached in enabledCipherSuites
 * and reported by getSupportedCipherSuites. getInstance builds one shared instance lazily, with
 * double-checked locking on the class.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public class CipherSuiteSocketFactory extends SSLSocketFactory {
    /**
     * Shared instance, volatile so that the unlocked first check in getInstance sees a fully
     * constructed object.
     */
    public static volatile CipherSuiteSocketFactory instance = null;
    /**
     * Application context, set only by the Context-based constructor or by getInstance; the
     * trust-manager and stream constructors leave it null.
     */
    public Context appContext;

    /**
     * Copy of the suites left enabled on the most recently created SSL socket; null until the
     * first SSL socket is made, then replaced by each later one.
     */
    public String[] enabledCipherSuites;
    /**
     * Set by every constructor; every createSocket overload draws its socket from this context's
     * factory.
     */
    public SSLContext sslContext = null;

    /**
     * Opens a connected socket through the context's factory and, if it is an SSLSocket,
     * configures it and filters its cipher suites; any throwable, checked or not, is rethrown
     * unchanged through sneakyThrow.
     */
    @Override
    public final Socket createSocket(String s, int i) {
        try {
            Socket socket = sslContext.getSocketFactory().createSocket(s, i);
            if (socket instanceof SSLSocket) {
                SSLSocket sslSocket = (SSLSocket) socket;
                SslConfig.configureSocket(sslSocket);
                ArrayList<String> enabledCipherSuite = new ArrayList<String>();
                for (String cipher : sslSocket.getEnabledCipherSuites()) {
                    // The socket's suite name is uppercased with Locale.ENGLISH before lookup, so
                    // only uppercase entries of preferredCipherSuites can match; the suite is
                    // added with its original spelling.
                    if (Arrays.asList(SslConfig.preferredCipherSuites).contains(cipher.toUpperCase(Locale.ENGLISH))) {
                        enabledCipherSuite.add(cipher);
                    }
                }
                // Example: if the socket enables A, B and C and only B is preferred, the socket
                // ends with just B; if none is preferred, the banned-part filter below runs
                // instead.
                if (!enabledCipherSuite.isEmpty()) {
                    sslSocket.setEnabledCipherSuites(enabledCipherSuite.toArray(new String[enabledCipherSuite.size()]));
                } else {
                    ArrayList<String> enabledCipherSuite2 = new ArrayList<String>();
                    // Keep only the suites that contain none of the first 16 banned parts
                    nextCipher:
                    for (String cipher : sslSocket.getEnabledCipherSuites()) {
                        for (int index = 0; index < 16; index++) {
                            // Both sides are uppercased, so a banned part matches in any case;
                            // bannedCipherParts must hold at least 16 entries, or this index
                            // throws.
                            if (cipher.toUpperCase(Locale.ENGLISH).contains(SslConfig.bannedCipherParts[index].toUpperCase(Locale.ENGLISH))) {
                                continue nextCipher;
                            }
                        }
                        enabledCipherSuite2.add(cipher);
                    }
                    // If every suite contains a banned part, the socket keeps the suites
                    // configureSocket left rather than being set to an empty list.
                    if (!enabledCipherSuite2.isEmpty()) {
                        sslSocket.setEnabledCipherSuites(enabledCipherSuite2.toArray(new String[enabledCipherSuite2.size()]));
                    }
                }
                // Cloned, so later changes to the socket's returned array cannot alter the cached
                // list.
                enabledCipherSuites = sslSocket.getEnabledCipherSuites().clone();
            }
            return socket;
        } catch (Throwable e) {
            // sneakyThrow always throws, so this throw is never reached; it only gives the catch
            // block a terminating statement.
            throw sneakyThrow(e);
        }
    }

    /**
     * Delegates using the address's textual form, so the host passed on is an IP literal rather
     * than a name.
     */
    @Override
    public final Socket createSocket(InetAddress inetAddress, int i) {
        return createSocket(inetAddress.getHostAddress(), i);
    }

    /**
     * Delegates to createSocket(String, int); the local address and port are not passed on.
     */
    @Override
    public final Socket createSocket(String s, int i, InetAddress inetAddress, int localPort) {
        return createSocket(s, i);
    }

    @Override
    public final Socket createSocket(InetAddress inetAddress, int i, InetAddress localAddress, int localPort) {
        return createSocket(inetAddress.getHostAddress(), i);
    }

    /**
     * Layers TLS over an existing connected socket; the boolean goes to the underlying factory
     * unchanged, and the same configure-and-filter steps as createSocket(String, int) follow.
     */
    @Override
    public final Socket createSocket(Socket socket, String s, int i, boolean b) {
        try {
            Socket createdSocket = sslContext.getSocketFactory().createSocket(socket, s, i, b);
            if (createdSocket instanceof SSLSocket) {
                SSLSocket sslSocket = (SSLSocket) createdSocket;
                SslConfig.configureSocket(sslSocket);
                ArrayList<String> enabledCipherSuite = new ArrayList<String>();
                for (String cipher : sslSocket.getEnabledCipherSuites()) {
                    if (Arrays.asList(SslConfig.preferredCipherSuites).contains(cipher.toUpperCase(Locale.ENGLISH))) {
                        enabledCipherSuite.add(cipher);
                    }
                }
                if (!enabledCipherSuite.isEmpty()) {
                    sslSocket.setEnabledCipherSuites(enabledCipherSuite.toArray(new String[enabledCipherSuite.size()]));
                } else {
                    ArrayList<String> enabledCipherSuite2 = new ArrayList<String>();
                    // Keep only the suites that contain none of the first 16 banned parts
                    nextCipher:
                    for (String cipher : sslSocket.getEnabledCipherSuites()) {
                        for (int index = 0; index < 16; index++) {
                            if (cipher.toUpperCase(Locale.ENGLISH).contains(SslConfig.bannedCipherParts[index].toUpperCase(Locale.ENGLISH))) {
                                continue nextCipher;
                            }
                        }
                        enabledCipherSuite2.add(cipher);
                    }
                    if (!enabledCipherSuite2.isEmpty()) {
                        sslSocket.setEnabledCipherSuites(enabledCipherSuite2.toArray(new String[enabledCipherSuite2.size()]));
                    }
                }
                enabledCipherSuites = sslSocket.getEnabledCipherSuites().clone();
            }
            return createdSocket;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Returns an empty array, so a caller asking this factory for defaults gets no suites.
     */
    @Override
    public final String[] getDefaultCipherSuites() {
        return new String[0];
    }

    /**
     * Returns an empty array until an SSL socket has been created; after that it returns the
     * suites of the most recent one.
     */
    @Override
    public final String[] getSupportedCipherSuites() {
        return enabledCipherSuites != null ? enabledCipherSuites : new String[0];
    }

    /**
     * Used only by getInstance. A null context throws NullPointerException on the first line. A
     * null SecureRandom leaves SSLContext.init to use its default source of randomness.
     */
    private CipherSuiteSocketFactory(Context context, SecureRandom secureRandom) throws NoSuchAlgorithmException, CertificateException, KeyStoreException, IOException, KeyManagementException, NullPointerException {
        this.appContext = context.getApplicationContext();
        this.sslContext = SslConfig.newSslContext();
        this.sslContext.init(null, new X509TrustManager[]{TrustManagerProvider.getTrustManager(context)}, secureRandom);
    }

    /**
     * Stores the application context in AppContextHolder if that is still unset, then creates the
     * shared instance on the first call only. A later call with a non-null context fills
     * appContext if it is missing. A constructor failure is rethrown unchecked, and the next call
     * tries again because instance stays null.
     */
    public static CipherSuiteSocketFactory getInstance(Context context) {
        try {
            System.currentTimeMillis();
            if (context != null && AppContextHolder.context == null) {
                AppContextHolder.context = context.getApplicationContext();
            }
            if (instance == null) {
                synchronized (CipherSuiteSocketFactory.class) {
                    // Checked again under the lock, so two threads that both pass the first check
                    // still build only one instance.
                    if (instance == null) {
                        instance = new CipherSuiteSocketFactory(context, null);
                    }
                }
            }
            if (instance.appContext == null && context != null) {
                instance.appContext = context.getApplicationContext();
            }
            System.currentTimeMillis();
            return instance;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Leaves appContext null; with a null SecureRandom, SSLContext.init uses its default source.
     */
    @Deprecated
    public CipherSuiteSocketFactory(X509TrustManager x509TrustManager) throws NoSuchAlgorithmException, KeyManagementException, IllegalArgumentException {
        this.sslContext = SslConfig.newSslContext();
        this.sslContext.init(null, new X509TrustManager[]{x509TrustManager}, null);
    }

    /**
     * Same as the deprecated form, but the SecureRandom given here goes to SSLContext.init; null
     * is allowed and selects the default.
     */
    public CipherSuiteSocketFactory(X509TrustManager x509TrustManager, SecureRandom secureRandom) throws NoSuchAlgorithmException, KeyManagementException, IllegalArgumentException {
        this.sslContext = SslConfig.newSslContext();
        this.sslContext.init(null, new X509TrustManager[]{x509TrustManager}, secureRandom);
    }

    /**
     * Trust decisions come from a CertKeyStore built from the stream and str, with the default
     * SecureRandom.
     */
    @Deprecated
    public CipherSuiteSocketFactory(InputStream inputStream, String str) throws IOException, NoSuchAlgorithmException, CertificateException, KeyStoreException, KeyManagementException, IllegalArgumentException {
        this.sslContext = SslConfig.newSslContext();
        this.sslContext.init(null, new X509TrustManager[]{new CertKeyStore(inputStream, str)}, null);
    }

    public CipherSuiteSocketFactory(InputStream inputStream, String str, SecureRandom secureRandom) throws IOException, NoSuchAlgorithmException, CertificateException, KeyStoreException, KeyManagementException, IllegalArgumentException {
        this.sslContext = SslConfig.newSslContext();
        this.sslContext.init(null, new X509TrustManager[]{new CertKeyStore(inputStream, str)}, secureRandom);
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original throwable propagates
        // as is, without being wrapped.
        throw (T) thrown;
    }
}
