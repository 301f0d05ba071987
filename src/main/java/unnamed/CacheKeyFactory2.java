/*
 * Supplies image-pipeline cache keys built from the request's source URI. Encoded-image keys use
 * the URI string alone. Decoded-bitmap keys add the resize, rotation and decode options, and
 * post-processed keys also add the postprocessor's own key and class name. The caller context
 * argument is ignored by every method.
 */
package unnamed;

import android.net.Uri;

import com.facebook.cache.common.CacheKey;
import com.facebook.imagepipeline.cache.BitmapMemoryCacheKey;
import com.facebook.imagepipeline.cache.CacheKeyFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.Postprocessor;

public class CacheKeyFactory2 implements CacheKeyFactory {
    public static CacheKeyFactory2 instance;

    /**
     * Synchronized lazy creation, so concurrent first calls share one instance; instance is a
     * public non-final field, so any assignment to it changes what later calls return.
     */
    public static synchronized CacheKeyFactory2 getInstance() {
        if (instance == null) {
            instance = new CacheKeyFactory2();
        }
        return instance;
    }

    @Override
    public final CacheKey2 getEncodedCacheKey(ImageRequest imageRequest, Uri sourceUri, Object callerContext) {
        // Only the URI string goes into the key, so requests for one URI with different resize or
        // postprocessor settings share an encoded entry; a null sourceUri throws
        // NullPointerException.
        return new CacheKey2(sourceUri.toString());
    }

    @Override
    public final CacheKey2 getEncodedCacheKey(ImageRequest imageRequest, Object callerContext) {
        return getEncodedCacheKey(imageRequest, imageRequest.getSourceUri(), callerContext);
    }

    @Override
    public final BitmapMemoryCacheKey getBitmapCacheKey(ImageRequest imageRequest, Object callerContext) {
        return new BitmapMemoryCacheKey(
            imageRequest.getSourceUri().toString(),
            imageRequest.getResizeOptions(),
            imageRequest.getRotationOptions(),
            imageRequest.getImageDecodeOptions(),
            /* postprocessorCacheKey */ null,
            /* postprocessorName */ null
        );
    }

    @Override
    public final BitmapMemoryCacheKey getPostprocessedBitmapCacheKey(ImageRequest imageRequest, Object callerContext) {
        CacheKey postprocessorCacheKey = null;
        String postprocessorName = null;
        Postprocessor postprocessor = imageRequest.getPostprocessor();
        if (postprocessor != null) {
            postprocessorCacheKey = postprocessor.getPostprocessorCacheKey();
            // The class name sits next to the postprocessor's key; with no postprocessor both stay
            // null and the key gets the same fields as getBitmapCacheKey.
            postprocessorName = postprocessor.getClass().getName();
        }
        return new BitmapMemoryCacheKey(
            imageRequest.getSourceUri().toString(),
            imageRequest.getResizeOptions(),
            imageRequest.getRotationOptions(),
            imageRequest.getImageDecodeOptions(),
            postprocessorCacheKey,
            postprocessorName);
    }
}
