package com.velvoto.crucio.feature.share;

import com.facebook.imagepipeline.request.ImageRequest;
import com.velvoto.crucio.api.base.ApiUrl;

import android.net.Uri;
import java.io.File;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import unnamed.BinaryResource;
import unnamed.CacheChecker;
import unnamed.CacheKey2;
import unnamed.CacheKeyFactory2;
import unnamed.FileKey;
import unnamed.HolderBuilder;
import unnamed.ImagePipelineAccessor;

public final class ShareCommonTools {
    public static final ShareCommonTools instance = new ShareCommonTools();

    private ShareCommonTools() {
    }

    /**
     * Cold flow: nothing is looked up until it is collected.
     */
    public static Flow<Uri> getCoverThumbUri(String uuid, String type) {
        return FlowKt.flow(new ShareCommonTools$getCoverThumbUri$2(type, uuid, null));
    }

    // Returns the first image file of any size that exists locally, or null.
    public static File getCachedImageFile(String uuid) {
        ApiUrl.Image image = ApiUrl.Image.INSTANCE;
        int[] sizes = ApiUrl.Image.sizeList;
        int length = sizes.length;
        int i = 0;
        File file = null;
        while (i < length) {
            String str = ApiUrl.Image.avatarUrl(sizes[i], uuid);
            // Sizes whose URL is null or empty are skipped.
            if (str != null && str.length() != 0) {
                ImageRequest imageRequest = ImageRequest.fromUri(str);
                if (imageRequest != null) {
                    CacheKeyFactory2 cacheKeyFactory = CacheKeyFactory2.getInstance();
                    // Fails fast with NullPointerException if the factory instance is null.
                    cacheKeyFactory.getClass();
                    CacheKey2 encodedCacheKey = cacheKeyFactory.getEncodedCacheKey(imageRequest, imageRequest.b);
                    File sourceFile = imageRequest.getSourceFile();
                    ImagePipelineAccessor accessor = ImagePipelineAccessor.getInstance();
                    CacheChecker cacheChecker = (CacheChecker) ((HolderBuilder) accessor.fileCacheSupplier.get()).fileCache.getValue();
                    BinaryResource resource = cacheChecker.getResource(encodedCacheKey);
                    // Prefer the disk-cached copy when the cache holds this key
                    if (cacheChecker.hasKey(encodedCacheKey)) {
                        if (resource != null) {
                            sourceFile = ((FileKey) resource).file;
                        }
                    }
                    // A file is returned only if it exists on disk; otherwise the next size is
                    // tried.
                    if (sourceFile != null && sourceFile.exists()) {
                        return sourceFile;
                    }
                }
            }
            i++;
            file = null;
        }
        return file;
    }
}
