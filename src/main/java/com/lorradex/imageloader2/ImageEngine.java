/*
 * Serves cached image data and creates load requests. It owns one FileCacheFactory, built from the
 * given ServiceLocator or from CachePaths.getDefault() when none is given. Lookups search its byte
 * and stream caches by key, and the size methods pass limits to each cache group's trim. openEntry
 * hands the same factory to a new ImageRequest2 builder. apply exposes every operation through a
 * SparseArray: slot 0 holds an Integer action code and the later slots hold the arguments, in the
 * order of the target method's parameters. When no key is given, each lookup derives one from the
 * source with CacheKeys.toKey.
 */
package com.lorradex.imageloader2;

import android.text.TextUtils;
import android.util.SparseArray;

import com.lorradex.image.Cache;
import com.lorradex.image.ByteCache;
import com.lorradex.image.CacheStore;
import com.lorradex.image.ImageRequestBuilder2;
import com.lorradex.image.ImageRequestBuilderWrapper;
import com.lorradex.image.ServiceLocator;
import com.lorradex.image.StreamCache;
import com.lorradex.keys.CacheKeys;
import com.lorradex.meta.Metadata2;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Collection;
import java.util.function.Function;

@Metadata2(version = {0, 1, 238, 32})
public class ImageEngine implements CacheStore, Function {
    public Object ats_proxy_ref;
    // copyToFile, openStream, openStreamWithSuffix and the size methods give false, null or do
    // nothing while this is null. openEntry hands it to the builder unchecked.
    public volatile FileCacheFactory resourceCache;
    public ImageEngine(ServiceLocator cachePaths) {
        // A null locator falls back to the default paths, so the factory is always built with some
        // paths.
        if(cachePaths==null)cachePaths=CachePaths.getDefault();
        resourceCache = new FileCacheFactory(cachePaths,true);
    }


    @Override
    public boolean copyToFile(String source, String key,  String justSuffix) {
        if(resourceCache == null ){
            return false;
        }
        if(TextUtils.isEmpty(justSuffix)){
            return false;
        }
        if(TextUtils.isEmpty(key)){
            if(TextUtils.isEmpty(source)){
                return false;
            }
            // An explicit key wins; the source is only converted when key is empty.
            key = CacheKeys.toKey(source);
        }
        Cache fileCache = resourceCache.getStreamCache(justSuffix);
        if(fileCache!=null){
            return fileCache.contains(key);
        }
        return false;
    }




    @Override
    public Object apply(Object request){
        if(request instanceof SparseArray){
            SparseArray<Object> sparseArray = (SparseArray<Object>) request;
            Object action =  sparseArray.get(0);
            if(action instanceof Integer){
                switch (((Integer)action)){
                    case 1:
                        ImageRequestBuilder2 builder = openEntry(( String)sparseArray.get(1));
                        if(builder!=null){
                            return new ImageRequestBuilderWrapper(builder);
                        }
                        return builder;
                    case 2:
                       setTtl(((Double)sparseArray.get(1)).doubleValue());
                        break;
                    case 3:
                        setMaxSize(((Double)sparseArray.get(1)).doubleValue());
                        break;
                    case 4:
                        setMinFreeSpace((Double)sparseArray.get(1));
                        break;
                    case 5:
                        clear();
                        break;
                    case 6:
                        return openStream((String)sparseArray.get(1),(String)sparseArray.get(2));

                    case 7:
                        return openStreamWithSuffix((String)sparseArray.get(1),(String)sparseArray.get(2),(String)sparseArray.get(3));

                    case 8:
                        return copyToFile((String)sparseArray.get(1),(String)sparseArray.get(2),(String)sparseArray.get(3));
                    case -6:
                        // Stores slot 1 and does nothing else. The same -6 code does this on
                        // ImageRequest2, its Builder, CallbackWrapper and ImageResult.
                        ats_proxy_ref = sparseArray.get(1);
                        break;
                    case -1:
                        resetMaxSize();
                        break;

                }
            }

        }

        return null;
    }
    @Override
    public InputStream openStream(String source, String key) {
        if(resourceCache == null ){
            return null;
        }
        if(TextUtils.isEmpty(key)){
            if(TextUtils.isEmpty(source)){
                return null;
            }
            key = CacheKeys.toKey(source);
        }
        Collection<ByteCache> caches = resourceCache.getByteCaches();
        if(caches!=null){
            for(ByteCache cache:caches){
                byte[] cacheData = cache.get(key);
                if(cacheData !=null){
                    return new ByteArrayInputStream(cacheData);
                }

            }
        }
        Collection<StreamCache> streamCaches = resourceCache.getStreamCaches();
        if(streamCaches!=null){
            for(StreamCache streamCache:streamCaches){
                InputStream fileInputStream = streamCache.openStream(key);
                if(fileInputStream!=null){
                    return fileInputStream;
                }
            }
        }
        return null;
    }

    @Override
    public void setMinFreeSpace(double freeSpace) {

        if(resourceCache == null ){
            return ;
        }

        Collection<StreamCache> streamCaches = resourceCache.getStreamCaches();
         trimCaches(streamCaches,freeSpace);

    }

    @Override
    public void setMaxSize(double maxSize) {
        if(resourceCache == null ){
            return ;
        }
        trimCaches(resourceCache.getMemoryCaches(),maxSize);
        Collection<ByteCache> byteCaches = resourceCache.getByteCaches();
        trimCaches(byteCaches,maxSize);
    }
    private void resetMaxSize( ) {
      setMaxSize(0);
    }

    @Override
    public void setTtl(double ttl) {
       setMaxSize(ttl);
       setMinFreeSpace(ttl);

    }

    // A null collection from the factory is skipped, so a cache group the factory does not provide
    // is simply ignored.
    private void trimCaches(Collection<? extends Cache> streamCaches,double space) {
        if(streamCaches!=null){
            for(Cache cache :streamCaches){
                cache.trim(space);
            }
        }
    }
    @Override
    public void clear() {
        setMinFreeSpace(0);
        setMaxSize(0);
    }

    @Override
    public ImageRequestBuilder2 openEntry(String source) {
        return new ImageRequest2.Builder(resourceCache).setUrl(source);
    }

    @Override
    public InputStream openStreamWithSuffix(String source, String key, String suffix) {
        if(resourceCache == null ){
            return null;
        }
        if(TextUtils.isEmpty(suffix)){
            return null;
        }
        if(TextUtils.isEmpty(key)){
            if(TextUtils.isEmpty(source)){
                return null;
            }
            key = CacheKeys.toKey(source);
        }
        StreamCache streamCache = resourceCache.getStreamCache(suffix);
        if(streamCache!=null){
            return  streamCache.openStream(key);
        }
        return null;

    }

}
