/*
 * Wraps the HTML main-frame responses of an ad WebView so that they carry a Permissions-Policy
 * header turning off the accelerometer, gyroscope and magnetometer. Both public entry points,
 * interceptRequest and interceptUrl, first pass isProxyAllowed and then accept only http or https
 * URLs. A response the caller already has is rewrapped by withPermissionsPolicy. Otherwise
 * fetchResponse makes the request itself with the client from AppContext and buffers the body
 * through readLimitedBody. A failed check, a response that is not HTML, or a thrown error yields
 * null, which leaves loading to the WebView.
 */
package com.lorradex.webbridge;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.lorradex.adsdk.AdSdkContext;
import com.lorradex.admanager.AdManager;
import com.lorradex.meta.Metadata2;
import app.media2.AppContext;
import com.lorradex.extractor.AdFieldExtractor;
import com.lorradex.http.Headers;
import com.lorradex.http.HttpClient;
import com.lorradex.http.MediaType2;
import com.lorradex.http.Request2;
import com.lorradex.http.Response2;
import com.lorradex.httputil.HttpUtils;
import com.lorradex.model2.AdData;
import com.lorradex.stats2.StatsReporter;
import com.lorradex.util.AppLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

@Metadata2(version = {0x0, 0x1, 0x2bc, 0x2b})
public final class SensorProxy {

    // These are lower-case extensions without the dot, compared against the lower-cased suffix
    // from isStaticResource, so "app.JS" matches "js" and interceptUrl skips it.
    public static final Set<String> staticExtensions = new HashSet<>(
        Arrays.asList("js", "css", "png", "jpg", "jpeg", "gif", "webp", "bmp", "ico", "svg", "woff", "woff2", "ttf", "otf", "eot", "mp4", "mp3", "webm", "m4a", "wav", "json", "map", "wasm", "zip", "gz", "pdf")
    );

    // Returns a response only for a 200 reply whose Content-Type contains text/html and whose body
    // fits the 512 KiB limit; every other case returns null. The finally block closes the network
    // response on every path, so the body must be copied into memory before returning.
    private static WebResourceResponse fetchResponse(String urlString, Map<String, String> requestHeaders) {
        Response2 response = null;
        try {
            HttpClient client = AppContext.getInstance().getNetwork().getHttpClient();
            Request2.RequestBuilder builder = new Request2.RequestBuilder();
            if (requestHeaders != null) {
                for (String key : requestHeaders.keySet()) {
                    // The caller's headers are forwarded except Accept-Encoding, so the forwarded
                    // set never asks for an encoding; Content-Encoding is stripped from the served
                    // headers as well.
                    if (!"Accept-Encoding".equalsIgnoreCase(key)) {
                        builder.addHeader(key, requestHeaders.get(key));
                    }
                }
            }
            builder.url(urlString);
            response = client.newCall(builder.build()).execute();
            int code = response.code();
            // Only intercept if HTTP status code is 200 (OK)
            if (code == 200) {
                // The policy header goes in first; a Permissions-Policy sent by the origin, if
                // any, is skipped when the original headers are copied below.
                Map<String, String> responseHeaders = new HashMap<>();
                
                // 1. Add Permissions-Policy to disable hardware sensors
                // accelerometer=(),gyroscope=(),magnetometer=() disables these 3 sensors
                responseHeaders.put("Permissions-Policy", "accelerometer=(),gyroscope=(),magnetometer=()");

                // 2. Copy original headers (excluding those that might cause content corruption)
                Headers headers = response.headers();
                if (headers != null) {
                    int size = headers.size();
                    for (int i = 0; i < size; i++) {
                        String name = headers.name(i);
                        // The body is served from a buffered copy, so the original encoding and length no longer apply
                        if (!"Content-Encoding".equalsIgnoreCase(name) && !"Content-Length".equalsIgnoreCase(name)
                                && !"Permissions-Policy".equalsIgnoreCase(name)) {
                            responseHeaders.put(name, headers.value(i));
                        }
                    }
                }

                // The content type is looked up in the merged map, which still holds the origin's
                // Content-Type because only three header names are filtered out.
                String finalContentType = HttpUtils.getContentType(responseHeaders);
                if (finalContentType != null && finalContentType.toLowerCase(Locale.US).contains("text/html")) {
                    InputStream bodyIn = null;
                    if (response.body() != null) {
                        bodyIn = response.body().byteStream();
                    }
                    byte[] bodyBytes = readLimitedBody(bodyIn);
                    // Null means there was no stream, the body went over the limit or the read
                    // failed; the page is then not intercepted, and finally still closes the
                    // response.
                    if (bodyBytes == null) return null;
                    MediaType2 mediaType = HttpUtils.parseMediaType(finalContentType);
                    if (mediaType != null) {
                        AppLog.error("WebSensorShield", "mediaType:" + mediaType.type() + "/" + mediaType.subtype());
                    }

                    for (Map.Entry<String, String> entry : responseHeaders.entrySet()) {
                        entry.getKey();
                        entry.getValue();
                    }
                    String reason = HttpUtils.getReasonPhrase(code);
                     // The MIME type falls back to text/html when parsing fails, and the charset
                     // stays null when none was given; the status here is always 200.
                     return new WebResourceResponse(
                            mediaType == null ? "text/html" : mediaType.type() + "/" + mediaType.subtype(),
                            mediaType == null || mediaType.charset() == null ? null : mediaType.charset().toString(),
                            code,
                            reason,
                            responseHeaders,
                            new java.io.ByteArrayInputStream(bodyBytes)
                        );
                }
            }
        } catch (Throwable ignored) {
            return null;
        } finally {
            if (response != null) {
                try {
                    response.close();
                } catch (Throwable ignored) {
                }
            }
        }
        return null;
    }

