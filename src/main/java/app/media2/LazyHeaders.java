package app.media2;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Headers fixed at construction. The builder starts from the default headers: the system user
 * agent ("http.agent"), when there is one.
 */
final class LazyHeaders implements Headers {
    private final Map<String, String> headers;

    LazyHeaders(Map<String, String> headers) {
        this.headers = Collections.unmodifiableMap(new HashMap<>(headers));
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    static final class Builder {
        /** Whether the default user agent is part of the headers; the builder starts with it. */
        boolean includeUserAgent = true;
        final Map<String, String> headers = new HashMap<>();

        Builder() {
            String agent = System.getProperty("http.agent");
            if (!TextUtils.isEmpty(agent)) {
                headers.put("User-Agent", agent);
            }
        }
    }
}
