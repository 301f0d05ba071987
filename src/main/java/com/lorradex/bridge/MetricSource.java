/*
 * Two double readings that AdInfoBridge passes wrapped in NumericProxy.
 */
package com.lorradex.bridge;

public interface MetricSource {
   double getAverage();

   double getMaximum();
}
