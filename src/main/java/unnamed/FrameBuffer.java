/*
 * Keeps, in one shared instance, the latest camera frame fields, the face attributes detected in
 * it, and a bitmap decoded from that frame. decodeBitmap converts an NV21 frame to JPEG and then
 * decodes it at reduced size. It rotates the result, mirrors it horizontally, crops it, and caches
 * it. reset replaces the face list and clears the face data and primary face. It leaves the frame
 * fields and cached bitmap as they are. describeFaces renders the face list as a bracketed,
 * comma-separated string.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.veldavan.toyger.base.face.ToygerFaceAttr;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * 얼굴 속성 목록과 프레임에서 만든 비트맵을 보관하는 싱글턴.
 */
public class FrameBuffer {
    public static final FrameBuffer instance = new FrameBuffer();

    public byte[] frameData;
    public int frameWidth;
    public int frameHeight;
    public int frameRotation;
    public byte[] faceData;
    public ArrayList faceAttrs;
    public ToygerFaceAttr primaryFace;

    /**
     * Once set, decodeBitmap returns this bitmap for any arguments. Nothing shown here clears it,
     * reset included.
     */
    public Bitmap cachedBitmap = null;

    /**
     * Synchronized so concurrent callers cannot decode twice or see a half-built cache. Zero
     * width, zero height or null data returns null when nothing is cached yet.
     */
    public final synchronized Bitmap decodeBitmap(int width, int height, int rotation, byte[] data) {
        if (this.cachedBitmap != null) {
            return this.cachedBitmap;
        }
        if (data == null || width == 0 || height == 0) {
            return null;
        }
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

            // FrameData -> Jpeg 변환 --> Bitmap
            new YuvImage(data, ImageFormat.NV21, width, height, null).compressToJpeg(new Rect(0, 0, width, height), 100, outputStream);
            byte[] jpegBuffer = outputStream.toByteArray();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first pass reads only outWidth and outHeight from the JPEG, so the sample size
            // can be chosen before any pixels are allocated.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(jpegBuffer, 0, jpegBuffer.length, options);
            // The sample size is requested for half the JPEG's dimensions. Example: a 1280x720
            // frame asks for 640x360.
            options.inSampleSize = BitmapUtils.calculateInSampleSize(options.outWidth / 2, options.outHeight / 2, options);
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inPurgeable = true;
            options.inInputShareable = true;
            Bitmap bitmap = BitmapFactory.decodeByteArray(jpegBuffer, 0, jpegBuffer.length, options);

            if (bitmap != null) {

                // 주어진 각도로 회전한 뒤 좌우 반전
                Matrix rotationMatrix = new Matrix();
                rotationMatrix.setRotate(rotation);
                Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotationMatrix, false);
                Matrix mirrorMatrix = new Matrix();
                // A matrix with -1 as its first value scales x by -1, mirroring the image
                // horizontally. createBitmap moves the mirrored content back into positive
                // coordinates.
                mirrorMatrix.setValues(new float[]{-1, 0, 0, 0, 1, 0, 0, 0, 1});
                Bitmap finalBitmap = Bitmap.createBitmap(rotatedBitmap, 0, 0, rotatedBitmap.getWidth(), rotatedBitmap.getHeight(), mirrorMatrix, true);
                // createBitmap can return its source unchanged, for example with a 0 rotation. So
                // each intermediate bitmap is recycled only when it is a different object from the
                // one kept.
                if (rotatedBitmap != finalBitmap) {
                    rotatedBitmap.recycle();
                }
                if (bitmap != finalBitmap && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                Bitmap result = BitmapCropper.cropBlackBars(finalBitmap);
                // The cropper may return the same bitmap. Recycling it then would leave the cache
                // holding a recycled bitmap.
                if (result != finalBitmap && !finalBitmap.isRecycled()) {
                    finalBitmap.recycle();
                }
                this.cachedBitmap = result;
            }
        } catch (Exception ignored) {}
        return this.cachedBitmap;
    }

    public final void reset() {
        // The old list is cleared before being replaced, so any holder of the previous reference
        // also sees it emptied.
        ArrayList arrayList = this.faceAttrs;
        if (arrayList != null) {
            arrayList.clear();
        }
        this.faceAttrs = new ArrayList();
        this.faceData = null;
        this.primaryFace = null;
    }

    /**
     * Example: two attributes give "[a,b]", using each ToygerFaceAttr's toString. A null or empty
     * list gives "[]".
     */
    public final String describeFaces() {
        StringBuilder stringBuilderAppend = new StringBuilder().append("[");
        ArrayList arrayList = this.faceAttrs;
        if (arrayList != null) {
            for (int i = 0; i < this.faceAttrs.size(); i++) {
                ToygerFaceAttr toygerFaceAttr = (ToygerFaceAttr) this.faceAttrs.get(i);
                if (i != 0) {
                    stringBuilderAppend.append(",");
                }
                stringBuilderAppend.append(toygerFaceAttr.toString());
            }
        }

        return stringBuilderAppend.append("]").toString();
    }
}
