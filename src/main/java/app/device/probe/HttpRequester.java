/*
 * Performs HTTP GET, POST and download requests over HttpURLConnection and reports each one to a
 * RequestLog.Entry. All three public methods delegate to one request routine that opens the
 * connection, sets fixed and optional headers, writes a POST body, and reads the body only on a
 * 200 response. HTTPS connections get a socket factory that is built once and cached on the
 * instance. Every call returns a two-element array: the response code as a string, then the body
 * bytes or null.
 */
package app.device.probe;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public final class HttpRequester extends HttpBase {

    /**
     * Lazily created in request and then reused by every later HTTPS request on this instance.
     */
    private SSLSocketFactory sslSocketFactory;

    /**
     * responseCode starts at -1 and stays there when the request fails before a response arrives,
     * so callers see "-1" with a null body.
     */
    private Object[] request(String url, byte[] body, String headerValue, String extraHeaderValue, String savePath, boolean isPost) {
        RequestLog.Entry entry = new RequestLog.Entry();
        HttpURLConnection httpURLConnection = null;
        BufferedInputStream bufferedInputStream = null;
        DataOutputStream dataOutputStream = null;
        byte[] result = null;
        int responseCode = -1;
        try {
            httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            if (httpURLConnection instanceof HttpsURLConnection) {
                // a failure here leaves the connection on its default socket factory
                try {
                    SSLSocketFactory factory = this.sslSocketFactory;
                    // Checked again inside the class lock so that concurrent first requests create
                    // only one factory.
                    if (factory == null) {
                        synchronized (HttpRequester.class) {
                            factory = this.sslSocketFactory;
                            if (factory == null) {
                                SSLContext instance = SSLContext.getInstance((String) com.volcengine.mobsecBiz.matrix.pgla.a(0x1000001, 0, 0L, "", new byte[]{}));
                                // Passing null key managers, trust managers and random source
                                // makes the context use the platform defaults for each.
                                instance.init(null, null, null);
                                SSLSocketFactory socketFactory = instance.getSocketFactory();
                                factory = socketFactory;
                                this.sslSocketFactory = socketFactory;
                            }
                        }
                    }
                    if (factory != null) {
                        ((HttpsURLConnection) httpURLConnection).setSSLSocketFactory(factory);
                    }
                } catch (Exception unused) {
                }
            }
            // Connect timeout is 10 seconds and read timeout is 5 seconds.
            httpURLConnection.setConnectTimeout(10000);
            httpURLConnection.setReadTimeout(5000);
            httpURLConnection.setRequestProperty((String) com.volcengine.mobsecBiz.matrix.pgla.a(0x1000001, 0, 0L, "", new byte[]{}), (String) com.volcengine.mobsecBiz.matrix.pgla.a(0x1000001, 0, 0L, "", new byte[]{}));
            httpURLConnection.setRequestProperty((String) com.volcengine.mobsecBiz.matrix.pgla.a(0x1000001, 0, 0L, "", new byte[]{}), (String) com.volcengine.mobsecBiz.matrix.pgla.a(0x1000001, 0, 0L, "", new byte[]{}));
            httpURLConnection.setRequestProperty((String) com.volcengine.mobsecBiz.matrix.pgla.a(0x1000001, 0, 0L, "", new byte[]{}), (String) com.volcengine.mobsecBiz.matrix.pgla.a(0x1000001, 0, 0L, "", new byte[]{}));
            httpURLConnection.setRequestProperty((String) com.volcengine.mobsecBiz.matrix.pgla.a(0x1000001, 0, 0L, "", new byte[]{}), (String) com.volcengine.mobsecBiz.matrix.pgla.a(0x1000001, 0, 0L, "", new byte[]{}));
            // Both optional headers are sent only when non-null and non-blank; headerValue is
            // inserted into a format string before being set.
            if (headerValue != null && headerValue.trim().length() > 0) {
                httpURLConnection.setRequestProperty((String) com.volcengine.mobsecBiz.matrix.pgla.a(0x1000001, 0, 0L, "", new byte[]{}), String.format((String) com.volcengine.mobsecBiz.matrix.pgla.a(0x1000001, 0, 0L, "", new byte[]{}), headerValue));
            }
            if (extraHeaderValue != null && extraHeaderValue.trim().length() > 0) {
                httpURLConnection.setRequestProperty((String) com.volcengine.mobsecBiz.matrix.pgla.a(0x1000001, 0, 0L, "", new byte[]{}), extraHeaderValue);
            }
            entry.setUrl(url);
            // Only POST opens an output stream and writes body; a null body here throws and is
            // handled by the catch below.
            if (isPost) {
                httpURLConnection.setRequestMethod((String) com.volcengine.mobsecBiz.matrix.pgla.a(0x1000001, 0, 0L, "", new byte[]{}));
                httpURLConnection.setDoOutput(true);
                dataOutputStream = new DataOutputStream(httpURLConnection.getOutputStream());
                dataOutputStream.write(body);
                dataOutputStream.flush();
            }
            // For a GET this call is what sends the request; the code is logged with a response
            // header before any body is read.
            responseCode = httpURLConnection.getResponseCode();
            entry.onResponse(httpURLConnection.getHeaderField((String) com.volcengine.mobsecBiz.matrix.pgla.a(0x1000001, 0, 0L, "", new byte[]{})), responseCode);
            // Any code other than 200 leaves result null and reads no body.
            if (responseCode == 200) {
                bufferedInputStream = new BufferedInputStream(httpURLConnection.getInputStream());
                // without a save path the body is kept in memory and returned
                OutputStream outputStream = savePath != null ? new FileOutputStream(savePath) : new ByteArrayOutputStream();
                byte[] buffer = new byte[256];
                while (true) {
                    int read = bufferedInputStream.read(buffer);
                    if (read <= 0) {
                        break;
                    }
                    outputStream.write(buffer, 0, read);
                }
                outputStream.flush();
                // With a save path the bytes go to the file and result stays null, so a download
                // reports only its code.
                result = outputStream instanceof ByteArrayOutputStream ? ((ByteArrayOutputStream) outputStream).toByteArray() : null;
                outputStream.close();
            }
        } catch (Exception unused) {
            com.volcengine.mobsecBiz.matrix.pgla.a(0x1000001, 0, 0L, "", new byte[]{});
            // The error entry gets the same response header when a connection exists; responseCode
            // keeps its last value, so a failure while reading a 200 body still reports "200" with
            // a null result.
            entry.onError(httpURLConnection != null ? httpURLConnection.getHeaderField((String) com.volcengine.mobsecBiz.matrix.pgla.a(0x1000001, 0, 0L, "", new byte[]{})) : null, responseCode);
            result = null;
        } finally {
            // These run on every path, closing both streams and disconnecting even after an
            // exception.
            HttpBase.closeQuietly(bufferedInputStream);
            HttpBase.closeQuietly(dataOutputStream);
            if (httpURLConnection != null) {
                try {
                    httpURLConnection.disconnect();
                } catch (Exception unused) {
                    com.volcengine.mobsecBiz.matrix.pgla.a(0x1000001, 0, 0L, "", new byte[]{});
                }
            }
        }
        return new Object[]{String.valueOf(responseCode), result};
    }

    @Override
    public final Object[] post(String url, byte[] body, String headerValue, String extraHeaderValue) {
        com.volcengine.mobsecBiz.matrix.pgla.a(0x1000001, 0, 0L, "", new byte[]{});
        return request(url, body, headerValue, extraHeaderValue, null, true);
    }

    @Override
    public final Object[] get(String url, String headerValue, String extraHeaderValue) {
        return request(url, null, headerValue, extraHeaderValue, null, false);
    }

    @Override
    public final Object[] download(String url, String savePath, String extraHeaderValue) {
        return request(url, null, null, extraHeaderValue, savePath, false);
    }
}
