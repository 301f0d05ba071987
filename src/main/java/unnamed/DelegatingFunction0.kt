package unnamed

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.foundation.style.StyleOuterNode
import androidx.compose.foundation.style.StyleableProperties
import androidx.compose.material3.DrawerState
import androidx.compose.material3.NavigationDrawerKt
import androidx.compose.ui.unit.Density
import kotlin.jvm.internal.Ref

/** Defers one of two calls, chosen by [kind], until it is invoked. */
class DelegatingFunction0<out R : Any?>(
    val receiver: Any,
    val density: Density,
    val arg1: Any,
    val arg2: Any,
    val arg3: Any,
    val kind: Byte) : () -> R {

    /**
     * Casts are unchecked; a receiver or argument of the wrong type fails with ClassCastException
     * only when invoked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): R = when (kind.toInt()) {
        // kind 0 picks the drawer call; any other value picks the style call, so no kind is
        // rejected.
        0 -> NavigationDrawerKt.e(receiver as DrawerState, density, arg1 as FiniteAnimationSpec<Float>,
            arg2 as FiniteAnimationSpec<Float>, arg3 as FiniteAnimationSpec<Float>)
        else -> StyleOuterNode.f(receiver as StyleOuterNode, density, arg1 as StyleableProperties,
            arg2 as StyleableProperties, arg3 as Ref.IntRef)
    } as R
}
