/*
 * Response with a body stream, success flag, content type and encoding, closeable for
 * try-with-resources.
 */
package com.lorradex.net4;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public interface HttpResponse extends Closeable {

    InputStream openStream() throws IOException;

    boolean isSuccessful();

    String getContentType();

    String getEncoding();
}
