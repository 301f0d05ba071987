/*
 * A zero-argument function object stores three untyped values and a kind byte, and invoke
 * dispatches on kind. Each branch casts the values to the types it expects. Kinds 0, 15 and 17 do
 * app UI work inline: placing a popup under an anchor, showing an item dialog, and routing search
 * text as a deep link. Every other kind hands a class name, a lambda name and the cast values to
 * callLibraryLambda. Nothing is checked at construction, so a kind paired with the wrong values
 * fails only when invoked.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class, androidx.compose.material3.ExperimentalMaterial3ExpressiveApi::class)

package unnamed

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.PopupWindow
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.lazy.LazyListItemProvider
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material3.AnalogTimePickerState
import androidx.compose.material3.SearchBarValue
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.AwaiterQueue
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.Ruler
import androidx.compose.ui.node.LookaheadCapablePlaceable
import androidx.compose.ui.node.LookaheadDelegate
import androidx.compose.ui.node.NodeCoordinator
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.customview.poolingcontainer.PoolingContainerListener
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.room.BaseRoomConnectionManager
import com.velvoto.crucio.base.instances.DeepLinkRouter
import com.velvoto.theme.dialog.AppAlertDialog
import java.security.cert.Certificate
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import okhttp3.Address
import okhttp3.CertificatePinner
import okhttp3.Handshake
import okhttp3.internal.connection.ConnectPlan

/**
 * Runs one of several deferred actions, selected by [kind], on the three captured values.
 */
