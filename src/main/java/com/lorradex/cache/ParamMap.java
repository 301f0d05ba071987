/*
 * HashMap whose put helpers return the same instance so calls can chain; the return type is always
 * ParamMap<String, Object>, whatever K and V are.
 */
package com.lorradex.cache;

import com.lorradex.meta.Metadata2;

import java.util.HashMap;
import java.util.Map;

@Metadata2({0, 1, 1176, 21})
public class ParamMap<K, V> extends HashMap<K, V> {

   public ParamMap<String, Object> putAllEntries(Map<? extends K, ? extends V> entries) {
      this.putAll(entries);
      return (ParamMap<String, Object>)this;
   }

   public ParamMap<String, Object> putEntry(K key, V value) {
      this.put(key, value);
      return (ParamMap<String, Object>)this;
   }
}
