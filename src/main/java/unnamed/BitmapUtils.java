/*
 * Static bitmap helpers for camera frames and image decoding: a power-of-two sample-size
 * calculator for BitmapFactory, a converter from a camera YUV frame to a rotated Bitmap, and a
 * collector that gathers the colour buffers of a list of frames.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BitmapUtils {
    /**
     * Returns the largest power of two that keeps both halved dimensions at or above the request.
     * For example, a 4000x3000 source with a 1000x750 request gives halves of 2000x1500: the size
     * goes 1 to 2 to 4, and then stops because 2000/4 is less than 1000. An image already within
     * the request returns 1.
     */
    public static int calculateInSampleSize(int reqWidth, int reqHeight, BitmapFactory.Options options) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize <<= 1;
            }
        }
        return inSampleSize;
    }

    public static Bitmap yuvToBitmap(CameraData cameraData) {
        Bitmap bitmapCreateBitmap;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            byte[] byteArrayArray = cameraData.colorBuffer.array();
            // 17 is ImageFormat.NV21, so colorBuffer must hold NV21 data of previewWidth by
            // previewHeight. The whole frame is encoded to JPEG at quality 100 and then decoded
            // back.
            new YuvImage(byteArrayArray, 17, cameraData.previewWidth, cameraData.previewHeight, null).compressToJpeg(new Rect(0, 0, cameraData.previewWidth, cameraData.previewHeight), 100, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            Bitmap bitmapDecodeByteArray = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
            if (bitmapDecodeByteArray != null) {
                Matrix matrix = new Matrix();
                // previewFrameMode is used as the rotation in degrees.
                matrix.setRotate(cameraData.previewFrameMode);
                bitmapCreateBitmap = Bitmap.createBitmap(bitmapDecodeByteArray, 0, 0, bitmapDecodeByteArray.getWidth(), bitmapDecodeByteArray.getHeight(), matrix, false);
                // createBitmap can return the same instance, for example when no rotation is
                // needed, so the source is recycled only when a new bitmap was made.
                if (bitmapDecodeByteArray != bitmapCreateBitmap && !bitmapDecodeByteArray.isRecycled()) {
                    bitmapDecodeByteArray.recycle();
                }
            } else {
                bitmapCreateBitmap = null;
            }
            return bitmapCreateBitmap;
        } catch (Throwable th) {
            return null;
        } finally {
            FileNameBuilder.closeStreamQuietly(byteArrayOutputStream);
        }
    }

    /**
     * A null list gives an empty list. An element that is not CameraData is skipped, because its
     * cast error is swallowed, so the result can be shorter than the input.
     */
    public static ArrayList collectBuffers(List list) {
        if (list == null) {
            return new ArrayList();
        }
        ArrayList arrayList = new ArrayList();
        Iterator it2 = list.iterator();
        while (it2.hasNext()) {
            try {
                arrayList.add(((CameraData) it2.next()).colorBuffer);
            } catch (Throwable unused) {
            }
        }
        return arrayList;
    }
}
