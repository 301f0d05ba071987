package unnamed

import com.facebook.imagepipeline.request.BasePostprocessor

/**
 * The image postprocessors (watermark, blur, colour overlay, dominant colour) extend Fresco's
 * BasePostprocessor under this name: process(bitmap) edits the decoded copy in place, and
 * getPostprocessorCacheKey() keys the result in the pipeline's caches.
 */
typealias BitmapTransformation = BasePostprocessor
