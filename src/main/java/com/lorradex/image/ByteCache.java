/*
 * Narrows the generic Cache to String keys mapped to byte arrays.
 */
package com.lorradex.image;

public interface ByteCache extends Cache<String, byte[]> {
}
