/*
 * Detects and removes near-black borders from camera images, either as an ARGB Bitmap or as an
 * NV21 frame held in a CameraData. Both crop methods go ahead only when ClientConfigUtil.a()
 * returns true. They then scan inward from each edge, one row or column at a time, asking the
 * matching isBlack* helper whether that line is dark. Each scan stops at the first line that is
 * not dark or at a fixed depth. The Bitmap path returns a new cropped Bitmap. The NV21 path aligns
 * the rect to the 2x2 chroma grid, caches it per frame size in the static fields, and rewrites the
 * frame's buffer and sizes in place.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.veldavan.face.log.RecordService;
import com.veldavan.face.utils.ClientConfigUtil;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class BitmapCropper {
    /**
     * Crop rect last computed by cropBlackBarsNv21. It is shared by every frame in the process and
     * only means something together with cachedCropKey. Both fields are written and read as a pair
     * under the BitmapCropper class lock.
     */
    public static volatile Rect cachedCropRect;
    /**
     * The frame size, as "width x height" built by concatIntString, for which cachedCropRect was
     * computed. A frame of any other size triggers a fresh scan that overwrites both fields.
     */
    public static volatile String cachedCropKey;
    /**
     * Becomes true after the first NV21 crop is logged, so RecordService receives that event only
     * once while the class stays loaded.
     */
    public static volatile boolean nv21CropLogged = false;

    /**
     * Returns null for a null or recycled bitmap. It returns the same bitmap when the
     * ClientConfigUtil.a() check is false or throws, when a dimension is not positive, or when no
     * border is found. Otherwise it returns a new Bitmap of the inner rect. The input bitmap is
     * not recycled here.
     */
    public static Bitmap cropBlackBars(Bitmap bitmap) {
        Bitmap result = bitmap;
        if (bitmap == null) {
            return null;
        }
        if (bitmap.isRecycled()) {
            return null;
        }
        try {
            // A Throwable from the check is caught and treated like false, so the caller still
            // gets the uncropped bitmap.
            if (!ClientConfigUtil.a()) {
                return result;
            }
        } catch (Throwable e) {
            return result;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width > 0 && height > 0) {
            // Only the outer quarter on each side is scanned for black bars.
            int maxRows = Math.max(1, height / 4);
            int maxColumns = Math.max(1, width / 4);
            // For a 1000-pixel-high bitmap, maxRows is 250, so at most rows 0..249 at the top and
            // 750..999 at the bottom can be dropped.
            int left = 0;
            int top = 0;
            int topFallback = 0;
            // Top scan: top ends at the first non-dark row, or at maxRows when every scanned row
            // is dark. For example, if rows 0..29 are dark, top is 30.
            while (true) {
                if (top >= maxRows) {
                    top = topFallback;
                    break;
                }
                if (!isBlackRow(top, width, bitmap)) {
                    break;
                }
                // This is reached only when rows 0..maxRows-1 are all dark, so the fallback caps
                // top at maxRows instead of letting the scan run deeper.
                if (top == maxRows - 1) {
                    topFallback = maxRows;
                }
                top++;
            }
            int bottom;
            int lastRow = bottom = height - 1;
            int bottomFallback = bottom;
            // Bottom scan, mirroring the top: it walks upward from the last row down to height -
            // maxRows inclusive. With height 1000 and every scanned row dark, bottom ends at 749,
            // which drops exactly 250 rows.
            while (true) {
                int bottomLimit = height - maxRows;
                if (bottom < bottomLimit) {
                    bottom = bottomFallback;
                    break;
                }
                if (!isBlackRow(bottom, width, bitmap)) {
                    break;
                }
                // When the deepest allowed row is also dark, the fallback places bottom one row
                // above it, matching the depth the top scan removes.
                if (bottom == bottomLimit) {
                    bottomFallback = bottomLimit - 1;
                }
                bottom--;
            }
            int leftFallback = 0;
            // Left scan over columns, with the same cap as the top scan, using maxColumns.
            while (true) {
                if (left >= maxColumns) {
                    left = leftFallback;
                    break;
                }
                if (!isBlackColumn(left, height, bitmap)) {
                    break;
                }
                if (left == maxColumns - 1) {
                    leftFallback = maxColumns;
                }
                left++;
            }
            int right;
            int lastColumn = right = width - 1;
            int rightFallback = right;
            // Right scan over columns, with the same floor as the bottom scan, using width -
            // maxColumns.
            while (true) {
                int rightLimit = width - maxColumns;
                if (right < rightLimit) {
                    right = rightFallback;
                    break;
                }
                if (!isBlackColumn(right, height, bitmap)) {
                    break;
                }
                if (right == rightLimit) {
                    rightFallback = rightLimit - 1;
                }
                right--;
            }
            // Nothing was trimmed on any side, so the original bitmap is returned without
            // allocating a copy.
            if (top == 0 && bottom == lastRow && left == 0 && right == lastColumn) {
                return result;
            }
            // For heights of 4 or more the quarter caps keep croppedHeight positive. For example,
            // a 2-pixel-high all-dark bitmap gives top 1 and bottom 0, so croppedHeight is 0 and
            // the original is returned.
            int croppedWidth = right - left + 1;
            int croppedHeight = bottom - top + 1;
            if (croppedWidth > 0 && croppedHeight > 0) {
                // The event records the original size, the new size and the inclusive rect as
                // left,top,right,bottom.
                RecordService.getInstance().recordEvent(2, "cropBlackBars", "originalSize", CommonHelpers.concatIntString(width, height, "x"), "croppedSize", CommonHelpers.concatIntString(croppedWidth, croppedHeight, "x"), "cropRect", left + "," + top + "," + right + "," + bottom);
                result = Bitmap.createBitmap(bitmap, left, top, croppedWidth, croppedHeight);
            }
            return result;
        }
        return result;
    }

    /**
     * Crops an NV21 frame in place by replacing frame.colorBuffer, width, height and preview size.
     * Returns false when the buffer is null, the feature check is off or throws, a dimension is
     * not positive, the buffer is shorter than a full frame, or the rect covers the whole frame.
     * Returns true otherwise.
     */
    public static boolean cropBlackBarsNv21(CameraData frame) {
        // A frame with no color buffer is left untouched and reported as not cropped.
        if (frame.colorBuffer != null) {
            try {
                if (!ClientConfigUtil.a()) {
                    return false;
                }
            } catch (Throwable e) {
                // A Throwable from the ClientConfigUtil.a() check is treated like false, and the
                // frame is left as it is.
                return false;
            }
            int width = frame.colorWidth;
            int height = frame.colorHeight;
            if (width > 0 && height > 0) {
                int lumaSize = width * height;
                int frameSize = lumaSize * 3 / 2;
                // An NV21 frame holds width*height luma bytes followed by half as many interleaved
                // chroma bytes. For 640x480 that is 307200 + 153600 = 460800 bytes, so a shorter
                // buffer is skipped.
                if (frame.colorBuffer.remaining() >= frameSize) {
                    String sizeKey = CommonHelpers.concatIntString(width, height, "x");
                    // The rect and its key are read together under the class lock, so the null
                    // check, the key check and the later use see one matching pair.
                    Rect cropRect;
                    String cropKey;
                    synchronized (BitmapCropper.class) {
                        cropRect = cachedCropRect;
                        cropKey = cachedCropKey;
                    }
                    // The crop rectangle is computed once per frame size and reused.
                    if (cropRect == null || !sizeKey.equals(cropKey)) {
                        // The rect is derived from the first frame seen at this size, and later
                        // frames of that size reuse it even if their borders differ. The buffer is
                        // read from position 0 and reset to 0 afterward, so the frame stays
                        // readable from its start.
                        int remaining = frame.colorBuffer.remaining();
                        byte[] data = new byte[remaining];
                        ((Buffer) frame.colorBuffer).position(0);
                        frame.colorBuffer.get(data);
                        ((Buffer) frame.colorBuffer).position(0);
                        if (width > 0 && height > 0 && remaining >= lumaSize) {
                            // Only the outer third on each side is scanned for black bars.
                            int maxRows = Math.max(1, height / 3);
                            int maxColumns = Math.max(1, width / 3);
                            // The same capped edge scans as the Bitmap path, run on luma bytes.
                            // With height 480, maxRows is 160, so at most rows 0..159 and 320..479
                            // can be dropped.
                            int top = 0;
                            int topFallback = 0;
                            while (true) {
                                if (top >= maxRows) {
                                    top = topFallback;
                                    break;
                                }
                                if (!isBlackRowNv21(top, width, data)) {
                                    break;
                                }
                                if (top == maxRows - 1) {
                                    topFallback = maxRows;
                                }
                                top++;
                            }
                            int lastRow = height - 1;
                            int bottom = lastRow;
                            int bottomFallback = bottom;
                            // Bottom scan: if rows 479 down to 320 are all dark, the fallback sets
                            // bottom to 319.
                            while (true) {
                                int bottomLimit = height - maxRows;
                                if (bottom < bottomLimit) {
                                    bottom = bottomFallback;
                                    break;
                                }
                                if (!isBlackRowNv21(bottom, width, data)) {
                                    break;
                                }
                                if (bottom == bottomLimit) {
                                    bottomFallback = bottomLimit - 1;
                                }
                                bottom--;
                            }
                            int left = 0;
                            int leftFallback = 0;
                            // Left scan over luma columns, capped at maxColumns like the top scan.
                            while (true) {
                                if (left >= maxColumns) {
                                    left = leftFallback;
                                    break;
                                }
                                if (!isBlackColumnNv21(left, height, width, data)) {
                                    break;
                                }
                                if (left == maxColumns - 1) {
                                    leftFallback = maxColumns;
                                }
                                left++;
                            }
                            int lastColumn = width - 1;
                            int right = lastColumn;
                            int rightFallback = right;
                            // Right scan over luma columns, floored at width - maxColumns like the
                            // bottom scan.
                            while (true) {
                                int rightLimit = width - maxColumns;
                                if (right < rightLimit) {
                                    right = rightFallback;
                                    break;
                                }
                                if (!isBlackColumnNv21(right, height, width, data)) {
                                    break;
                                }
                                if (right == rightLimit) {
                                    rightFallback = rightLimit - 1;
                                }
                                right--;
                            }
                            // Even left/top and odd right/bottom keep whole 2x2 chroma blocks.
                            int oddRight = right | 1;
                            int oddBottom = bottom | 1;
                            // If right is 600, right|1 is 601. If right is already width-1 and
                            // width is odd, right|1 equals width, which is out of range, so the
                            // last column is used instead.
                            int cropRight = oddRight < width ? oddRight : lastColumn;
                            int cropBottom = oddBottom < height ? oddBottom : lastRow;
                            // left&~1 rounds down to even, for example 37 becomes 36. With right
                            // 601 the cropped width is 566, which is even, so each cropped row
                            // keeps whole chroma pairs.
                            cropRect = new Rect(left & ~1, top & ~1, cropRight, cropBottom);
                        } else {
                            // This fallback rect covers the whole frame, so the comparison below
                            // treats it as nothing to crop.
                            cropRect = new Rect(0, 0, Math.max(0, width - 1), Math.max(0, height - 1));
                        }
                        // The new rect and key are published together under the lock so that
                        // readers never pair one size's rect with another size's key.
                        synchronized (BitmapCropper.class) {
                            cachedCropRect = cropRect;
                            cachedCropKey = sizeKey;
                        }
                    }
                    int left = cropRect.left;
                    // A rect covering the full frame means no border, so the method falls through
                    // to return false and the buffer stays as it is.
                    if (left != 0 || cropRect.top != 0 || cropRect.right != width - 1 || cropRect.bottom != height - 1) {
                        int sourceWidth = frame.colorWidth;
                        int sourceHeight = frame.colorHeight;
                        int sourceLumaSize = sourceWidth * sourceHeight;
                        int top = cropRect.top;
                        int right = cropRect.right;
                        int bottom = cropRect.bottom;
                        int croppedWidth = right - left + 1;
                        int croppedHeight = bottom - top + 1;
                        // The rect must fit inside the current frame; otherwise the copy is
                        // skipped and the frame is left unchanged.
                        if (croppedWidth > 0 && croppedHeight > 0 && croppedWidth <= sourceWidth && croppedHeight <= sourceHeight) {
                            int remaining = frame.colorBuffer.remaining();
                            if (remaining >= sourceLumaSize * 3 / 2) {
                                // A second full read of the buffer, again restored to position 0,
                                // is used as the copy source.
                                byte[] source = new byte[remaining];
                                ((Buffer) frame.colorBuffer).position(0);
                                frame.colorBuffer.get(source);
                                ((Buffer) frame.colorBuffer).position(0);
                                int croppedLumaSize = croppedWidth * croppedHeight;
                                // The output holds croppedLumaSize luma bytes plus half that again
                                // for chroma. For example, 566x320 gives 181120 + 90560 = 271680
                                // bytes.
                                byte[] cropped = new byte[croppedLumaSize / 2 + croppedLumaSize];
                                // Copy the luma plane row by row.
                                for (int row = top; row <= bottom; row++) {
                                    // Each luma row starts at row*sourceWidth + left in the source
                                    // and is packed at (row-top)*croppedWidth in the output.
                                    System.arraycopy(source, row * sourceWidth + left, cropped, (row - top) * croppedWidth, croppedWidth);
                                }
                                // Copy the interleaved chroma plane, one row per two luma rows.
                                int chromaRow;
                                // Chroma row r covers luma rows 2r and 2r+1. With top 80 and
                                // bottom 399, rows 40..199 are copied, which is 160 rows, or
                                // croppedHeight/2.
                                int firstChromaRow = chromaRow = top / 2;
                                for (; chromaRow <= bottom / 2; chromaRow++) {
                                    // The source chroma row starts after the luma plane at
                                    // sourceLumaSize + chromaRow*sourceWidth. Offsetting it by an
                                    // even left lands on the start of a chroma pair, and
                                    // croppedWidth bytes cover croppedWidth/2 pairs.
                                    System.arraycopy(source, chromaRow * sourceWidth + sourceLumaSize + left, cropped, HelperUtils.scaleAndOffsetInt(chromaRow, firstChromaRow, croppedWidth, croppedLumaSize), croppedWidth);
                                }
                                // The frame gets a new heap buffer, and the preview size is set to
                                // the cropped size as well, so later consumers see consistent
                                // dimensions.
                                frame.colorBuffer = ByteBuffer.wrap(cropped);
                                frame.colorWidth = croppedWidth;
                                frame.colorHeight = croppedHeight;
                                frame.previewWidth = croppedWidth;
                                frame.previewHeight = croppedHeight;
                                if (!nv21CropLogged) {
                                    nv21CropLogged = true;
                                    RecordService.getInstance().recordEvent(2, "cropBlackBarsNv21", "originalSize", CommonHelpers.concatIntString(sourceWidth, sourceHeight, "x"), "croppedSize", CommonHelpers.concatIntString(croppedWidth, croppedHeight, "x"), "cropRect", left + "," + top + "," + right + "," + bottom);
                                }
                            }
                        }
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Reads one pixel column through getPixels, with stride 1 so that each row's pixel lands at
     * its own index. It then applies the same sampled darkness test as isBlackRow.
     */
    public static boolean isBlackColumn(int column, int height, Bitmap bitmap) {
        int[] pixels = new int[height];
        bitmap.getPixels(pixels, 0, 1, column, 0, 1, height);
        // About 120 samples are taken: for a height of 1080 the step is 9, giving indices 0, 9,
        // ..., 1071, which is 120 samples.
        int step = Math.max(1, height / 120);
        int sampled = 0;
        int dark = 0;
        for (int index = 0; index < height; index += step) {
            int pixel = pixels[index];
            // A pixel counts as dark only when its red, green and blue channels are all below 15.
            // Alpha is ignored.
            if ((pixel >> 16 & 0xff) < 15 && (pixel >> 8 & 0xff) < 15 && (pixel & 0xff) < 15) {
                dark++;
            }
            sampled++;
        }
        // More than 90% of the samples must be dark: 109 of 120, or 91 of 100 when the height is
        // under 240.
        return sampled > 0 && dark > sampled * 0.9F;
    }

    /**
     * Tests an NV21 column using the luma plane only, at index row*width + column. The data must
     * therefore hold at least width*height bytes.
     */
    public static boolean isBlackColumnNv21(int column, int height, int width, byte[] data) {
        int step = Math.max(1, height / 120);
        int sampled = 0;
        int dark = 0;
        for (int row = 0; row < height; row += step) {
            // Luma is unsigned, so & 0xff maps the byte to 0..255 before the threshold of 15 is
            // applied.
            if ((data[row * width + column] & 0xff) < 15) {
                dark++;
            }
            sampled++;
        }
        return sampled > 0 && dark > sampled * 0.9F;
    }

    /**
     * Tests an NV21 row by sampling about 120 luma bytes across it. The row counts as black when
     * more than 90% of the samples are below 15.
     */
    public static boolean isBlackRowNv21(int row, int width, byte[] data) {
        int step = Math.max(1, width / 120);
        int sampled = 0;
        int dark = 0;
        for (int column = 0; column < width; column += step) {
            if ((data[row * width + column] & 0xff) < 15) {
                dark++;
            }
            sampled++;
        }
        return sampled > 0 && dark > sampled * 0.9F;
    }

    /**
     * Reads one pixel row through getPixels and samples about 120 of its pixels. The row counts as
     * black when more than 90% of the sampled pixels have every RGB channel below 15.
     */
    public static boolean isBlackRow(int row, int width, Bitmap bitmap) {
        int[] pixels = new int[width];
        bitmap.getPixels(pixels, 0, width, 0, row, width, 1);
        int step = Math.max(1, width / 120);
        int sampled = 0;
        int dark = 0;
        for (int index = 0; index < width; index += step) {
            int pixel = pixels[index];
            if ((pixel >> 16 & 0xff) < 15 && (pixel >> 8 & 0xff) < 15 && (pixel & 0xff) < 15) {
                dark++;
            }
            sampled++;
        }
        return sampled > 0 && dark > sampled * 0.9F;
    }
}
