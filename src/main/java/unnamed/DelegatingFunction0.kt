/*
 * Holds five values and, when invoked with no arguments, hands them with a fixed class name and
 * lambda name chosen by kind to callLibraryLambda; the file-level opt-in permits the experimental
 * foundation style API.
 */
@file:OptIn(androidx.compose.foundation.style.ExperimentalFoundationStyleApi::class)

package unnamed

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.material3.DrawerState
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
     * Kind 0 casts the receiver to DrawerState and all three args to float animation specs; every
     * other kind passes receiver, arg1 and arg2 untyped and casts arg3 to IntRef, so any
     * mismatched type throws ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): R = when (kind.toInt()) {
        0 -> callLibraryLambda("androidx.compose.material3.NavigationDrawerKt", "ModalNavigationDrawer_FHprtrg\$lambda\$7\$0", receiver as DrawerState, density, arg1 as FiniteAnimationSpec<Float>,
            arg2 as FiniteAnimationSpec<Float>, arg3 as FiniteAnimationSpec<Float>)
        else -> callLibraryLambda("androidx.compose.foundation.style.StyleOuterNode", "resolveStyleAndInvalidate\$lambda\$0", receiver, density, arg1,
            arg2, arg3 as Ref.IntRef)
    } as R
}
