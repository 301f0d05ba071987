package com.lorradex.image;

/**
 * Marker with no members.
 */
public interface Tag {
}
