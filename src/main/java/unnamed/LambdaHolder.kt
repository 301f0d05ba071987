/*
 * Acts as a single (Any?) -> Any? function that stores a kind code, a flag and up to four captured
 * values, and forwards them together with its argument to callLibraryLambda. The primary
 * constructor is private, so kind is set only by the secondary constructors. Kind 0 comes from the
 * set-based constructor and targets a SheetState companion saver lambda. Kind 1 comes from the
 * selection-handle constructor and targets a TextFieldSelectionState drag lambda. The invoke
 * argument must be a SheetValue for kind 0 and an Offset for kind 1, or the cast throws
 * ClassCastException.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class, androidx.compose.material3.ExperimentalMaterial3ExpressiveApi::class)

package unnamed

import androidx.compose.foundation.text.Handle
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.ui.geometry.Offset
import kotlin.jvm.internal.Ref

/**
 * 自定义Lambda表达式类：
 *
 * java.lang.Object implements kotlin.jvm.functions.Function1
 */
class LambdaHolder private constructor(
    val kind: Byte,
    val flag: Boolean,
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?,
    val fourthArg: Any?,
) : (Any?) -> Any? {
    /**
     * Stores the set, the two Function0 values and the Function1 in slots one to four, in that
     * order, with kind 0.
     */
    constructor(
        set: Set<*>,
        function0: Function0<*>,
        function01: Function0<*>,
        function1: Function1<*, *>,
        flag: Boolean
    ) : this(
        0,
        flag,
        set,
        function0,
        function01,
        function1 as Any
    )

    /**
     * Stores the values out of parameter order: from goes to slot one, state to slot two, handle
     * to slot three and to to slot four, with isStart as the flag. invoke reads them back with the
     * same mapping.
     */
    internal constructor(
        handle: Handle,
        state: TextFieldSelectionState,
        from: Ref.LongRef,
        to: Ref.LongRef,
        isStart: Boolean
    ) : this(1, isStart, from, state, handle as Any, to as Any)

    /**
     * Because only two constructors can set kind, kind 0 takes the first branch and every other
     * value is kind 1.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind.toInt()) {
            0 -> {
                val set = firstArg as Set<*>
                val function0 = secondArg as Function0<*>
                val function01 = thirdArg as Function0<*>
                // This cast is unchecked: a Function1 with another parameter type passes here and
                // fails only when it is called.
                val function4 = fourthArg as (SheetValue) -> Unit
                return callLibraryLambda("androidx.compose.material3.SheetState\$Companion", "Saver\$lambda\$1",
                    set,
                    function0,
                    function01,
                    function4,
                    flag,
                    p1 as SheetValue
                )
            }
            else -> {
                // Rebuilds the order from, state, isStart, handle, to from the slot layout set by
                // the internal constructor, then appends the Offset argument.
                val from = firstArg as Ref.LongRef
                val state = secondArg
                val isStart = flag
                val handle = thirdArg
                val to = fourthArg as Ref.LongRef
                val offset = p1 as Offset
                return callLibraryLambda("androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState", "detectSelectionHandleDragGestures\$lambda\$0", from, state, isStart, handle, to, offset)
            }
        }
    }

}
