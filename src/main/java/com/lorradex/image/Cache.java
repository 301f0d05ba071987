/*
 * Minimal key-value cache contract; ImageManager only calls trim, with level 0, and clear.
 */
package com.lorradex.image;

public interface Cache<K, V> {
  boolean contains(K key);

  void trim(double level);

  V get(K key);

  boolean put(K key, V value);

  void clear();
}
