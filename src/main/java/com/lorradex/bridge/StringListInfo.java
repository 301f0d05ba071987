/*
 * Two string lists and three flags, which AdInfoBridge wraps in ListProxy.
 */
package com.lorradex.bridge;

import java.util.List;

public interface StringListInfo {
   List<String> getKeys();

   List<String> getValues();

   boolean isCached();

   boolean isLoaded();

   boolean isPersistent();
}
