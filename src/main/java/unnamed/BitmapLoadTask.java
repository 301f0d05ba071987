/*
 * Runs one of three background jobs chosen by mode. first and second hold that job's two inputs,
 * typed as the mode expects. Mode 0 removes a key from a staging area and then from a file cache,
 * and yields null. Mode 1 decodes a byte array and any other mode loads from a Uri; both call a
 * DataSourceBitmapLoader lambda by name.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.datasource.DataSourceBitmapLoader;

import java.util.concurrent.Callable;

public final class BitmapLoadTask implements Callable {
    public final Object first;
    public final Object second;
    public final byte mode;

    public BitmapLoadTask(Object first, Object second, byte mode) {
        super(); // Object()
        this.mode = mode;
        this.first = first;
        this.second = second;

    }

    @Override
    public final Object call() {
        // A mode paired with the wrong argument types fails here with ClassCastException, not when
        // the task is built.
        switch (this.mode) {
            case 0:
                return disk_cache_runnable((CacheHolder2) this.first, (CacheKey) second);
            case 1:
                return bitmap_from_bytes((DataSourceBitmapLoader) this.first, (byte[]) this.second);
            default:
                return directBitmapFromUri((DataSourceBitmapLoader) this.first, (Uri) this.second);
        }
    }

    // from cache
    private static Object disk_cache_runnable(CacheHolder2 oo, CacheKey arg) {
        int flag = DefaultFlags.defaultFlag;
        try {
            // The staging area is cleared before the file cache, and fileCache must implement
            // CacheChecker for the cast. An exception from either step is rethrown as is.
            oo.stagingArea.remove(arg);
            ((CacheChecker) oo.fileCache).remove(arg);
            return null;
        } catch (Throwable throwable) {
            int flag2 = DefaultFlags.defaultFlag;
            throw throwable;
        }
    }

    private static Object bitmap_from_bytes(DataSourceBitmapLoader oo, byte[] arg) {
        return (android.graphics.Bitmap) LibraryLambdasKt.callLibraryLambda("androidx.media3.datasource.DataSourceBitmapLoader", "lambda$decodeBitmap$1", oo, arg);
    }

    private static Object directBitmapFromUri(DataSourceBitmapLoader oo, Uri uri) {
        return (android.graphics.Bitmap) LibraryLambdasKt.callLibraryLambda("androidx.media3.datasource.DataSourceBitmapLoader", "lambda$loadBitmap$2", oo, uri);
    }
}
