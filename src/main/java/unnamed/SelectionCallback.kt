/*
 * Wraps one of four static TextFieldSelectionState calls as a no-argument function, passing it two
 * mutable long refs and the selection state.
 */
package unnamed

import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import kotlin.jvm.internal.Ref

class SelectionCallback(
    val startOffsetRef: Ref.LongRef,
    val selectionState: TextFieldSelectionState,
    val endOffsetRef: Ref.LongRef,
    val kind: Byte,
) : () -> Any?{

    /**
     * Accepts the two refs first and forwards them in the primary order, so both argument orders
     * build the same callback.
     */
    constructor(
        startOffsetRef: Ref.LongRef,
        endOffsetRef: Ref.LongRef,
        selectionState: TextFieldSelectionState,
        kind: Byte,
    ) : this(startOffsetRef, selectionState, endOffsetRef, kind)

    override fun invoke(): Any? {
        // The kind byte picks the call, and any value other than 0, 1 or 2 runs the last one; its
        // result is returned unchanged.
        return when(kind) {
            0.toByte() -> {
                TextFieldSelectionState.l(startOffsetRef, selectionState, endOffsetRef)
            }

            1.toByte() -> {
                TextFieldSelectionState.b(startOffsetRef, selectionState, endOffsetRef)
            }

            2.toByte() -> {
                TextFieldSelectionState.a(startOffsetRef, selectionState, endOffsetRef)
            }

            else -> {
                TextFieldSelectionState.h(startOffsetRef, selectionState, endOffsetRef)
            }
        }
    }
}
