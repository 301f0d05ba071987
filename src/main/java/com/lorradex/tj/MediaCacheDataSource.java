/*
 * Feeds media bytes to Android's MediaDataSource by passing reads and size queries to a
 * MediaReader built from the request. Sources made through create are registered in the shared
 * instances map under the request's cache key. close releases the reader and drops that entry.
 */
package com.lorradex.tj;

import android.content.Context;
import android.media.MediaDataSource;
import android.text.TextUtils;

import com.lorradex.c.MediaRequest;
import com.lorradex.j.MediaReader;
import com.lorradex.j.MediaReaderBase;
import com.lorradex.net2.Logger3;
import com.lorradex.meta.Metadata2;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 网络数据源
 */
@Metadata2(version = {0, 1, 1905,17})
public class MediaCacheDataSource extends MediaDataSource  {

    // One live source per cache key; create replaces any earlier entry under the same key, and
    // close removes the entry only while it still maps to the closing source.
    public static final ConcurrentHashMap<String, MediaCacheDataSource> instances = new ConcurrentHashMap<>();

    public final Context context;
    public final MediaRequest request;
    public final MediaReaderBase reader;

    // -2147483648 marks a size that has not been computed yet
    public long cachedSize = -2147483648L;

    // Use create rather than the constructor so the source is registered under its cache key and
    // can be found through instances.
    public static MediaCacheDataSource create(Context context, Logger3 logger, MediaRequest request) {
        final MediaCacheDataSource dataSource = new MediaCacheDataSource(context, logger, request);
        instances.put(request.getCacheKey(), dataSource);
        return dataSource;
    }

    public MediaCacheDataSource(Context context, Logger3 logger, MediaRequest request) {
        this.context = context;
        this.request = request;
        this.reader = new MediaReader(context, logger, request);
    }

    @Override
    public void close() throws IOException {
        request.getUrl();
        if (reader != null) {
            reader.release();
        }
        instances.remove(request.getCacheKey(), this);
    }

    @Override
    public long getSize() throws IOException {
        // The size is computed once and cached; without a context or a URL it returns -1 without
        // caching, so a later call tries again.
        return cachedSize == -2147483648L ? (context != null && !TextUtils.isEmpty(request.getUrl()) ? cachedSize = reader.computeSize() : -1) : cachedSize;
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        // Reads go straight to the reader; under the MediaDataSource contract the result is the
        // number of bytes read, or -1 at end of stream.
        return reader.read(position, buffer, offset, size);
    }

    public MediaRequest getRequest() {
        return request;
    }
}
