/*
 * Renders animation frames into a caller-supplied bitmap through an AnimatedImageCompositor built
 * over the current backend. The compositor's callback hands it whatever bitmapFrameCache.d returns
 * for a frame number and does nothing in a. When e gets new bounds and the backend yields a
 * different object for them, both the backend and the compositor are replaced.
 */
package animation2

import android.graphics.Bitmap
import android.graphics.Rect
import com.facebook.imagepipeline.animated.impl.AnimatedImageCompositor

class AnimatedFrameRenderer(
    private val bitmapFrameCache: o2.b_2,
    private var animatedDrawableBackend: h3.a_2,
    private val newRenderImplementation: Boolean
) : o2.c_2 {

    /**
     * One callback instance is shared by every compositor this class creates, so rebuilding in e
     * keeps the same cache link.
     */
    private val callback = object : AnimatedImageCompositor.b_2 {
        override fun a(frameNumber: Int, bitmap: Bitmap) {
        }

        override fun b(frameNumber: Int): u1.a_2<Bitmap>? {
            return bitmapFrameCache.d(frameNumber)
        }
    }

    private var compositor = AnimatedImageCompositor(animatedDrawableBackend, newRenderImplementation, callback)

    /**
     * Returns false instead of throwing when the compositor's h raises IllegalStateException,
     * logging the frame number.
     */
    override fun a(frameNumber: Int, targetBitmap: Bitmap): Boolean {
        try {
            compositor.h(frameNumber, targetBitmap)
            return true
        } catch (e: IllegalStateException) {
            r1.a_2.g(logTag, e, "Rendering of frame unsuccessful. Frame number: %d", frameNumber)
        }
        return false
    }

    override fun c(): Int {
        return animatedDrawableBackend.width
    }

    override fun d(): Int {
        return animatedDrawableBackend.height
    }

    override fun e(bounds: Rect?) {
        val newAnimatedBackend: h3.a_2 = animatedDrawableBackend.i(bounds)
        // Identity check: the compositor is rebuilt only when a different backend object comes
        // back, so calls that return the same backend keep the existing compositor.
        if (newAnimatedBackend !== animatedDrawableBackend) {
            animatedDrawableBackend = newAnimatedBackend
            compositor = AnimatedImageCompositor(animatedDrawableBackend, newRenderImplementation, callback)
        }
    }

    companion object {
        private val logTag = AnimatedFrameRenderer::class.java
    }
}
