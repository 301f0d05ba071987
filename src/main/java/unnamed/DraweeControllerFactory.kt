package unnamed

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder

/**
 * Hands out a fresh Fresco controller builder for each drawee; callers set the old controller,
 * the image request and autoplay on it, then build.
 */
object DraweeControllerFactory {
    @JvmStatic
    fun newBuilder(): PipelineDraweeControllerBuilder = Fresco.newDraweeControllerBuilder()

    @JvmStatic
    fun createBuilder(): PipelineDraweeControllerBuilder = newBuilder()

    @JvmStatic
    fun newControllerBuilder(): PipelineDraweeControllerBuilder = newBuilder()
}
