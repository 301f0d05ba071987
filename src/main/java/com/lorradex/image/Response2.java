/*
 * Typed response carrying body, headers, metrics, message and status code.
 */
package com.lorradex.image;

import java.util.Map;

public interface Response2<T> {
   T getBody();

   Map<String, String> getHeaders();

   Metrics getMetrics();

   String getMessage();

   int getStatusCode();
}
