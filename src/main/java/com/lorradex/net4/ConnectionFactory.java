/*
 * Abstraction for opening a URL and getting back an HttpResponse.
 */
package com.lorradex.net4;

import java.io.IOException;

public interface ConnectionFactory {

    HttpResponse open(String urlStr) throws IOException;
}
