/*
 * Wraps one of five Compose library lambdas as a two-argument function, holding its captured
 * values in four untyped slots plus a flag. Each constructor fixes the kind and the slot order,
 * and invoke switches on kind to cast the slots back and forward them, with both call arguments,
 * to callLibraryLambda under a class and lambda name. Kinds 0 to 3 expect a Composer and an Int as
 * call arguments; the remaining branch expects a PointerInputChange and an Offset.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class, androidx.compose.material3.ExperimentalMaterial3ExpressiveApi::class)

package unnamed

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.foundation.text.Handle
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.material3.NavigationDrawerItemColors
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.PointerInputChange
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * kind selects the target lambda; captured1 to captured4 keep whatever order the chosen
 * constructor wrote, and invoke must read them back in that same order.
 */
class ComposableLambdaAdapter2 private constructor(
    private val kind: Byte,
    private val flag: Boolean,
    private val captured1: Any?,
    private val captured2: Any?,
    private val captured3: Any?,
    private val captured4: Any?,
) : Function2<Any?, Any?, Any?> {
    /**
     * Kind 4 reaches the else branch in invoke, which passes ref, state, handle and otherRef in
     * slot order with flag after them.
     */
    internal constructor(
        handle: Handle,
        state: TextFieldSelectionState,
        ref: Ref.LongRef,
        otherRef: Ref.LongRef,
        flag: Boolean,
    ) : this(4, flag, ref, state, handle, otherRef)

    constructor(
        state: SheetState,
        content: Function2<Any?, Any?, Any?>,
        scope: CoroutineScope,
        flag: Boolean,
        body: Function3<Any?, Any?, Any?, Any?>,
    ) : this(0, flag, state, content, scope, body)

    constructor(
        onClick: Function0<Any?>,
        modifier: Modifier,
        flag: Boolean,
        icon: ImageVector,
        text: String,
    ) : this(1, flag, onClick, modifier, icon, text)

    /**
     * Entry for kinds 2 and 3: first lands in captured1 and function in captured2, so invoke
     * passes function ahead of first. Any kind outside 0 to 3 falls through to the else branch.
     */
    constructor(
        function: Function2<Any?, Any?, Any?>,
        first: Any?,
        flag: Boolean,
        third: Any?,
        fourth: Any?,
        kind: Byte,
    ) : this(kind, flag, first, function, third, fourth)

    /**
     * A mismatched slot or argument type fails here with a ClassCastException rather than at
     * construction, because slots are stored as Any?.
     */
    override fun invoke(arg1: Any?, arg2: Any?): Any? {
        return when (kind.toInt()) {
            0 -> callLibraryLambda("androidx.compose.material3.BottomSheetScaffoldKt", "StandardBottomSheet_w7I5h1o\$lambda\$5", 
                captured1 as SheetState,
                captured2 as Function2<Any?, Any?, Any?>,
                captured3 as CoroutineScope,
                flag,
                captured4 as Function3<Any?, Any?, Any?, Any?>,
                arg1 as Composer,
                arg2 as Int,
            )

            1 -> callLibraryLambda("androidx.compose.material3.DatePickerKt", "IconButtonWithTooltip\$lambda\$1", 
                captured1 as Function0<Any?>,
                captured2 as Modifier,
                flag,
                captured3 as ImageVector,
                captured4 as String,
                arg1 as Composer,
                arg2 as Int,
            )

            2 -> callLibraryLambda("androidx.compose.material3.MenuKt", "DropdownMenuItemContent_58L0YLE\$lambda\$2\$0\$0\$0", 
                captured2 as Function2<Any?, Any?, Any?>,
                captured1 as Function2<Any?, Any?, Any?>,
                flag,
                captured3 as FiniteAnimationSpec<Any?>,
                captured4 as FiniteAnimationSpec<Any?>,
                arg1 as Composer,
                arg2 as Int,
            )

            3 -> callLibraryLambda("androidx.compose.material3.NavigationDrawerKt", "NavigationDrawerItem\$lambda\$1",
                captured2 as Function2<Any?, Any?, Any?>,
                captured1 as NavigationDrawerItemColors,
                flag,
                captured3 as Function2<Any?, Any?, Any?>,
                captured4 as Function2<Any?, Any?, Any?>,
                arg1 as Composer,
                arg2 as Int,
            )

            else -> callLibraryLambda("androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState", "detectSelectionHandleDragGestures\$lambda\$3", 
                captured1 as Ref.LongRef,
                captured2,
                captured3,
                captured4 as Ref.LongRef,
                flag,
                arg1 as PointerInputChange,
                arg2 as Offset,
            )
        }
    }
}
