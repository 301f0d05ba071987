/*
 * Turns a Request2 into a Response2, signalling transport failures through IOException.
 */
package com.lorradex.net3;

import java.io.IOException;

public interface Fetcher {
    Response2 fetch(Request2 request) throws IOException;
}
