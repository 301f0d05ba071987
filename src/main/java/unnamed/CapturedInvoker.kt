/*
 * Packs one of three sets of captured values behind a single Function1 and, when invoked, forwards
 * them with the call argument to a named member of a Compose library class through
 * callLibraryLambda. Each constructor fills the same five slots (first to fourth plus amount) in
 * its own order and fixes the tag. invoke reads the tag to pick the target and casts the slots
 * back to the types that constructor stored. The argument's expected type depends on the branch: a
 * DrawScope, a Long or a Boolean.
 */
package unnamed

import androidx.compose.animation.core.Animation
import androidx.compose.animation.core.AnimationState
import androidx.compose.material3.AnalogTimePickerState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

// Shared lambda body; the tag chosen by the constructor selects which captured call runs.
class CapturedInvoker : Function1<Any?, Any?> {
    constructor(rect: Rect, generic: Outline.Generic, brush: Brush, amount: Float, path: Path) {
        tag = TAG_BORDER
        this.first = rect
        this.second = generic
        this.third = brush
        this.amount = amount
        this.fourth = path
    }

    /**
     * Here amount holds curve, the second parameter, so the slot order differs from the parameter
     * order, and invoke passes them back in the original order.
     */
    constructor(
        objectRef: Ref.ObjectRef<*>,
        curve: Float,
        animation: Animation<*, *>,
        animationState: AnimationState<*, *>,
        crossinline: Function1<*, Unit>
    ) {
        tag = TAG_ANIMATE_LOOP
        this.first = objectRef
        this.amount = curve
        this.second = animation
        this.third = animationState
        this.fourth = crossinline
    }

    internal constructor(
        coroutineScope: CoroutineScope,
        analogTimePickerState: AnalogTimePickerState,
        curve: Float,
        mutableState: MutableState<*>,
        mutableState2: MutableState<*>
    ) {
        tag = TAG_ANALOG_TIME_PICKER
        this.first = coroutineScope
        this.second = analogTimePickerState
        this.amount = curve
        this.third = mutableState
        this.fourth = mutableState2
    }

    /**
     * Any tag other than 0 or 1 falls to the time picker branch. An argument of the wrong type for
     * the chosen branch fails its cast with a ClassCastException.
     */
    override fun invoke(value: Any?): Any? =
        when (tag.toInt()) {
            0 -> callLibraryLambda("androidx.compose.foundation.border.BorderLogic", "createDrawGenericBorderWithGraphicsLayer_kX5Mx0E\$lambda\$0\$0\$0", 
                this.first as Rect,
                this.second as Outline.Generic,
                this.third as Brush,
                this.amount,
                this.fourth as Path,
                value as DrawScope
            )

            1 -> callLibraryLambda("androidx.compose.animation.core.SuspendAnimationKt", "animate\$lambda\$6", 
                this.first as Ref.ObjectRef<*>,
                this.amount,
                this.second as Animation<*, *>,
                this.third as AnimationState<*, *>,
                this.fourth as Function1<*, Unit>,
                value as Long
            )

            else -> callLibraryLambda("androidx.compose.material3.TimePickerKt", "ClockText\$lambda\$14\$0", 
                this.first as CoroutineScope,
                this.second,
                this.amount,
                this.third as MutableState<*>,
                this.fourth as MutableState<*>,
                value as Boolean
            )
        }

    /**
     * The slots are untyped so one class can serve all three constructors, and only the tag says
     * how to read them.
     */
    val amount: Float
    val first: Any?
    val fourth: Any?
    val second: Any?
    val tag: Byte
    val third: Any?

    companion object {
        private const val TAG_BORDER: Byte = 0
        private const val TAG_ANIMATE_LOOP: Byte = 1
        private const val TAG_ANALOG_TIME_PICKER: Byte = 2
    }
}
