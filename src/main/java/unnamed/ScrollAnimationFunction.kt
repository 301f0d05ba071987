/*
 * Forwards each animation step, made of a current value and a velocity, to the carousel or the
 * pager library step function chosen by kind. It passes along the shared previous-value holder and
 * scroll scope, and returns whatever that function returns.
 */
package unnamed

import androidx.compose.foundation.lazy.layout.LazyLayoutScrollScope
import kotlin.jvm.internal.Ref

// Animation step shared by the carousel (kind 0) and the pager (any other kind).
class ScrollAnimationFunction(
    private val previousValue: Ref.FloatRef,
    private val scope: LazyLayoutScrollScope,
    private val kind: Byte,
) : (Float, Float) -> Any? {
    override fun invoke(value: Float, velocity: Float): Any? = when (kind.toInt()) {
        0 -> callLibraryLambda("androidx.compose.material3.carousel.CarouselStateKt", "animateScrollToPage\$lambda\$0", previousValue, scope, value, velocity)
        else -> callLibraryLambda("androidx.compose.foundation.pager.PagerStateKt", "animateScrollToPage\$lambda\$2", previousValue, scope, value, velocity)
    }
}
