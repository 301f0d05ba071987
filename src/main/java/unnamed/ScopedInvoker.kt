/*
 * Stores six captured values and a mode byte. On invoke it casts them to the types the chosen
 * branch needs and forwards them, with the call argument last, to callLibraryLambda under a fixed
 * class and method name. Mode 0 serves a popup disposable effect, mode 1 a rounded-rect border
 * draw, and every other mode a cached draw record. The general constructor sets the fields in
 * argument order, while the second one fixes mode 2 and lays its arguments out for the last
 * branch.
 */
package unnamed

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupProperties
import kotlin.jvm.internal.Ref

// Holds up to six captured values; [mode] selects how they are passed on together with the call argument.
class ScopedInvoker : Function1<Any?, Any?> {

    /**
     * Only 0 and 1 are tested, so any other value, including the 2 set by the second constructor,
     * selects the final branch.
     */
    @JvmField val mode: Byte
    @JvmField val first: Any?
    @JvmField val second: Any?
    @JvmField val third: Any?
    @JvmField val fourth: Any?
    @JvmField val fifth: Any?
    @JvmField val sixth: Any?

    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        sixth: Any?,
        mode: Byte
    ) {
        this.mode = mode
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
        this.sixth = sixth
    }

    /**
     * Fields are filled out of parameter order: density goes to sixth, layoutDirection to fifth,
     * otherDensity to third and otherLayoutDirection to fourth. The final branch reads them back
     * the same way, so arguments reach callLibraryLambda in this constructor's order. Changing
     * only one side would silently swap the two densities or the two directions, because each pair
     * shares a type and no cast fails.
     */
    constructor(
        function1: Function1<*, *>?,
        contentDrawScope: ContentDrawScope?,
        density: Density?,
        layoutDirection: LayoutDirection?,
        otherDensity: Density?,
        otherLayoutDirection: LayoutDirection?
    ) {
        mode = 2
        first = function1
        second = contentDrawScope
        sixth = density
        fifth = layoutDirection
        third = otherDensity
        fourth = otherLayoutDirection
    }


    override fun invoke(input: Any?): Any? {
        val obj = when (mode) {
            0.toByte() -> {
                // first is forwarded uncast, while a wrong type in any other field or in the
                // argument fails its cast before the call.
                val popupLayout = first
                val layoutCallback = second as Function0<*>
                val popupProperties = third as PopupProperties
                val popupName = fourth as String
                val layoutDirection = fifth as LayoutDirection
                val density = sixth as Density
                val scope = input as DisposableEffectScope
                callLibraryLambda(
                    "androidx.compose.ui.window.AndroidPopup_androidKt",
                    "Popup\$lambda\$3\$0",
                    popupLayout,
                    layoutCallback,
                    popupProperties,
                    popupName,
                    layoutDirection,
                    density,
                    scope
                )
            }

            1.toByte() -> {
                // As in mode 0, first goes on uncast, and here the call argument must be a
                // DrawScope.
                val borderLogic = first
                val floatRef = second as Ref.FloatRef
                val objectRef = third as Ref.ObjectRef<*>
                val path = fourth as Path
                val outline = fifth as Outline.Rounded
                val brush = sixth as Brush
                val drawScope = input as DrawScope
                callLibraryLambda(
                    "androidx.compose.material3.ripple.BorderLogic",
                    "createDrawRoundRectBorder\$lambda\$1",
                    borderLogic,
                    floatRef,
                    objectRef,
                    path,
                    outline,
                    brush,
                    drawScope
                )
            }

            else -> {
                val function = first as Function1<*, *>
                val contentDrawScope = second as ContentDrawScope
                val density = sixth as Density
                val layoutDirection = fifth as LayoutDirection
                val otherDensity = third as Density
                val otherLayoutDirection = fourth as LayoutDirection
                val drawScope = input as DrawScope
                callLibraryLambda(
                    "androidx.compose.ui.draw.CacheDrawScope",
                    "record_TdoYBX4\$lambda\$0\$0",
                    function,
                    contentDrawScope,
                    density,
                    layoutDirection,
                    otherDensity,
                    otherLayoutDirection,
                    drawScope
                )
            }
        }
        return obj
    }


}
