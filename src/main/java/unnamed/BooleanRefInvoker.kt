/*
 * Wraps a Ref.BooleanRef as a one-argument function, and its kind byte chooses which Compose
 * library lambda callLibraryLambda calls with the flag and argument.
 */
package unnamed

import kotlin.jvm.internal.Ref

class BooleanRefInvoker(val flag: Ref.BooleanRef, val kind: Byte) : Function1<Any?, Any> {
    override fun invoke(selectable: Any?): Any {
        return when (kind) {
            0.toByte() -> {
                callLibraryLambda("androidx.compose.ui.input.pointer.HoverIconModifierNode", "displayIconIfDescendantsDoNotHavePriority\$lambda\$0", flag, selectable)!!
            }

            else -> {
                // Any kind other than 0 reaches this lambda, and the !! throws if the call returns
                // null.
                callLibraryLambda("androidx.compose.foundation.text.selection.SelectionLayoutKt", "isCollapsed\$lambda\$0", flag, selectable)!!
            }
        }
    }
}
