/*
 * Declares access to an HttpRequest state, an enabled switch and a RequestInterceptor listener.
 */
package com.lorradex.bridge7;

import com.lorradex.net.HttpRequest;
import com.lorradex.net.RequestInterceptor;

public interface StateController {
    HttpRequest getState();

    void setEnabled(boolean enabled);

    void setListener(RequestInterceptor requestInterceptor);
}
