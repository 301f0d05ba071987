/*
 * Draws frames of an animated image into bitmaps passed in by the caller, through Fresco's
 * AnimatedImageCompositor. The compositor works from the current backend and calls frameListener
 * when it needs a frame, and those frames are taken out of the shared ItemDeque. setBounds may
 * swap the backend and then builds a new compositor, so size and rendering follow the latest
 * backend.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Rect
import com.facebook.common.references.CloseableReference
import com.facebook.fresco.animation.bitmap.BitmapFrameRenderer
import com.facebook.imagepipeline.animated.base.AnimatedDrawableBackend
import com.facebook.imagepipeline.animated.impl.AnimatedImageCompositor

class AnimatedFrameRenderer(
    private val frameSource: ItemDeque,
    private var animatedImage: AnimatedDrawableBackend,
    private val loopEnabled: Boolean,
) : BitmapFrameRenderer {
    /**
     * Every compositor gets this callback. Frame requests are served from frameSource, and bitmap
     * notifications are ignored.
     */
    private val frameListener: BitmapCallback = object : BitmapCallback {
        override fun onBitmap(bitmap: Bitmap?) {
            // no-op
        }

        // removeAt takes the entry out of frameSource instead of only reading it, so the reference
        // passes to the caller and is no longer held by the deque.
        override fun getFrame(frame: Int): CloseableReference<Bitmap>? {
            @Suppress("UNCHECKED_CAST")
            return frameSource.removeAt(frame) as CloseableReference<Bitmap>?
        }
    }
    private var compositor: AnimatedImageCompositor = AnimatedImageCompositor(
        animatedImage, loopEnabled, frameListener
    )

    /**
     * Returns true once the compositor has drawn frameNumber into bitmap. An IllegalStateException
     * is logged with the frame number and returns false; any other exception reaches the caller.
     */
    override fun renderFrame(frameNumber: Int, bitmap: Bitmap): Boolean {
        try {
            compositor.renderFrame(frameNumber, bitmap)
            return true
        } catch (e: IllegalStateException) {
            Logger3.errorFormatWithThrowable(logClass, e, "Rendering of frame unsuccessful. Frame number: %d", frameNumber)
            return false
        }
    }

    /**
     * Read from the current backend, which setBounds may replace.
     */
    override val intrinsicWidth: Int
        get() = animatedImage.width

    override val intrinsicHeight: Int
        get() = animatedImage.height

    /**
     * The backend may return itself for these bounds. The compositor is bound to one backend, so it
     * is rebuilt only when a different instance comes back.
     */
    override fun setBounds(bounds: Rect?) {
        val newBackend = animatedImage.forNewBounds(bounds)
        if (newBackend !== animatedImage) {
            animatedImage = newBackend
            compositor = AnimatedImageCompositor(animatedImage, loopEnabled, frameListener)
        }
    }

    companion object {
        /**
         * Class given to the logger as the source of the message.
         */
        private val logClass: Class<*> = AnimatedFrameRenderer::class.java
    }
}
