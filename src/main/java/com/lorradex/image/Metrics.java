/*
 * Exposes three long counters: total bytes, used bytes and hit count.
 */
package com.lorradex.image;

public interface Metrics {
   long getBytesTotal();

   long getBytesUsed();

   long getHitCount();
}
