/*
 * Static helpers for sharing. One is a cold flow that yields a cover thumbnail Uri; the other
 * looks up an avatar image already on disk through Fresco's image pipeline. The two methods share
 * no state, and the singleton instance holds nothing.
 */
package com.velvoto.crucio.feature.share;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.disk.FileCache;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.velvoto.crucio.api.base.ApiUrl;

import android.net.Uri;
import java.io.File;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import unnamed.CacheKey2;
import unnamed.CacheKeyFactory2;

public final class ShareCommonTools {
    public static final ShareCommonTools instance = new ShareCommonTools();

    private ShareCommonTools() {
    }

    public static Flow<Uri> getCoverThumbUri(String shareChannel, String coverUuid) {
        // FlowKt.flow is cold, so CoverThumbUriBody runs only when the flow is collected, and once
        // per collector. The uuid is passed before the channel.
        return FlowKt.flow(new CoverThumbUriBody(coverUuid, shareChannel, null));
    }

    // Returns the first image file of any size that exists locally, or null.
    public static File getCachedImageFile(String uuid) {
        ApiUrl.Image image = ApiUrl.Image.INSTANCE;
        // Sizes are tried in sizeList order, so an earlier size wins when several are available.
        // An empty list returns null.
        int[] sizes = ApiUrl.Image.sizeList;
        int length = sizes.length;
        int i = 0;
        File file = null;
        while (i < length) {
            String str = ApiUrl.Image.avatarUrl(sizes[i], uuid);
            // A null or empty URL for one size is skipped without ending the search.
            if (str != null && str.length() != 0) {
                ImageRequest imageRequest = ImageRequest.fromUri(str);
                if (imageRequest != null) {
                    CacheKeyFactory2 cacheKeyFactory = CacheKeyFactory2.getInstance();
                    cacheKeyFactory.getClass();
                    // The encoded key for the request's source Uri is the key looked up in the
                    // main disk cache below.
                    CacheKey2 encodedCacheKey = cacheKeyFactory.getEncodedCacheKey(imageRequest, imageRequest.getSourceUri(), null);
                    File sourceFile = imageRequest.getSourceFile();
                    ImagePipelineFactory accessor = ImagePipelineFactory.getInstance();
                    FileCache cacheChecker = accessor.getDiskCachesStoreSupplier().get().getMainFileCache();
                    BinaryResource resource = cacheChecker.getResource(encodedCacheKey);
                    // Prefer the disk-cached copy when the cache holds this key
                    if (cacheChecker.hasKey(encodedCacheKey)) {
                        if (resource != null) {
                            // The cast treats the main disk cache as file-backed, and the cached
                            // file takes the place of the request's own source file.
                            sourceFile = ((FileBinaryResource) resource).getFile();
                        }
                    }
                    // For example, if the first size has neither a cached nor a local file and the
                    // second size does, the loop returns the second size's file.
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
