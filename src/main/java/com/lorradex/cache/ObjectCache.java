/*
 * Keeps objects in three registries, each keyed by a class and then a string: strong entries that
 * stay until removed, weak entries that the garbage collector may clear, and value entries that
 * are taken once. Every lookup returns null for a null key or type.
 */
package com.lorradex.cache;

import com.lorradex.image2.ErrorReporter;
import com.lorradex.meta.Metadata2;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A process-wide cache keyed first by class, then by string. Inner strong maps are synchronized;
 * the other inner maps are plain HashMaps, so only their outer lookup is concurrent.
 */
@Metadata2({0, 1, 1176, 32})
public class ObjectCache {
   // Inner maps are created by putStrong and wrapped with Collections.synchronizedMap.
   public static final Map<Class, Map> strongCache = new ConcurrentHashMap();
   // Holds WeakReference wrappers, and getWeak prunes entries whose referent has been collected.
   public static final Map<Class, Map<String, WeakReference<?>>> weakCache = new ConcurrentHashMap();
   // takeValue removes entries as it reads them.
   public static final Map<Class, Map> valueCache = new ConcurrentHashMap();

   // Null values are ignored, but key and type are not checked, so a null type makes the
   // ConcurrentHashMap throw NullPointerException.
   public static <T> void putStrong(String key, T value, Class type) {
      if(value != null) {
         // The inner map is created atomically and is synchronized, so it still accepts a null key.
         Map map = strongCache.computeIfAbsent(type, k -> Collections.synchronizedMap(new HashMap()));

         map.put(key, value);
      }

   }

   // Creates the inner map on the first use of a type; a later put under the same key replaces the
   // earlier value.
   public static <T> void putValue(String key, T value, Class type) {
      if(value != null && type != null && key != null) {
         Map map = valueCache.get(type);
         if(map == null) {
            map = new HashMap();
            valueCache.put(type, map);
         }

         map.put(key, value);
      }

   }

   // Only a WeakReference is stored, so the value can vanish once nothing else holds it strongly.
   public static <T> void putWeak(String key, T value, Class type) {
      if(value != null && type != null && key != null) {
         Map map = (Map)weakCache.get(type);
         if(map == null) {
            map = new HashMap();
            weakCache.put(type, map);
         }

         map.put(key, new WeakReference(value));
      }

   }

   public static <T> T getStrong(String key, Class<T> type) {
      if(type != null && key != null) {
         Map map = strongCache.get(type);
         return map == null?null:(T)map.get(key);
      } else {
         return null;
      }
   }

   // A cleared reference is removed on the spot. type.cast throws ClassCastException if the stored
   // value is not an instance of type.
   public static <T> T getWeak(String key, Class<T> type) {
      if(type != null && key != null) {
         Map map = (Map)weakCache.get(type);
         if(map == null) {
            return null;
         } else {
            WeakReference reference = (WeakReference)map.get(key);
            if(reference == null) {
               return null;
            } else {
               Object value = reference.get();
               if(value == null) {
                  map.remove(key);
                  return null;
               } else {
                  return type.cast(value);
               }
            }
         }
      } else {
         return null;
      }
   }

   // Removes as it returns, so a second call with the same key gets null.
   public static <T> T takeValue(String key, Class<T> type) {
      if(type != null && key != null) {
         Map map = valueCache.get(type);
         return map == null?null:(T)map.remove(key);
      } else {
         return null;
      }
   }

   // Does the same one-shot removal on the strong cache.
   public static <T> T takeStrong(String key, Class<T> type) {
      if(type != null && key != null) {
         Map map = strongCache.get(type);
         return map == null?null:(T)map.remove(key);
      } else {
         return null;
      }
   }

   // Drops the key from the strong and weak caches; the value cache is left as is.
   public static <T> void removeEverywhere(String key) {
      // Errors are reported through ErrorReporter and not rethrown, and the first failure stops
      // the remaining removals.
      try {
         Iterator iterator = strongCache.keySet().iterator();

         Class type;
         while(iterator.hasNext()) {
            type = (Class)iterator.next();
            Map strongMap = strongCache.get(type);
            if(strongMap != null) {
               strongMap.remove(key);
            }
         }

         iterator = weakCache.keySet().iterator();

         while(iterator.hasNext()) {
            type = (Class)iterator.next();
            Map weakMap = (Map)weakCache.get(type);
            if(weakMap != null) {
               weakMap.remove(key);
            }
         }

      } catch (Throwable error) {
         ErrorReporter.getInstance().report("in_map_error", error);
      }
   }
}
