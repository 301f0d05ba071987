/*
 * Byte-array cache keyed by string that can also open an entry as a stream.
 */
package com.lorradex.image;

import java.io.InputStream;

public interface StreamCache extends Cache<String, byte[]> {
  InputStream openStream(String key);
}