class DeferredAction(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Byte,
) : Function0<Any?> {
    /**
     * Returns Unit from the inline branches and otherwise whatever callLibraryLambda returns; a
     * mismatched value throws ClassCastException here, at call time.
     */
    override fun invoke(): Any? {
        // kind is a Byte widened to Int, so only 0 through 19 select a named branch; any other
        // value, negative bytes included, falls to the else branch.
        when (kind.toInt()) {
            0 -> {
                val anchorView = second as View
                val popupView = first as View
                val popupWindow = third as PopupWindow

                // Measuring with UNSPECIFIED on both axes lets the popup content report its
                // natural size; a view that has not been measured reports a measured width of
                // zero, which would skew the offset below.
                popupView.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )

                // Centres the popup under the anchor: anchor 300px and popup 200px give (300 -
                // 200) / 2 = 50; an odd difference loses the half pixel, and a popup wider than
                // the anchor gives a negative offset.
                val offset = (anchorView.getMeasuredWidth() - popupView.getMeasuredWidth()) / 2
                // Drops the popup 20dp below the anchor; the final argument is the gravity handed
                // to showAsDropDown.
                popupWindow.showAsDropDown(
                    anchorView,
                    offset,
                    20.dpToPx(),
                    83
                )
                return Unit
            }
            // The three values are cast in parameter order before the call, so a wrong type fails
            // here rather than inside the library.
            1 -> return callLibraryLambda("androidx.compose.runtime.internal.AwaiterQueue", "addAwaiter\$lambda\$1", 
                first as AwaiterQueue.Awaiter,
                second as AwaiterQueue<*>,
                third as Ref.IntRef
            )
            // second is passed as Any? without a cast, so only the manager and the string are
            // type-checked.
            2 -> return callLibraryLambda("androidx.room.BaseRoomConnectionManager", "openLocked\$lambda\$1", 
                first as BaseRoomConnectionManager,
                second,
                third as String
            )
            3 -> return callLibraryLambda("androidx.compose.material3.BottomSheetKt", "BottomSheetImpl_l84tTqM\$lambda\$8\$0\$1\$0\$0\$1", 
                first as SheetState,
                second as CoroutineScope,
                third as SheetState
            )
            // first passes uncast; only the coordinates and the rectangle supplier are checked.
            4 -> return callLibraryLambda("androidx.compose.foundation.relocation.BringIntoViewResponderNode", "bringIntoView\$lambda\$1", 
                first,
                second as LayoutCoordinates,
                third as Function0<Rect>
            )
            // okhttp's pinned-chain check lambda (CertificatePinner's only one).
            5 -> return callLibraryLambda("okhttp3.CertificatePinner", "check\$lambda\$0",
                first as CertificatePinner,
                second as List<Certificate>,
                third as String
            )
            // The text context menu's two (scope, menu-shown state, selection) lambdas: which body
            // runs is told by the selection's type (the old TextFieldSelectionManager or the
            // TextFieldSelectionState of the state-based field).
            6 -> return callLibraryLambda("androidx.compose.foundation.text.CommonContextMenuAreaKt", contextMenuLambda(third),
                first as CoroutineScope,
                second as MutableState<Boolean>,
                third
            )
            // Same call as kind 6; contextMenuLambda picks the name from the selection's runtime
            // class, and a null selection gets the second name because no class name can match.
            7 -> return callLibraryLambda("androidx.compose.foundation.text.CommonContextMenuAreaKt", contextMenuLambda(third),
                first as CoroutineScope,
                second as MutableState<Boolean>,
                third
            )
            // okhttp's TLS connect: the pinner's clean certificate chain (ConnectPlan's only
            // (CertificatePinner, Handshake, Address) lambda).
            8 -> return callLibraryLambda("okhttp3.internal.connection.ConnectPlan", "connectTls\$lambda\$0",
                first as CertificatePinner,
                second as Handshake,
                third as Address
            )
            // The owner, the minimum lifecycle state and the action are checked before the call.
            9 -> return callLibraryLambda("androidx.lifecycle.compose.DropUnlessLifecycleKt", "dropUnlessStateIsAtLeast\$lambda\$1\$0", 
                first as LifecycleOwner,
                second as Lifecycle.State,
                third as Function0<Unit>
            )
            10 -> return callLibraryLambda("androidx.compose.foundation.pager.LazyLayoutPagerKt", "rememberPagerItemProviderLambda\$lambda\$0\$0", 
                first as State<Boolean>,
                second as State<Boolean>,
                third as Function0<() -> Unit>
            )
            // third passes uncast next to the provider state and list state.
            11 -> return callLibraryLambda("androidx.compose.foundation.lazy.LazyListItemProviderKt", "rememberLazyListItemProviderLambda\$lambda\$0\$1", 
                first as State<LazyListItemProvider>,
                second as LazyListState,
                third
            )
            12 -> return callLibraryLambda("androidx.compose.ui.node.LookaheadCapablePlaceable", "findRulerValue\$lambda\$0", 
                first as Function2<MeasureResult, () -> Placeable, Any?>,
                second as Ref.ObjectRef<LookaheadDelegate?>,
                third as Ruler
            )
            // second passes uncast; the flag holder must be a Ref.BooleanRef.
            13 -> return callLibraryLambda("androidx.compose.ui.node.NodeCoordinator", "updateLayerParameters\$lambda\$1", 
                first as Function1<NodeCoordinator, Unit>,
                second,
                third as Ref.BooleanRef
            )
            // All three values pass through as Any?, so this branch itself never throws
            // ClassCastException.
            14 -> return callLibraryLambda("androidx.compose.runtime.composer.gapbuffer.changelist.OperationKt", "attachComposeStackTrace\$lambda\$0", 
                first,
                second,
                third
            )
            // Shows the strings as a list in the app's dialog and reports the chosen position to
            // callback.
            15 -> {
                val activity = first as Activity
                val items = second as Array<String>
                val callback = third as Function1<Int, Unit>

                // The builder is created on the given activity.
                val builder = AppAlertDialog.AlertBuilder(activity)
                // The spread copies items into a new CharSequence array; the listener ignores its
                // first argument and forwards pos unchanged.
                builder.setItems(arrayOf<CharSequence>(*items), 0) { _, pos ->
                    callback(pos)
                }
                builder.show()
                return Unit
            }
            16 -> return callLibraryLambda("androidx.compose.material3.SearchBarKt", "rememberSearchBarState\$lambda\$0\$0", 
                first as SearchBarValue,
                second as AnimationSpec<Dp>,
                third as AnimationSpec<Dp>
            )
            17 -> {
                val context = first as Context
                val onSearch = second as Function0<Unit>
                val textFieldState = third as TextFieldState

                val searchContent = textFieldState.text.trim().toString()
                // runCatching turns a parse exception into null, and takeIf maps empty text to
                // null, so both cases reach the toast branch.
                val uri = runCatching { Uri.parse(searchContent) }.getOrNull()?.takeIf { searchContent.isNotEmpty() }
                // Uri.parse accepts an empty string, so empty input is mapped to null here and
                // takes the toast branch.
                if (uri != null) {
                    DeepLinkRouter.route(context, uri)
                } else {
                    ToastUtils.showToast("不能为空")
                }
                // onSearch runs after either branch, so the caller is notified whether or not a
                // route was attempted.
                onSearch()

                return Unit
            }
            18 -> return callLibraryLambda("androidx.compose.foundation.text.TextLinkScope", "LinksComposables\$lambda\$0\$1\$1\$0", 
                first,
                second as AnnotatedString.Range<out LinkAnnotation.Url>,
                third as UriHandler
            )
            // first passes uncast; the density and the mutable state are type-checked.
            19 -> return callLibraryLambda("androidx.compose.material3.TimePickerKt", "ClockText\$lambda\$12\$0", 
                first,
                second as Density,
                third as MutableState<*>
            )
            else -> return callLibraryLambda("androidx.compose.ui.platform.ViewCompositionStrategy\$DisposeOnDetachedFromWindowOrReleasedFromPool", "installFor\$lambda\$1", 
                first as AbstractComposeView,
                second,
                third as PoolingContainerListener
            )
        }
    }
}

/** The CommonContextMenuArea lambda whose third parameter has [selection]'s type. */
private fun contextMenuLambda(selection: Any?): String =
    if (selection?.javaClass?.name == "androidx.compose.foundation.text.selection.TextFieldSelectionManager") {
        "CommonContextMenuArea\$lambda\$3\$0"
    } else {
        "CommonContextMenuArea\$lambda\$10\$0"
    }
