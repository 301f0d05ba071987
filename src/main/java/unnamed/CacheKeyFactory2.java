package unnamed;

import android.net.Uri;

import com.facebook.imagepipeline.request.ImageRequest;

public class CacheKeyFactory2 implements ImageCacheKeyFactory {
    public static CacheKeyFactory2 instance;

    public static synchronized CacheKeyFactory2 getInstance() {
        if (instance == null) {
            instance = new CacheKeyFactory2();
        }
        return instance;
    }

    @Override
    public final CacheKey2 getEncodedCacheKey(ImageRequest imageRequest, Uri sourceUri) {
        // Only the source URI string is used, so every request for the same URI shares one encoded
        // key.
        return new CacheKey2(sourceUri.toString());
    }

    @Override
    public final BitmapCacheKey getBitmapCacheKey(ImageRequest imageRequest) {
        // Postprocessor slots stay null, so this key ignores any postprocessor on the request.
        return new BitmapCacheKey(
            imageRequest.b.toString(),
            imageRequest.g,
            imageRequest.h,
            imageRequest.f,
            /* postprocessorCacheKey */ null,
            /* postprocessorName */ null
        );
    }

    @Override
    public final BitmapCacheKey getPostprocessedBitmapCacheKey(ImageRequest imageRequest) {
        UriHandler2 postprocessorCacheKey = null;
        String postprocessorName = null;
        ImagePostprocessor postprocessor = imageRequest.o;
        if (postprocessor != null) {
            postprocessorCacheKey = postprocessor.getPostprocessorCacheKey();
            // Keyed by class name, so two postprocessors of one class with equal cache keys share
            // an entry.
            postprocessorName = postprocessor.getClass().getName();
        }
        return new BitmapCacheKey(
            imageRequest.b.toString(),
            imageRequest.g,
            imageRequest.h,
            imageRequest.f,
            postprocessorCacheKey,
            postprocessorName);
    }
}
