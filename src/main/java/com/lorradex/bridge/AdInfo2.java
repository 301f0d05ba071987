/*
 * Declares the queries that AdInfoBridge implements by forwarding them and answers by calling a
 * wrapped implementation, one action code per method.
 */
package com.lorradex.bridge;

import java.util.Map;

public interface AdInfo2 {
   String getAdType();

   String getAppName();

   String getCreativeId();

   Map<String, Object> getExtras();

   MetricSource getMetrics();

   String getSlotId();

   StringListInfo getSubInfo();

   boolean hasFeature(int feature);

   boolean isClosed();

   boolean isDirect();

   boolean isExpired();

   boolean isInteractive();

   boolean isPaused();

   boolean isReady();

   boolean isSkippable();

   boolean isValid();
}
