/*
 * Implements RequestManager on top of one FileCacheFactory. load turns a RequestData into an image
 * request builder keyed by the request's path, while trimCaches, invalidate and remove act on the
 * factory's primary and secondary caches. A NetworkConfig built by wrapRequest exposes request
 * values as network settings and also picks the cache that invalidate and remove clear. apply lets
 * a peer drive the same four operations with SparseArray messages whose key 0 holds an Integer
 * code.
 */
package com.lorradex.image;

import android.util.SparseArray;

import java.io.File;
import java.util.Collection;
import java.util.function.Function;

import com.lorradex.meta.Metadata2;
import com.lorradex.imageloader2.FileCacheFactory;
import com.lorradex.imageloader2.CachePaths;
import com.lorradex.imageloader2.ImageRequest2;
import com.lorradex.util.KeyUtil;

@Metadata2(value={0, 1, 1948, 136})
public class ImageManager implements RequestManager, Function {
  // Holds whatever object a peer sends with code -6 through apply.
  public Object ats_proxy_ref;

  // Source of every cache used here; it is public and can be reassigned, so invalidate and remove
  // check it for null first.
  public FileCacheFactory loadFactory=new FileCacheFactory(CachePaths.getDefault(),false);

  // Returns a new config on each call, and its getters call the captured request afresh each time
  // rather than copying values.
  private NetworkConfig wrapRequest(RequestData request) {
    // Values are either fixed or taken from the request: caching and mobile use are off and the
    // timeout is 0, retry count and debug come from the flags, and retry and max connections come
    // from the timeout. With flags 3 and timeout 0 this gives retry count 3, debug on, retry off
    // and max connections 0.
    @Metadata2(value={0, 1, 1948, 2118})
    class RequestConfig implements NetworkConfig, Function {
      public Object ats_proxy_ref;

      public RequestConfig() {
      }

      @Override
      public boolean isCacheEnabled() {
        return false;
      }

      @Override
      public long getTimeoutMillis() {
        return 0;
      }

      @Override
      public int getRetryCount() {
        return request.getFlags();
      }

      @Override
      public boolean isRetryEnabled() {
        return request.getTimeout()>0;
      }

      @Override
      public boolean isMobileAllowed() {
        return false;
      }

      @Override
      public File getCacheDir() {
        return new File(request.getPath());
      }

      @Override
      public int getMaxConnections() {
        return request.getTimeout();
      }

      @Override
      public boolean isDebug() {
        return (request.getFlags())>0;
      }

      // Acts only on code -6, storing the sender's reference; any other input, including
      // non-SparseArray input, gives null.
      @Override
      public Object apply(Object arguments) {
        if(arguments instanceof SparseArray) {
          SparseArray args=(SparseArray)arguments;
          if((args.get(0)) instanceof Integer&&(((Integer)(args.get(0))).intValue()) == ( -6)) {
            ats_proxy_ref=args.get(1);
          }
        }
        return null;
      }
    }

    return new RequestConfig();
  }

  // The request path serves as the cache key and, together with the URL, as input to the tag; the
  // request itself is attached as the builder's transformer through wrapRequest.
  @Override
  public ImageRequestBuilder2 load(RequestData request) {
    String key=request.getPath();
    String url=request.getUrl();
    ImageRequestBuilder2 builder=new ImageRequest2.Builder(loadFactory).setUrl(url);
    builder.setTag3(KeyUtil.buildTag(key, url));
    builder.setCacheKey(key);
    builder.setTransformer(wrapRequest(request));
    return builder;
  }

  // Primary caches are trimmed before secondary ones, each to level 0.
  @Override
  public void trimCaches() {
    trimTo(loadFactory.getPrimaryCaches(), 0);
    trimTo(loadFactory.getSecondaryCaches(), 0);
  }

  // Null collections and null entries are skipped, so a factory that returns either does not throw
  // here.
  private void trimTo(Collection<? extends Cache> caches, double level) {
    if(caches!=null) {
      for(Cache item : caches) {
        if(item!=null) {
          item.trim(level);
        }
      }
    }
  }

  // Clears the whole primary cache chosen for this request's config, not one entry; remove does
  // the same with the secondary cache.
  @Override
  public void invalidate(RequestData request) {
    if(loadFactory!=null) {
      Cache c=loadFactory.getPrimaryCache(wrapRequest(request));
      if(c!=null) {
        c.clear();
      }
    }
  }

  @Override
  public void remove(RequestData request) {
    if(loadFactory!=null) {
      Cache c=loadFactory.getSecondaryCache(wrapRequest(request));
      if(c!=null) {
        c.clear();
      }
    }
  }

  // Codes are -6 to store a reference, 1 load, 2 invalidate, 3 remove and 4 trimCaches, the same
  // codes ManagerProxy sends. An argument at key 1 must be a Function; it is wrapped in
  // RequestDataProxy, and null is passed on as null.
  @Override
  public Object apply(Object arguments) {
    if(arguments instanceof SparseArray) {
      SparseArray args=(SparseArray)arguments;
      Object arg=null;
      if(args.get(0) instanceof Integer) {
        switch (((Integer)args.get(0)).intValue()) {
          case -6:
          ats_proxy_ref=args.get(1);
          break;
          case 1:
          arg=args.get(1);
          ImageRequestBuilder2 res=load((RequestData)((arg!=null)?(new RequestDataProxy((Function)arg)):arg));
          // Written fully qualified because the imported ImageRequest2 from imageloader2 would
          // otherwise be chosen.
          return res!=null?(new com.lorradex.image.ImageRequest2(res)):res;
          case 2:
          arg=args.get(1);
          invalidate((RequestData)((arg!=null)?(new RequestDataProxy((Function)arg)):arg));
          break;
          case 4:
          trimCaches();
          break;
          case 3:
          arg=args.get(1);
          remove((RequestData)((arg!=null)?(new RequestDataProxy((Function)arg)):arg));
          break;
        }
      }
    }
    return null;
  }
}
