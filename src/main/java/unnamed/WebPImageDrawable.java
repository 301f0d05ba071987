package unnamed;

import com.facebook.common.references.CloseableReference;
import com.facebook.animated.webp.WebPImage;

/**
 * Image result that holds an AnimatedImageHolder whose WebPImage supplies the size values until
 * close. Closing drops the holder reference under this object's lock, then releases the preview
 * bitmap and decoded frames under the holder's own lock. After close, the size getters return 0
 * and isClosed returns true. The one-argument constructor makes the result stateful.
 */
public class WebPImageDrawable extends ImageResultBase {
    /**
     * Null means closed; all getters that read this field are synchronized on this object so they
     * see close consistently.
     */
    public AnimatedImageHolder imageRef;
    public final boolean stateful;

    public WebPImageDrawable(AnimatedImageHolder imageRef) {
        this(imageRef, true);
    }

    public WebPImageDrawable(AnimatedImageHolder imageRef, boolean stateful) {
        this.imageRef = imageRef;
        this.stateful = stateful;
    }

    @Override
    public final synchronized int getWidth() {
        AnimatedImageHolder ref = this.imageRef;
        // Returns 0 after close; otherwise holder.image must be a WebPImage or the cast throws.
        return ref == null ? 0 : ((WebPImage) ref.image).j();
    }

    @Override
    public final synchronized int getHeight() {
        AnimatedImageHolder ref = this.imageRef;
        return ref == null ? 0 : ((WebPImage) ref.image).g();
    }

    @Override
    public final boolean isStateful() {
        return this.stateful;
    }

    @Override
    public final synchronized int getSizeInBytes() {
        AnimatedImageHolder ref = this.imageRef;
        return ref == null ? 0 : ((WebPImage) ref.image).i();
    }

    @Override
    public final void close() {
        AnimatedImageHolder old;
        // Clearing the field under the lock means only the first close releases resources; later
        // calls return at once.
        synchronized (this) {
            old = this.imageRef;
            if (old == null) {
                return;
            }
            this.imageRef = null;
        }
        // The release happens outside this object's lock, so the getters are not blocked
        // meanwhile. The holder is locked instead because its fields are cleared here.
        synchronized (old) {
            CloseableReference.closeSafely(old.previewBitmap);
            old.previewBitmap = null;
            CloseableReference.closeSafely(old.decodedFrames);
            old.decodedFrames = null;
        }
    }

    @Override
    public final synchronized boolean isClosed() {
        return this.imageRef == null;
    }
}
