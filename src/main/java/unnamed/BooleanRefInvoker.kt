package unnamed

import androidx.compose.foundation.text.selection.SelectableInfo
import androidx.compose.foundation.text.selection.a
import androidx.compose.ui.input.pointer.HoverIconModifierNode
import kotlin.jvm.internal.Ref

/**
 * Both branches share one Ref.BooleanRef, so the callee can set the flag and the caller sees it
 * after traversal.
 */
class BooleanRefInvoker(val flag: Ref.BooleanRef, val kind: Byte) : Function1<Any?, Any> {
    override fun invoke(selectable: Any?): Any {
        return when (kind) {
            // Any kind other than 0 is treated as a selectable entry.
            0 -> {
                val obj = selectable as HoverIconModifierNode
                HoverIconModifierNode.f(flag, obj)
            }

            else -> {
                val obj2 = selectable as SelectableInfo
                a(flag, obj2)
            }
        }
    }
}
