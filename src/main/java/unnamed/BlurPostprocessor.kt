/*
 * Fresco postprocessor that blurs each bitmap in place with a native iterative box blur. It builds
 * a cache key from the radius and iteration count, so differently configured blurs are cached
 * apart.
 */
package unnamed

import android.graphics.Bitmap
import com.facebook.cache.common.CacheKey
import com.facebook.imagepipeline.nativecode.NativeBlurFilter
import com.facebook.imagepipeline.request.BasePostprocessor

/**
 * A postprocessor that blurs the passed in bitmap.
 */
class BlurPostprocessor(
        private val mBlurRadius: Int,
        private val mBlurIterations: Int
) : BasePostprocessor() {

    init {
        // Zero or negative values throw IllegalArgumentException at construction.
        require(mBlurRadius > 0)
        require(mBlurIterations > 0)
    }

    private var mKey: CacheKey? = null

    /**
     * Uses a blur radius of 3.
     */
    constructor(mBlurIterations: Int) : this(DEFAULT_BLUR_RADIUS, mBlurIterations)

    override fun getPostprocessorCacheKey(): CacheKey {
            // The key is built once per instance and then reused.
            if (mKey == null) {
                // For radius 3 and 2 iterations this gives "i3r2".
                val type = "i" + mBlurRadius + "r" + mBlurIterations
                mKey = CacheKey2(type)
            }
            return mKey!!
        }

    override fun process(bitmap: Bitmap) {
        // This call takes the iteration count before the radius.
        NativeBlurFilter.iterativeBoxBlur(bitmap, mBlurIterations, mBlurRadius)
    }

    companion object {
        private const val DEFAULT_BLUR_RADIUS = 3
    }
}
