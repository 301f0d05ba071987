package unnamed;

import android.graphics.Bitmap;

import com.facebook.common.memory.MemoryTrimmableRegistry;
import com.facebook.imagepipeline.memory.BasePool;
import com.facebook.imagepipeline.memory.PoolParams;
import com.facebook.imagepipeline.memory.PoolStatsTracker;

/**
 * Bitmap pool sized in bytes, where every bitmap is one pixel wide.
 */
public final class BitmapPool4 extends BasePool implements ExtendedListener {
    public BitmapPool4(MemoryTrimmableRegistry trimRegistry, PoolParams poolSettings, PoolStatsTracker poolTrimStrategy) {
        super(trimRegistry, poolSettings, poolTrimStrategy);
        trimRegistry.getClass();
        poolSettings.getClass();
        poolTrimStrategy.getClass();
        // Registers the pool for trimming and with its stats tracker.
        initialize();
    }

    @Override // com.facebook.imagepipeline.memory.BasePool
    public final Object alloc(int i) {
        // RGB_565 uses two bytes per pixel, so a request of i bytes gives a column of ceil(i/2)
        // pixels; for example, 7 bytes gives 4 pixels, which is 8 bytes.
        Bitmap createBitmap = Bitmap.createBitmap(1, (int) Math.ceil(i / 2.0d), Bitmap.Config.RGB_565);
        createBitmap.getClass();
        return createBitmap;
    }

    @Override // com.facebook.imagepipeline.memory.BasePool
    public final void free(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        bitmap.getClass();
        bitmap.recycle();
    }

    @Override // com.facebook.imagepipeline.memory.BasePool
    public final int getBucketedSize(int i) {
        return i;
    }

    @Override // com.facebook.imagepipeline.memory.BasePool
    public final int getBucketedSizeForValue(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        bitmap.getClass();
        return bitmap.getAllocationByteCount();
    }

    @Override // com.facebook.imagepipeline.memory.BasePool
    public final int getSizeInBytes(int i) {
        return i;
    }

    @Override // com.facebook.imagepipeline.memory.BasePool
    public final Object get(int i) {
        // Reused bitmaps still hold old pixels, so they are cleared to transparent black before
        // being handed out again. BasePool's bucket read is package-private, so this clears at
        // get; a new bitmap is already transparent black.
        Bitmap bitmap = (Bitmap) super.get(i);
        if (bitmap != null) {
            bitmap.eraseColor(0);
        }
        return bitmap;
    }

    @Override // com.facebook.imagepipeline.memory.BasePool
    public final boolean isReusable(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        bitmap.getClass();
        // Only bitmaps that are still live and mutable may go back into the pool, because
        // eraseColor needs a mutable bitmap.
        return !bitmap.isRecycled() && bitmap.isMutable();
    }
}
