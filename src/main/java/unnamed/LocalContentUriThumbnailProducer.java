/*
 * Fetches an encoded thumbnail for a local content Uri from MediaStore instead of decoding the
 * full image. fetchEncoded queries the Uri for the row's _id and _data. queryThumbnailById then
 * picks a thumbnail kind from the requested Size2, finds its file and decodes it with
 * decodeToPooled, and fetchEncoded reads the source file's EXIF orientation for the rotation. Each
 * step returns null when it cannot go on, as for a non-local Uri, a missing Size2, no cursor, no
 * row or a missing file.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import com.facebook.imagepipeline.request.ImageRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.Executor;

public class LocalContentUriThumbnailProducer extends PooledImageProducer implements ProducerStep {
    public static final String[] PROJECTION_ID_DATA = {"_id", "_data"};
    public static final String[] PROJECTION_DATA = {"_data"};
    /**
     * These two rectangles match MediaStore's mini and micro thumbnail sizes, and requests are
     * compared only against their width and height.
     */
    public static final Rect MINI_SIZE = new Rect(0, 0, 512, 384);
    public static final Rect MICRO_SIZE = new Rect(0, 0, 96, 96);
    public final ContentResolver contentResolver;

    public LocalContentUriThumbnailProducer(Executor executor, ImageFetchContext context, ContentResolver contentResolver) {
        super(executor, context);
        this.contentResolver = contentResolver;
    }

    @Override
    public final boolean isSizeSupported(Size2 size) {
        // A request is accepted only when ResultChecker.fitsWithin accepts it against the 512x384
        // bounds, the larger of the two kinds.
        return ResultChecker.fitsWithin(MINI_SIZE.width(), MINI_SIZE.height(), size);
    }

    @Override
    public final EncodedImage2 fetchEncoded(ImageRequest request) throws IOException {
        EncodedImage2 pooled = null;
        Uri requestedUri = request.b;
        if (!ResourceUriHelper.isLocalContentUri(requestedUri)) {
            return null;
        }
        Size2 resizeOptions = request.g;
        if (resizeOptions == null) {
            return null;
        }
        Cursor cursor = this.contentResolver.query(requestedUri, PROJECTION_ID_DATA, null, null, null);
        if (cursor == null) {
            return null;
        }
        // The finally block closes the cursor on every path out of this try, including the early
        // null returns.
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            pooled = queryThumbnailById(resizeOptions, cursor.getLong(cursor.getColumnIndex("_id")));
            if (pooled == null) {
                return null;
            }
            int sourceRotation = 0;
            int dataColumnIndex = cursor.getColumnIndex("_data");
            if (dataColumnIndex >= 0) {
                String str = null;
                String str2 = cursor.getString(dataColumnIndex);
                if (str2 != null) {
                    str = str2;
                }
                if (str != null) {
                    try {
                        // A missing Orientation tag reads as 1, the default passed here.
                        sourceRotation = ExifOrientationHelper.toRotationAngle(new ExifInterface(str).getAttributeInt("Orientation", 1));
                    } catch (IOException e) {
                        // A failed EXIF read is logged and the rotation stays 0, so the thumbnail
                        // is still returned.
                        Logger3.errorFormatWithThrowable(LocalContentUriThumbnailProducer.class, e, "Unable to retrieve thumbnail rotation for %s", str);
                    }
                }
                // This assignment runs whenever the _data column exists, and stores 0 when the
                // path is null.
                pooled.d = sourceRotation;
            }
            return pooled;
        } finally {
            cursor.close();
        }
    }

    @Override
    public final String getProducerName() {
        return "LocalContentUriThumbnailFetchProducer";
    }

    public final EncodedImage2 queryThumbnailById(Size2 resizeOptions, long imageId) throws IOException {
        // Thumbnail kind: 3 for the micro size, 1 for the mini size, 0 when neither fits
        int kind = 0;
        // The micro size is tried first, so a request small enough for both gets the smaller
        // thumbnail; the values 3 and 1 are MediaStore's MICRO_KIND and MINI_KIND.
        if (ResultChecker.fitsWithin(MICRO_SIZE.width(), MICRO_SIZE.height(), resizeOptions)) {
            kind = 3;
        } else if (ResultChecker.fitsWithin(MINI_SIZE.width(), MINI_SIZE.height(), resizeOptions)) {
            kind = 1;
        }
        if (kind == 0) {
            return null;
        }
        Cursor cursor = MediaStore.Images.Thumbnails.queryMiniThumbnail(this.contentResolver, imageId, kind, PROJECTION_DATA);
        if (cursor == null) {
            return null;
        }
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            int column = cursor.getColumnIndex("_data");
            if (column < 0) {
                return null;
            }
            String filePath = cursor.getString(column);
            // Throws NullPointerException if the thumbnail row holds a null path.
            filePath.getClass();
            if (!new File(filePath).exists()) {
                return null;
            }
            return decodeToPooled(new FileInputStream(filePath), (int) new File(filePath).length());
        } finally {
            cursor.close();
        }
    }
}