    // Only main-frame GETs are handled, and a null method counts as GET. A response the caller
    // already has takes precedence over fetching. Exceptions are reported under "sensor_proxy" and
    // then give null.
    public static WebResourceResponse interceptRequest(WebView webView, WebResourceRequest request, WebResourceResponse existing, AdData data) {
        if (webView == null || request == null) return null;
        if (!isProxyAllowed(data)) {
            return null;
        }
        try {
            if (!request.isForMainFrame()) return null;
            String method = request.getMethod();
            if (method != null && !"GET".equalsIgnoreCase(method)) return null;
            Uri uri = request.getUrl();
            if (uri == null) return null;
            String scheme = uri.getScheme();
            if (scheme == null) return null;
            if (!("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) return null;

            // withPermissionsPolicy returns null for a response that is not HTML, and no fetch
            // follows in that case, so the caller's response decides the outcome.
            if (existing != null) {
                return withPermissionsPolicy(existing);
            }
            return fetchResponse(uri.toString(), request.getRequestHeaders());
        } catch (Throwable t) {
            StatsReporter.reportException("sensor_proxy", null, t);
            return null;
        }
    }

    // This URL-only variant has no main-frame or method check. It relies on the static-extension
    // filter instead and fetches without any request headers. Exceptions are dropped silently.
    public static WebResourceResponse interceptUrl(WebView webView, String urlString, WebResourceResponse existing, AdData data) {
        if (webView == null || TextUtils.isEmpty(urlString)) return null;
        if (!isProxyAllowed(data)) {
            return null;
        }
        try {
            Uri uri = Uri.parse(urlString);
            String scheme = uri.getScheme();
            if (scheme == null) return null;
            if (!("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) return null;

            if (existing != null) {
                return withPermissionsPolicy(existing);
            }

            // Static assets are left to the WebView
            if (isStaticResource(uri)) return null;
            return fetchResponse(urlString, null);
        } catch (Throwable ignored) {
            return null;
        }
    }

    // Example: for "/a/main.min.JS?v=2" the last segment is "main.min.JS", because the query is
    // not part of the path; the text after the last dot is "JS", lower-cased to "js", so the
    // result is true. A segment that is empty, has no dot, or ends in a dot gives false.
    private static boolean isStaticResource(Uri uri) {
        try {
            String lastSeg = uri.getLastPathSegment();
            if (TextUtils.isEmpty(lastSeg)) return false;
            int dot = lastSeg.lastIndexOf('.');
            if (dot < 0 || dot == lastSeg.length() - 1) return false;
            String ext = lastSeg.substring(dot + 1).toLowerCase(Locale.US);
            return staticExtensions.contains(ext);
        } catch (Throwable ignored) {
            return false;
        }
    }

    // Three gates in order: the shared helper flag, the AdManager switch, and the ad's own field.
    // All must pass, and an exception from any of them turns the proxy off.
    public static boolean isProxyAllowed(AdData data) {
        try {
            if (!AdSdkContext.getSharedHelper().isSensorProxyEnabled()) {
                return false;
            }
            if (AdManager.getInstance().isSensorProxyDisabled()) {
                return false;
            }
            return AdFieldExtractor.isSensorShieldEnabled(data);
        } catch (Throwable ignored) {
            return false;
        }
    }

    // Reads in 8 KiB chunks and checks the running total before writing each one. The limit is 512
    // * 1024 = 524288 bytes: a body of exactly 524288 bytes is kept, and one byte more returns
    // null. The stream is closed on every path.
    private static byte[] readLimitedBody(InputStream in) {
        if (in == null) return null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            byte[] buf = new byte[8192];
            int total = 0;
            int n;
            while ((n = in.read(buf)) != -1) {
                total += n;
                if (total > 512 * 1024) {
                    return null;
                }
                bos.write(buf, 0, n);
            }
            return bos.toByteArray();
        } catch (Throwable ignored) {
            return null;
        } finally {
            try {
                in.close();
            } catch (Throwable ignored) {
            }
        }
    }

    // Passes the existing data stream through without reading it. The header map is copied so the
    // caller's map is not changed, and any Permissions-Policy already present is replaced.
    private static WebResourceResponse withPermissionsPolicy(WebResourceResponse response) {
        if (response == null) return null;
        try {
            String mimeType = response.getMimeType();
            if (mimeType == null || !mimeType.toLowerCase(Locale.US).contains("text/html")) return null;

            InputStream in = response.getData();
            if (in == null) return null;

            Map<String, String> headers = response.getResponseHeaders();
            Map<String, String> newHeaders = headers != null ? new HashMap<>(headers) : new HashMap<>();
            newHeaders.put("Permissions-Policy", "accelerometer=(),gyroscope=(),magnetometer=()");

            int status = response.getStatusCode();
            String reason = response.getReasonPhrase();
            // The platform WebResourceResponse constructor rejects a status outside 100–599 or an
            // empty reason phrase, so an invalid status becomes 200 OK.
            if (status < 100 || status > 599) {
                status = 200;
                reason = "OK";
            }
            // Missing reason phrases are filled from the status code, with "OK" as the last
            // fallback.
            if (TextUtils.isEmpty(reason)) reason = HttpUtils.getReasonPhrase(status);
            if (TextUtils.isEmpty(reason)) reason = "OK";

            return new WebResourceResponse(mimeType, response.getEncoding(), status, reason, newHeaders, in);
        } catch (Throwable ignored) {
            return null;
        }
    }
}
