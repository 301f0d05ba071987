package unnamed

import android.graphics.Bitmap
import com.facebook.imagepipeline.animated.impl.AnimatedImageCompositor

class AnimatedFrameRenderer(
    private val frameSource: ItemDeque,
    private var animatedImage: AnimatedImage,
    private val loopEnabled: Boolean,
) : FrameRenderer {
    private val frameListener: BitmapCallback = object : BitmapCallback {
        override fun onBitmap(bitmap: Bitmap?) {
            // no-op
        }

        // Removes the frame from the source as it is handed to the compositor, so each cached
        // frame can be taken only once.
        override fun getFrame(frame: Int): BaseCloseableReference<Bitmap>? {
            return frameSource.removeAt(frame)
        }
    }
    private var compositor: AnimatedImageCompositor = AnimatedImageCompositor(
        animatedImage, loopEnabled, frameListener
    )

    /**
     * Returns false instead of throwing when the compositor reports an illegal state, after
     * logging the frame number.
     */
    override fun renderFrame(frameNumber: Int, bitmap: Bitmap?): Boolean {
        try {
            compositor.renderFrame(frameNumber, bitmap)
            return true
        } catch (e: IllegalStateException) {
            Logger3.logException(logClass, e, "Rendering of frame unsuccessful. Frame number: %d", frameNumber)
            return false
        }
    }

    companion object {
        private val logClass: Class<*> = AnimatedFrameRenderer::class.java
    }
}
