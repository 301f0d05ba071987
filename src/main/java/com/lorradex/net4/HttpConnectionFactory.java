/*
 * Opens a URL with a plain HttpURLConnection GET request and wraps the connected connection as an
 * HttpResponse.
 */
package com.lorradex.net4;

import com.lorradex.meta.Metadata2;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

@Metadata2(value = {0, 1, 1444, 32})
public class HttpConnectionFactory implements ConnectionFactory {

    @Override
    public HttpResponse open(String urlStr) throws IOException {
        URL url = new URL(urlStr);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod("GET");
        // connect() runs here, so connection failures surface as an IOException from open.
        conn.connect();
        return new HttpUrlResponse(conn);
    }
}
