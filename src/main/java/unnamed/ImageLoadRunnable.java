/*
 * Runnable that opens an image stream for a Uri and passes it to ImageDecoder.Companion.detect. It
 * reports a Pair of the Uri and the result to onSuccess, or any Exception to onError with a null
 * second argument. Mode 0 reads through the Context's ContentResolver, and any other mode treats
 * the Uri path as an asset path. The stream is closed before the callback runs.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import java.io.InputStream;

import kotlin.Pair;
import kotlin.io.CloseableKt;

public final class ImageLoadRunnable implements Runnable {
    public final byte mode;
    public final ImageLoadCallback callback;
    public final Context context;
    public final Uri uri;

    public ImageLoadRunnable(Context context, Uri uri, ImageLoadCallback imageLoadCallback, byte mode) {
        this.mode = mode;
        this.context = context;
        this.uri = uri;
        this.callback = imageLoadCallback;
    }

    @Override
    public final void run() {
        DecodedImageResult result;
        byte mode = this.mode;
        ImageLoadCallback imageLoadCallback = this.callback;
        Uri uri = this.uri;
        Context context = this.context;
        switch (mode) {
            case 0: {
                FileDeleter fileDeleter = FileDeleter.INSTANCE;
                try {
                    InputStream openInputStream = context.getContentResolver().openInputStream(uri);
                    if (openInputStream == null) {
                        // A null stream leaves the result null. Like a null detect result, that
                        // reaches the IllegalStateException below and so ends in onError.
                        result = null;
                    } else {
                        try {
                            ImageDecoder.Companion.getClass();
                            result = ImageDecoder.Companion.detect(openInputStream);
                        } catch (Throwable throwable) {
                            // closeFinally closes the stream before the error is rethrown. An
                            // Exception then reaches onError, while an Error escapes run.
                            CloseableKt.closeFinally(openInputStream, throwable);
                            throw throwable;
                        }
                        CloseableKt.closeFinally(openInputStream, null);
                    }
                    if (result != null) {
                        imageLoadCallback.onSuccess(new Pair(uri, result));
                        return;
                    }
                    throw new IllegalStateException("Required value was null.");
                } catch (Exception e) {
                    imageLoadCallback.onError(e, null);
                    return;
                }
            }
            default: {
                FileDeleter fileDeleter = FileDeleter.INSTANCE;
                try {
                    AssetManager assets = context.getAssets();
                    FileDeleter.INSTANCE.getClass();
                    uri.getClass();
                    String path = uri.getPath();
                    path.getClass();
                    // The first character of the path, normally the leading slash, is dropped so
                    // that AssetManager.open gets a path relative to the assets root. For example,
                    // /img/a.png opens img/a.png. A null path throws here and is reported through
                    // onError.
                    InputStream open = assets.open(path.substring(1));
                    try {
                        ImageDecoder.Companion companion = ImageDecoder.Companion;
                        open.getClass();
                        companion.getClass();
                        result = ImageDecoder.Companion.detect(open);
                    } catch (Throwable throwable) {
                        CloseableKt.closeFinally(open, throwable);
                        throw throwable;
                    }
                    CloseableKt.closeFinally(open, null);
                    imageLoadCallback.onSuccess(new Pair(uri, result));
                    return;
                } catch (Exception e) {
                    imageLoadCallback.onError(e, null);
                    return;
                }
            }
        }
    }
}
