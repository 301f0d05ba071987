/*
 * Single access point for the shared caches, configuration, executor, fetcher and related service
 * objects used by image code.
 */
package com.lorradex.image;

import java.util.concurrent.ExecutorService;

public interface ServiceLocator {
   ByteCache getByteCache();

   NetworkConfig getConfig();

   BitmapCache getEncoder();

   ExecutorProvider getDecoder();

   ExecutorService getExecutor();

   Fetcher getFetcher();

   StreamCache getInterceptor();

   KeyBuilder getLogger();

   Tag getTag();
}
