/*
 * Runs a Request2 synchronously through the HttpClient from ClientProvider. It copies the headers
 * onto a builder, sets the trimmed URL, executes the call and wraps the reply in a
 * ConnectionResponse. Only the url and headers fields are read, and every failure leaves as an
 * IOException or an Error.
 */
package com.lorradex.net3;

import android.text.TextUtils;

import com.lorradex.http.HttpClient;
import com.lorradex.http.HttpRequest;
import com.lorradex.http.HttpResponse;
import com.lorradex.meta.Metadata2;
import com.lorradex.model.ClientProvider;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

@Metadata2({0, 1, 10, 45})
public class DefaultFetcher implements Fetcher {

    public HttpClient client = null;

    {
        // Runs once per instance, before the constructor body.
        client = ClientProvider.getClient();
    }

    public DefaultFetcher() {

    }
    @Override
    public Response2 fetch(Request2 req) throws IOException {
        HttpRequest.RequestBuilder builder =
                new HttpRequest.RequestBuilder();
        try {
            if (req.headers != null) {
                Set<Map.Entry<String, String>> set = req.headers.entrySet();
                for (Map.Entry<String, String> item : set) {
                    String key = item.getKey();
                    // Entries with a null or empty name are dropped, and a null value is sent as
                    // "", so {"":"x","A":null} yields the single header A with an empty value.
                    if (TextUtils.isEmpty(key)) {
                        continue;
                    }
                    String value = item.getValue();
                    builder.addHeader(key, value == null ? "" : value);
                }
            }

            HttpRequest request =
                    builder.url(req.url)
                            .trim()
                            .build();

            HttpResponse response2 = client.newCall(request).execute();

            response2.getCode();

            return new ConnectionResponse(response2, req);

        } catch (Throwable t) {
            // Other Throwables, such as a RuntimeException from the builder, are wrapped so that
            // callers only need to handle IOException.
            if (t instanceof IOException) {
                throw (IOException) t;
            }
            if (t instanceof Error) {
                throw (Error) t;
            }
            throw new IOException(t);
        }
    }
}
