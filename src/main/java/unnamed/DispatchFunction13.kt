/*
 * Holds nine different four-argument calls behind one Function1: three values are fixed at
 * construction, the fourth is the invoke argument, and mode picks the target. Each branch casts
 * the stored values to the types its target needs, so a mode paired with the wrong values fails
 * with ClassCastException only when invoke runs, not at construction. Modes 0, 3 and 7 pass a
 * class name and lambda name to callLibraryLambda, and the rest call functions directly.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
import androidx.compose.foundation.text.input.internal.selection.a
import androidx.compose.foundation.text.input.internal.selection.d
import androidx.compose.foundation.text.selection.g
import androidx.compose.foundation.text.selection.i
import androidx.compose.material3.c
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.lifecycle.MediatorLiveData
import com.velvoto.crucio.feature.pay.vipdialog.VipPaymentDialog
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import li.etc.skywidget.button.SkyStateButton

/**
 * The same instance always takes the same branch, because mode never changes after construction.
 */
class DispatchFunction13(private val first: Any?, private val second: Any?, private val third: Any?, private val mode: Byte) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        // The Byte is widened to Int before matching, so any value outside 0 to 7, such as 8 or
        // -1, reaches the else branch.
        when (mode.toInt()) {
            0 -> {
                // Only third is cast here; first, second and the invoke argument go through as
                // Any?.
                return callLibraryLambda("androidx.compose.foundation.text.TextFieldKeyInput", "process_ZmokQxo\$lambda\$1", 
                    first,
                    second,
                    third as Ref.BooleanRef,
                    value
                )
            }
            1 -> {
                // The cast to State<Boolean> checks only State at runtime, because the type
                // argument is erased and is not verified.
                return g(
                    first as State<Boolean>,
                    second,
                    third,
                    value
                )
            }
            2 -> {
                return i(
                    first,
                    second as kotlinx.coroutines.CoroutineScope,
                    third as android.content.Context,
                    value as androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
                )
            }
            3 -> {
                // The first and third values must both be LongRef, and the invoke argument must be
                // an Offset.
                return callLibraryLambda("androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState", "detectCursorHandleDragGestures\$lambda\$0", 
                    first as Ref.LongRef,
                    second,
                    third as Ref.LongRef,
                    value as Offset
                )
            }
            4 -> {
                return a(
                    first as Function0<Unit>,
                    second,
                    third as Function0<Unit>,
                    value as Offset
                )
            }
            5 -> {
                return d(
                    first,
                    second as CoroutineScope,
                    third as Context,
                    value as TextContextMenuBuilderScope
                )
            }
            6 -> {
                // All three stored values must be MutableState, with only the raw type checked,
                // and the invoke argument must be LayoutCoordinates.
                return c(
                    first as MutableState<Boolean>,
                    second as MutableState<Boolean>,
                    third as MutableState<Float>,
                    value as LayoutCoordinates
                )
            }
            7 -> {
                // These generic casts are also unchecked beyond the raw types Function1, ObjectRef
                // and MediatorLiveData.
                return callLibraryLambda("androidx.lifecycle.Transformations", "switchMap\$lambda\$0", 
                    first as Function1<Any?, Any?>,
                    second as Ref.ObjectRef<Any?>,
                    third as MediatorLiveData<Any?>,
                    value
                )
            }
            else -> {
                // This is the default branch: every unmatched mode binds a payment button and
                // needs the option, dialog, selection and button in this order.
                return VipPaymentDialog.bindPaymentButton(
                    first as VipPaymentOption,
                    second as VipPaymentDialog,
                    third as VipPaymentSelection,
                    value as SkyStateButton
                )
            }
        }
    }
}
