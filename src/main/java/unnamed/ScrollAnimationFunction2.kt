/*
 * Wraps an animation callback as a function object that forwards each call to a named lambda in
 * SnapFlingBehaviorKt. The captured start value, the shared previous-value holder, the scroll
 * scope and the offset callback are passed along unchanged, together with the current
 * AnimationScope.
 */
package unnamed

import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.ScrollScope
import kotlin.jvm.internal.Ref

class ScrollAnimationFunc2(
    val initialValue: Float,
    val previousValue: Ref.FloatRef,
    private val scrollingLogic: ScrollScope,
    private val onOffsetUpdate: Function1<Float, Unit>,
    private val variant: Byte,
) : Function1<AnimationScope<Float, AnimationVector1D>, Unit> {
    // variant selects which of the two merged animation callbacks runs
    override fun invoke(animateDecay: AnimationScope<Float, AnimationVector1D>) {
        // A variant of 0 targets animateWithTarget's lambda; any other value targets
        // animateDecay's lambda, with identical arguments.
        when (variant) {
            0.toByte() -> callLibraryLambda(
                "androidx.compose.foundation.gestures.snapping.SnapFlingBehaviorKt",
                "animateWithTarget\$lambda\$0",
                initialValue,
                previousValue,
                scrollingLogic,
                onOffsetUpdate,
                animateDecay
            )
            else -> callLibraryLambda(
                "androidx.compose.foundation.gestures.snapping.SnapFlingBehaviorKt",
                "animateDecay\$lambda\$0",
                initialValue,
                previousValue,
                scrollingLogic,
                onOffsetUpdate,
                animateDecay
            )
        }
    }
}
