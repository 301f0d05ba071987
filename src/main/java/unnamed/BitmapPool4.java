package unnamed;

import android.graphics.Bitmap;

import com.facebook.imagepipeline.memory.BasePool;

/**
 * Bitmap pool sized in bytes, where every bitmap is one pixel wide.
 */
public final class BitmapPool4 extends BasePool implements ExtendedListener {
    public BitmapPool4(TrimRegistry trimRegistry, PoolSettings poolSettings, PoolTrimStrategy poolTrimStrategy) {
        super(trimRegistry, poolSettings, poolTrimStrategy);
        trimRegistry.getClass();
        poolSettings.getClass();
        poolTrimStrategy.getClass();
        b.getClass();
        i.getClass();
    }

    @Override // com.facebook.imagepipeline.memory.BasePool
    public final Object a(int i) {
        // RGB_565 uses two bytes per pixel, so a request of i bytes gives a column of ceil(i/2)
        // pixels; for example, 7 bytes gives 4 pixels, which is 8 bytes.
        Bitmap createBitmap = Bitmap.createBitmap(1, (int) Math.ceil(i / 2.0d), Bitmap.Config.RGB_565);
        createBitmap.getClass();
        return createBitmap;
    }

    @Override // com.facebook.imagepipeline.memory.BasePool
    public final void b(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        bitmap.getClass();
        bitmap.recycle();
    }

    @Override // com.facebook.imagepipeline.memory.BasePool
    public final int d(int i) {
        return i;
    }

    @Override // com.facebook.imagepipeline.memory.BasePool
    public final int e(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        bitmap.getClass();
        return bitmap.getAllocationByteCount();
    }

    @Override // com.facebook.imagepipeline.memory.BasePool
    public final int f(int i) {
        return i;
    }

    @Override // com.facebook.imagepipeline.memory.BasePool
    public final Object g(PendingQueue pendingQueue) {
        // Reused bitmaps still hold old pixels, so they are cleared to transparent black before
        // being handed out again.
        Bitmap bitmap = (Bitmap) super.g(pendingQueue);
        if (bitmap != null) {
            bitmap.eraseColor(0);
        }
        return bitmap;
    }

    @Override // com.facebook.imagepipeline.memory.BasePool
    public final boolean h(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        bitmap.getClass();
        // Only bitmaps that are still live and mutable may go back into the pool, because
        // eraseColor needs a mutable bitmap.
        return !bitmap.isRecycled() && bitmap.isMutable();
    }
}
