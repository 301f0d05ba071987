/*
 * Marker type with no methods, held by ImageLoadCounter as its callback.
 */
package com.lorradex.bridge2;

public interface ImageLoadCallback {}
