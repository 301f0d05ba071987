/*
 * Wraps one of four Compose callbacks as a one-argument function: each constructor stores a float,
 * a target, a second object and a kind byte, and invoke casts them and its argument to the types
 * that kind's call needs before forwarding through callLibraryLambda.
 */
package unnamed

import androidx.compose.animation.core.AnimationScope
import androidx.compose.foundation.gestures.UpdatableAnimationState
import androidx.compose.foundation.lazy.layout.LazyLayoutScrollScope
import androidx.compose.ui.draw.BlurScope
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.blur.BlurRadiusSpec
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import kotlin.jvm.internal.Ref

private class DispatchingFunction13 : (Any?) -> Any? {
    private val target: Any?
    private val amount: Float
    // selects which wrapped call invoke() forwards to
    private val kind: Byte
    private val shape: Any?

    constructor(amount: Float, target: Any?, shape: Any?, kind: Byte) {
        // Only this constructor can set kind 0 or 2; any kind outside 0 to 2 takes the else
        // branch, like 3.
        this.kind = kind
        this.amount = amount
        this.target = target
        this.shape = shape
    }

    /**
     * Blur form: target holds the radius spec, shape holds the clip shape, kind is 1.
     */
    constructor(b: BlurRadiusSpec, c: Shape, d: Float) {
        this.amount = d
        this.target = b
        this.shape = c
        this.kind = 1
    }

    /**
     * Animation form: shape holds the callback to pass on, kind is 3.
     */
    constructor(c: UpdatableAnimationState, b: Float, d: (Any?) -> Any?) {
        this.amount = b
        this.target = c
        this.shape = d
        this.kind = 3
    }

    override fun invoke(o: Any?): Any? {
        return when (kind.toInt()) {
            0 -> {
                // Cursor handle drawing passes the float first, then the bitmap and color filter,
                // with the argument as the draw scope.
                callLibraryLambda("androidx.compose.foundation.text.AndroidCursorHandle_androidKt", "drawCursorHandle_4WTKRHQ\$lambda\$0\$0", 
                    amount,
                    target as ImageBitmap,
                    shape as ColorFilter,
                    o as ContentDrawScope,
                )
            }

            1 -> {
                callLibraryLambda("androidx.compose.ui.draw.BlurKt", "blur_d3_LrFo\$lambda\$0", 
                    target as BlurRadiusSpec,
                    shape as Shape,
                    amount,
                    o as BlurScope,
                )
            }

            2 -> {
                // target must be a Ref.FloatRef and the argument an AnimationScope, or the casts
                // throw ClassCastException.
                callLibraryLambda("androidx.compose.foundation.lazy.layout.LazyLayoutScrollScopeKt", "animateScrollToItem\$lambda\$7", 
                    amount,
                    target as Ref.FloatRef,
                    shape as LazyLayoutScrollScope,
                    o as AnimationScope<*, *>,
                )
            }

            else -> {
                // The argument is cast to Long here, while target is passed without a cast.
                callLibraryLambda("androidx.compose.foundation.gestures.UpdatableAnimationState", "animateToZero\$lambda\$1", 
                    target,
                    amount,
                    shape as (Any?) -> Any?,
                    o as Long,
                )
            }
        }
    }
}
