/*
 * Acts as a one-argument function whose behavior is picked by a selector byte. Each call casts the
 * three stored arguments to the types its branch expects. It then passes them, with extra and the
 * call's input, to callLibraryLambda along with a Compose class name and lambda name. The casts
 * happen on every invoke, so a selector paired with arguments of other types fails with
 * ClassCastException when called, not when built.
 */
package unnamed

import androidx.compose.runtime.State
import androidx.compose.ui.draganddrop.DragAndDropStartTransferScope
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.text.MultiParagraph
import kotlin.jvm.internal.Ref

/** Forwards its argument, together with the captured values, to the lambda body chosen by [selector]. */
class DelegatingLambda(
    val extra: Long,
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val selector: Byte,
) : Function1<Any?, Any?> {
    /**
     * Takes the same values in a different order and only reorders them into the primary
     * constructor, so callers can list arg1 and arg2 before extra.
     */
    constructor(arg1: Any?, arg2: Any?, extra: Long, arg3: Any?, selector: Byte) :
        this(extra, arg1, arg2, arg3, selector)

    override fun invoke(input: Any?): Any? {
        // Only selector values 0 to 3 have their own branch; any other value, negative ones
        // included, falls through to the SkipToLookaheadSizeNode branch.
        return when (selector.toInt()) {
            0 -> callLibraryLambda("androidx.compose.ui.draganddrop.DragAndDropNode", "startDragAndDropTransfer_d_4ec7I\$lambda\$0", 
                extra,
                this.arg1 as LayoutCoordinates,
                this.arg2 as DragAndDropStartTransferScope,
                this.arg3 as Function0<Unit>,
                input
            )
            1 -> callLibraryLambda("androidx.compose.ui.text.MultiParagraph", "fillBoundingBoxes_8ffj60Q\$lambda\$0",
                extra,
                this.arg1 as FloatArray,
                this.arg2 as Ref.IntRef,
                this.arg3 as Ref.FloatRef,
                input
            )
            // From here on, extra moves to third place and input is cast as well, so an input of
            // the wrong type throws.
            2 -> callLibraryLambda("androidx.compose.foundation.OldBorderModifierNode", "drawGenericBorder\$lambda\$3", 
                this.arg1 as Rect,
                this.arg2 as Ref.ObjectRef<androidx.compose.ui.graphics.Outline>,
                extra,
                this.arg3 as ColorFilter,
                input as ContentDrawScope
            )
            3 -> callLibraryLambda("androidx.compose.material3.pulltorefresh.PullToRefreshKt", "CircularArrowProgressIndicator_RPmYEkk\$lambda\$4\$0", 
                this.arg1,
                this.arg2 as State<Float>,
                extra,
                this.arg3 as Path,
                input as DrawScope
            )
            else -> callLibraryLambda("androidx.compose.animation.SkipToLookaheadSizeNode", "measure_3p2s80s\$lambda\$2", 
                this.arg1,
                this.arg2 as Placeable,
                extra,
                this.arg3 as MeasureScope,
                input as Placeable.PlacementScope
            )
        }
    }
}
