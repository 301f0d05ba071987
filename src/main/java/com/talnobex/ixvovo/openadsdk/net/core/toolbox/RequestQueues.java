/*
 * Builds and starts a RequestQueue backed by a DiskCache and an HttpStack. The two shorter
 * overloads wrap the given HttpStackProvider in a DefaultHttpStack, or a UrlConnectionStack when
 * none is given. The third overload then creates the queue, starts it and returns it.
 */
package com.talnobex.ixvovo.openadsdk.net.core.toolbox;

import android.content.Context;

import com.talnobex.ixvovo.openadsdk.net.core.HttpStack;
import com.talnobex.ixvovo.openadsdk.net.core.RequestQueue;

import java.io.File;

public class RequestQueues {

   public static RequestQueue newRequestQueue(Context context, HttpStackProvider stack) {
      return newRequestQueue(context, stack == null ? new DefaultHttpStack(new UrlConnectionStack()) : new DefaultHttpStack(stack));
   }

   public static RequestQueue newRequestQueue(Context context) {
      // The cast selects the HttpStackProvider overload, since a bare null would match both.
      return newRequestQueue(context, (HttpStackProvider)null);
   }

   public static RequestQueue newRequestQueue(Context context, HttpStack stack) {
      Context appContext = context.getApplicationContext();
      DiskCache.CacheLocation cacheLocation = new DiskCache.CacheLocation() {
         public File cacheDir = null;
      };
      RequestQueue queue = new RequestQueue(new DiskCache(cacheLocation), stack);
      // The queue is started here, so callers receive it already running.
      queue.start();
      return queue;
   }
}
