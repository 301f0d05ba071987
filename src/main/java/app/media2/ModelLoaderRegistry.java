/*
 * Maps pairs of model class and data class to loader factories and caches the loaders they build.
 * getLoader checks the cache, then an exact factory, then a factory registered for any supertype
 * or interface of the model class. It caches either the built loader or NULL_MODEL_LOADER as a
 * miss marker. register empties the whole cache so later lookups see the new factory. getLoader
 * and register both lock on the registry.
 */
package app.media2;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ModelLoaderRegistry {
    /**
     * Miss marker kept in the cache so that a failed lookup is not searched again; getLoader turns
     * it back into null, and its fetcher method throws if called.
     */
    public static final ModelLoader NULL_MODEL_LOADER = new ModelLoader() {
        @Override
        public DataFetcher createFetcher(Object model, int width, int height) {
            throw new NoSuchMethodError("This should never be called!");
        }

        @Override
        public String toString() {
            return "NULL_MODEL_LOADER";
        }
    };

    public final Map<Class, Map<Class, ModelLoaderFactory>> factories = new HashMap<Class, Map<Class, ModelLoaderFactory>>();
    public final Map<Class, Map<Class, ModelLoader>> cachedLoaders = new HashMap<Class, Map<Class, ModelLoader>>();
    public final Context context;

    public ModelLoaderRegistry(Context paramContext) {
        // Only the application context is kept, and every factory receives it in build.
        this.context = paramContext.getApplicationContext();
    }


    public  <T, Y> ModelLoader<T, Y> getLoader(Class<T> modelClass, Class<Y> dataClass) {
        ModelLoader modelLoader;
        synchronized (this) {
            Map<Class, ModelLoader> map = this.cachedLoaders.get(modelClass);
            if (map != null) {
                modelLoader = map.get(dataClass);
            } else {
                modelLoader = null;
            }
            if (modelLoader == null) {
                ModelLoaderFactory modelLoaderFactory;
                Map<Class, ModelLoaderFactory> map1 = this.factories.get(modelClass);
                if (map1 != null) {
                    modelLoaderFactory = map1.get(dataClass);
                } else {
                    modelLoaderFactory = null;
                }
                if (modelLoaderFactory == null) {
                    // The fallback scan follows HashMap key order, so when several registered
                    // supertypes match, which one wins is not fixed; the first that has a factory
                    // for dataClass ends the scan.
                    for (Class cls : this.factories.keySet()) {
                        if (cls.isAssignableFrom(modelClass)) {
                            Map<Class, ModelLoaderFactory> map2 = this.factories.get(cls);
                            if (map2 != null && (modelLoaderFactory = map2.get(dataClass)) != null) {
                                break;
                            }
                        }
                    }
                }
                if (modelLoaderFactory != null) {
                    modelLoader = modelLoaderFactory.build(this.context, this);
                    // The loader is cached under the requested model class, not under the
                    // supertype it was found through, so the next call for the same pair is a
                    // direct cache hit.
                    cacheLoader(modelClass, dataClass, modelLoader);
                } else {
                    cacheLoader(modelClass, dataClass, NULL_MODEL_LOADER);
                }
            }
        }
        // Both a fresh miss and a cached miss marker come back as null.
        return modelLoader != null && !NULL_MODEL_LOADER.equals(modelLoader) ? modelLoader : null;
    }

    public synchronized <T, Y> ModelLoaderFactory<T, Y> register(Class<T> modelClass, Class<Y> dataClass, ModelLoaderFactory<T, Y> paramModelLoaderFactory) {
        // Every cached loader and miss marker is dropped, because the new factory may now serve
        // pairs that were cached as misses or were built by a supertype factory.
        this.cachedLoaders.clear();
        Map<Class, ModelLoaderFactory> map = this.factories.get(modelClass);
        if (map == null) {
            map = new HashMap<Class, ModelLoaderFactory>();
            this.factories.put(modelClass, map);
        }
        ModelLoaderFactory<T, Y> modelLoaderFactory2 = map.put(dataClass, paramModelLoaderFactory);
        if (modelLoaderFactory2 != null) {
            // The replaced factory is only returned when no other registration still uses it.
            Iterator<Map<Class, ModelLoaderFactory>> iterator = this.factories.values().iterator();
            while (iterator.hasNext()) {
                if (iterator.next().containsValue(modelLoaderFactory2)) {
                    return null;
                }
            }
        }
        return modelLoaderFactory2;
    }

    public <T, Y> void cacheLoader(Class<T> modelClass, Class<Y> dataClass, ModelLoader<T, Y> modelLoader) {
        Map<Class, ModelLoader> map = this.cachedLoaders.get(modelClass);
        if (map == null) {
            map = new HashMap<Class, ModelLoader>();
            this.cachedLoaders.put(modelClass, map);
        }
        map.put(dataClass, modelLoader);
    }
}
