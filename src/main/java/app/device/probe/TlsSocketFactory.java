/*
 * Wraps another SSLSocketFactory and restricts every SSL socket it creates to a fixed protocol
 * list. Cipher suite queries pass straight through to the delegate, and each createSocket overload
 * builds the socket with the delegate before setting the enabled protocols.
 */
package app.device.probe;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

final class TlsSocketFactory extends SSLSocketFactory {

    /**
     * Does all the real socket creation; this class only adjusts the sockets it returns.
     */
    final SSLSocketFactory delegate;

    /**
     * A single-entry protocol list applied to every SSL socket this factory returns.
     */
    private static final String[] enabledProtocols = new String[]{
            (String) com.volcengine.mobsecBiz.matrix.pgla.a(0x1000001, 0, 0L, "", new byte[]{})
    };

    @Override
    public String[] getDefaultCipherSuites() {
        return this.delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return this.delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        Socket createSocket = this.delegate.createSocket(host, port);
        // Sockets that are not SSLSockets are returned unchanged.
        if (createSocket instanceof SSLSocket) {
            ((SSLSocket) createSocket).setEnabledProtocols(enabledProtocols);
        }
        return createSocket;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress inetAddress, int localPort) throws IOException, UnknownHostException {
        Socket createSocket = this.delegate.createSocket(host, port, inetAddress, localPort);
        if (createSocket instanceof SSLSocket) {
            ((SSLSocket) createSocket).setEnabledProtocols(enabledProtocols);
        }
        return createSocket;
    }

    @Override
    public Socket createSocket(InetAddress inetAddress, int port) throws IOException {
        Socket createSocket = this.delegate.createSocket(inetAddress, port);
        if (createSocket instanceof SSLSocket) {
            ((SSLSocket) createSocket).setEnabledProtocols(enabledProtocols);
        }
        return createSocket;
    }

    @Override
    public Socket createSocket(InetAddress inetAddress, int port, InetAddress inetAddress2, int localPort) throws IOException {
        Socket createSocket = this.delegate.createSocket(inetAddress, port, inetAddress2, localPort);
        if (createSocket instanceof SSLSocket) {
            ((SSLSocket) createSocket).setEnabledProtocols(enabledProtocols);
        }
        return createSocket;
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        Socket createSocket = this.delegate.createSocket(socket, host, port, autoClose);
        if (createSocket instanceof SSLSocket) {
            ((SSLSocket) createSocket).setEnabledProtocols(enabledProtocols);
        }
        return createSocket;
    }

    /**
     * The delegate is stored as given and every later call uses it, so it must not be null.
     */
    public TlsSocketFactory(SSLSocketFactory delegate) {
        this.delegate = delegate;
    }
}
