/*
 * Releases a span's drawable after recording a trace entry; a null span is ignored.
 */
package drawablespan

object SpanUtils {

    @JvmStatic
    fun releaseSpan(span: DrawableSpan?) {
        if (span != null) {
            tracing.SpanTrace.record()
            span.drawableInterface.releaseDrawable()
        }
    }
}
