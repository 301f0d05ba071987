/*
 * Implements one two-argument callback whose behaviour is chosen by the kind byte and the two
 * captured values, all fixed at construction. Each invoke casts the captured values and its two
 * arguments to the types its kind expects. It then either runs app logic directly (menu index
 * handlers, voice selection, role selection, gift and month ticket counts) or forwards everything
 * to callLibraryLambda with a library class name and lambda name. A value that does not match its
 * kind's casts throws ClassCastException before any of that kind's work runs.
 */
package unnamed

import android.os.Bundle
import android.view.View
import com.velvoto.crucio.feature.ai_chat.chat_single.AiChatSingleDetailAction
import com.velvoto.crucio.ui.dialog.GiftCountInputDarkDialog

/**
 * Opts in so that the experimental Material 3 types some branches cast to can be referenced here.
 */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
class LambdaDispatcher(
    val captured1: Any?,
    val captured2: Any?,
    val kind: Byte,
) : kotlin.jvm.functions.Function2<Any?, Any?, Any?> {
    /**
     * Returns Unit from every app branch, and whatever callLibraryLambda returns from the
     * forwarding branches. What p1 and p2 mean depends on the kind: often a Composer and an Int,
     * but also a measure scope and Constraints, a Canvas and GraphicsLayer, or a list index.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val type = kind
        val second = captured2
        val first = captured1
        // Kinds 0 to 28 have explicit branches; any other byte, including negative ones, falls to
        // the final else.
        when (type.toInt()) {
            // Treats p1 as a menu index: 0 runs the first captured action, 1 runs the second, and
            // any other index does nothing. For example, p1 = 2 returns Unit without calling
            // either action.
            0 -> {
                val firstAction = first as ChatSingleLambda
                val secondAction = second as ChatSingleLambda
                val intValue = p1 as Int
                (p2 as Int)
                if (intValue != 0) {
                    if (intValue == 1) {
                        secondAction.invoke()
                    }
                } else {
                    firstAction.invoke()
                }
                return kotlin.Unit
            }

            // Uses the same index dispatch as kind 0, but index 0 goes to the ActionDispatcher4
            // and index 1 goes to the AiChatSingleDetailAction.
            1 -> {
                val dispatcher = first as ActionDispatcher4
                val detailAction = second as AiChatSingleDetailAction
                val intValue = p1 as Int
                (p2 as Int)
                val companion = CenterPopupMenu2.Companion
                if (intValue != 0) {
                    if (intValue == 1) {
                        detailAction.invoke()
                    }
                } else {
                    dispatcher.invoke()
                }
                return kotlin.Unit
            }

            // Selects a voice by list index, and getOrNull yields null for an index past the end.
            // With a three-item list, p1 = 5 clears the selection just as 999 does, while p1 = 1
            // selects the second item; an element that is not a VoiceItem fails the cast.
            2 -> {
                val list = first as List<*>
                val fragment = second as com.velvoto.crucio.feature.ai_tts.AiTTSVoicePickFragment
                val intValue = p1 as Int
                (p2 as Int)
                // 999 clears the selection
                fragment.viewModel.selectedVoice.value = if (intValue != 999) list.getOrNull(intValue) as VoiceItem? else null
                return kotlin.Unit
            }

            // Forwards the captured modifier and dialog content, together with the Composer and
            // Int supplied by the caller.
            3 -> {
                return callLibraryLambda(
                    "androidx.compose.material3.AlertDialogKt", "BasicAlertDialog\$lambda\$0",
                    first as androidx.compose.ui.Modifier,
                    second as kotlin.jvm.functions.Function2<androidx.compose.runtime.Composer, Int, Unit>,
                    p1 as androidx.compose.runtime.Composer,
                    p2 as Int
                )
            }

            // The captured values are passed uncast, and the call arguments are an Int and a
            // SemanticsNode rather than a Composer pair.
            4 -> {
                return callLibraryLambda(
                    "androidx.compose.ui.contentcapture.AndroidContentCaptureManager", "sendContentCaptureAppearEvents\$lambda\$0",
                    first,
                    second,
                    p1 as Int, p2 as androidx.compose.ui.semantics.SemanticsNode)
            }

            // Mirrors kind 2 for the other voice fragment, writing to selectedVoiceState; 999 and
            // out-of-range indices both store null.
            5 -> {
                val list = first as List<*>
                val fragment = second as com.velvoto.crucio.feature.ugc_aiif.voice.AugcVoiceFragment
                val intValue = p1 as Int
                (p2 as Int)
                val companion = com.velvoto.crucio.feature.ugc_aiif.voice.AugcVoiceFragment.Companion
                fragment.viewModel.selectedVoiceState.value = if (intValue != 999) list.getOrNull(intValue) as VoiceItem? else null
                return kotlin.Unit
            }

            // Passes the captured sheet content and scaffold state, with the composition arguments
            // coming from the caller.
            6 -> {
                return callLibraryLambda(
                    "androidx.compose.material3.BottomSheetScaffoldKt", "BottomSheetScaffold_sdMYb0k\$lambda\$0\$0\$2",
                    first as kotlin.jvm.functions.Function3<androidx.compose.foundation.layout.ColumnScope, androidx.compose.runtime.Composer, Int, Unit>,
                    second as androidx.compose.material3.BottomSheetScaffoldState,
                    p1 as androidx.compose.runtime.Composer,
                    p2 as Int
                )
            }

            // A measure callback: the caller supplies the subcompose scope and Constraints, and
            // the captured measure policy and content are forwarded.
            7 -> {
                return callLibraryLambda(
                    "androidx.compose.foundation.layout.BoxWithConstraintsKt", "BoxWithConstraints\$lambda\$0\$0",
                    first as androidx.compose.ui.layout.MeasurePolicy,
                    second as kotlin.jvm.functions.Function3<androidx.compose.foundation.layout.BoxScope, androidx.compose.runtime.Composer, Int, Unit>,
                    p1 as androidx.compose.ui.layout.SubcomposeMeasureScope,
                    p2 as androidx.compose.ui.unit.Constraints
                )
            }

            // Acts as a fold step over a coroutine context, where p1 is the Unit accumulator and
            // p2 is each element. The captured array and IntRef are the same objects on every call
            // of this instance, so a change one call makes is seen by the next.
            8 -> {
                return callLibraryLambda(
                    "kotlin.coroutines.CombinedContext", "writeReplace\$lambda\$0",
                    first as kotlin.Array<kotlin.coroutines.CoroutineContext>,
                    second as kotlin.jvm.internal.Ref.IntRef,
                    p1 as kotlin.Unit,
                    p2 as kotlin.coroutines.CoroutineContext.Element)
            }

            // Forwards the captured label text and date picker colors.
            9 -> {
                return callLibraryLambda(
                    "androidx.compose.material3.DatePickerKt", "MonthsNavigation\$lambda\$0\$1",
                    first as String,
                    second as androidx.compose.material3.DatePickerColors,
                    p1 as androidx.compose.runtime.Composer,
                    p2 as Int
                )
            }

            // Forwards an uncast first value and the captured content lambda.
            10 -> {
                return callLibraryLambda(
                    "androidx.compose.material3.DatePickerKt", "DateEntryContainer_cJHQLPU\$lambda\$1\$0\$0\$0\$0",
                    first,
                    second as kotlin.jvm.functions.Function2<androidx.compose.runtime.Composer, Int, Unit>,
                    p1 as androidx.compose.runtime.Composer,
                    p2 as Int
                )
            }

            // Passes the captured icon and its description string.
            11 -> {
                return callLibraryLambda(
                    "androidx.compose.material3.DatePickerKt", "IconButtonWithTooltip\$lambda\$1\$0",
                    first as androidx.compose.ui.graphics.vector.ImageVector,
                    second as String,
                    p1 as androidx.compose.runtime.Composer,
                    p2 as Int
                )
            }

            12 -> {
                return callLibraryLambda(
                    "androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt", "OpenContextMenu\$lambda\$2",
                    first as androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider,
                    second as androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession,
                    p1 as androidx.compose.runtime.Composer,
                    p2 as Int
                )
            }

            // Handles a role pick, with p2 as the selected flag. True hides the role list,
            // deselects the pick view and stores the role; false clears the stored role.
            // refreshRoleView runs after the repository is updated so it sees the new value, and
            // the adapter is toggled last with the same flag and role.
            13 -> {
                val activity = first as com.velvoto.crucio.feature.discuss.editor.DiscussEditorActivity
                val adapter = second as com.velvoto.crucio.feature.discuss.adapter.DiscussEditorRoleAdapter
                val role = p1 as CollectionRole
                val booleanValue = p2 as Boolean
                val companion = com.velvoto.crucio.feature.discuss.editor.DiscussEditorActivity.Companion
                if (booleanValue) {
                    (activity.binding.roleRecyclerView as View).visibility = View.GONE
                    activity.binding.pickRoleView.isSelected = false
                    activity.repository.role = role
                } else {
                    activity.repository.role = null
                }
                activity.refreshRoleView()
                adapter.toggleSelected(booleanValue, role)
                return kotlin.Unit
            }

            14 -> {
                return callLibraryLambda(
                    "androidx.compose.material3.LabelKt", "Label\$lambda\$5",
                    first as kotlin.jvm.functions.Function3<androidx.compose.material3.TooltipScope, androidx.compose.runtime.Composer, Int, Unit>,
                    second,
                    p1 as androidx.compose.runtime.Composer,
                    p2 as Int
                )
            }

            // Forwards the grid cells and horizontal arrangement once the caller supplies Density
            // and Constraints; kind 16 is the row counterpart.
            15 -> {
                return callLibraryLambda(
                    "androidx.compose.foundation.lazy.grid.LazyGridDslKt", "rememberColumnWidthSums\$lambda\$0\$0",
                    first as androidx.compose.foundation.lazy.grid.GridCells,
                    second as androidx.compose.foundation.layout.Arrangement.Horizontal,
                    p1 as androidx.compose.ui.unit.Density,
                    p2 as androidx.compose.ui.unit.Constraints
                )
            }

            // Same as kind 15, but for rows, so the arrangement is vertical.
            16 -> {
                return callLibraryLambda(
                    "androidx.compose.foundation.lazy.grid.LazyGridDslKt", "rememberRowHeightSums\$lambda\$0\$0",
                    first as androidx.compose.foundation.lazy.grid.GridCells,
                    second as androidx.compose.foundation.layout.Arrangement.Vertical,
                    p1 as androidx.compose.ui.unit.Density,
                    p2 as androidx.compose.ui.unit.Constraints
                )
            }

            // Another measure callback, forwarding an uncast first value and the lazy layout
            // measure policy.
            17 -> {
                return callLibraryLambda(
                    "androidx.compose.foundation.lazy.layout.LazyLayoutKt", "LazyLayout\$lambda\$1\$3\$0",
                    first,
                    second as androidx.compose.foundation.lazy.layout.LazyLayoutMeasurePolicy,
                    p1 as androidx.compose.ui.layout.SubcomposeMeasureScope,
                    p2 as androidx.compose.ui.unit.Constraints
                )
            }

            // Forwards the captured float state and item colors for a navigation bar item.
            18 -> {
                return callLibraryLambda(
                    "androidx.compose.material3.NavigationBarKt", "NavigationBarItem\$lambda\$7\$3",
                    first as androidx.compose.runtime.State<Float>,
                    second as androidx.compose.material3.NavigationBarItemColors,
                    p1 as androidx.compose.runtime.Composer,
                    p2 as Int
                )
            }

            19 -> {
                return callLibraryLambda(
                    "androidx.compose.material3.NavigationBarKt", "NavigationBar_HsRjFd4\$lambda\$0",
                    first as androidx.compose.foundation.layout.WindowInsets,
                    second as kotlin.jvm.functions.Function3<androidx.compose.foundation.layout.PaddingValues, androidx.compose.runtime.Composer, Int, Unit>,
                    p1 as androidx.compose.runtime.Composer,
                    p2 as Int
                )
            }

            20 -> {
                return callLibraryLambda(
                    "androidx.compose.material3.NavigationRailKt", "NavigationRailItem\$lambda\$3\$2",
                    first as androidx.compose.ui.graphics.Shape,
                    second,
                    p1 as androidx.compose.runtime.Composer,
                    p2 as Int
                )
            }

            // A draw callback: the caller supplies the Canvas and GraphicsLayer, and the captured
            // Function0 is passed along with an uncast first value.
            21 -> {
                return callLibraryLambda(
                    "androidx.compose.ui.node.NodeCoordinator", "_get_drawBlock_\$lambda\$1",
                    first,
                    second as Function0<*>,
                    p1 as androidx.compose.ui.graphics.Canvas,
                    p2 as androidx.compose.ui.graphics.layer.GraphicsLayer
                )
            }

            // Called with a load type and a load state, and forwards both captured
            // LoadStateAdapters with them.
            22 -> {
                return callLibraryLambda("androidx.paging.PagedListAdapter", "withLoadStateHeaderAndFooter\$lambda\$0",
                    first as androidx.paging.LoadStateAdapter<*>,
                    second as androidx.paging.LoadStateAdapter<*>, p1 as androidx.paging.LoadType,
                    p2 as androidx.paging.LoadState)
            }

            // p1 is the chosen count. Any value other than -1 is written straight to
            // quantityState, so p1 = 5 sets it to 5 without opening a dialog; 0 and other
            // negatives are stored as they are.
            23 -> {
                val gift = first as CollectionDonateGiftBean
                val fragment = second as com.velvoto.crucio.feature.pay.collection.PayCollection2Fragment
                val integer = p1 as Int
                val intValue = integer
                (p2 as Int)
                // -1 asks for a custom count
                if (intValue == -1) {
                    val dialog = GiftCountInputDarkDialog()
                    val bundle = Bundle()
                    // The dialog is given the gift's maximum count; the chosen count is not set
                    // here, so the quantity stays unchanged until the dialog reports back.
                    bundle.putInt("bundle_count", gift.maximumCount)
                    dialog.arguments = bundle
                    // Shown through the fragment's child fragment manager, with the dialog class
                    // passed alongside the instance.
                    DialogUtil.showDialog(
                        dialog,
                        GiftCountInputDarkDialog::class.java,
                        fragment.childFragmentManager
                    )
                    Unit
                } else fragment.viewModel.quantityState.value = integer

                return kotlin.Unit
            }

            // Same structure as kind 23, but a count other than -1 goes to mouthTicketCountState,
            // so p1 = 2 stores 2.
            24 -> {
                val ticketResponse = first as CollectionMonthTicketResponse
                val fragment = second as com.velvoto.crucio.feature.pay.collection.PayCollection2Fragment
                val integer = p1 as Int
                val intValue = integer
                (p2 as Int)
                // -1 asks for a custom count, as in kind 23; here the month ticket maximum is
                // handed over and the month ticket count is left unchanged.
                if (intValue == -1) {
                    val dialog = com.velvoto.crucio.ui.dialog.PayCollectionMonthTicketCountInputDarkDialog()
                    val bundle = Bundle()
                    bundle.putInt("bundle_count", ticketResponse.maximumCount)
                    dialog.arguments = bundle
                    DialogUtil.showDialog(
                        dialog,
                        com.velvoto.crucio.ui.dialog.PayCollectionMonthTicketCountInputDarkDialog::class.java,
                        fragment.childFragmentManager
                    )
                } else fragment.viewModel.mouthTicketCountState.value = integer

                return kotlin.Unit
            }

            // A saver step: the caller gives the SaverScope and the value to save, which is passed
            // uncast along with the captured serializer and configuration.
            25 -> {
                return callLibraryLambda(
                    "androidx.compose.runtime.saveable.RememberSerializableKt", "serializableSaver\$lambda\$0",
                    first as kotlinx.serialization.KSerializer<*>,
                    second as androidx.savedstate.serialization.SavedStateConfiguration,
                    p1 as androidx.compose.runtime.saveable.SaverScope,
                    p2
                )
            }

            // Like kind 23, but for role gifts. The maximum comes from maximumAmount, a count
            // other than -1 goes to giftCount, and the dialog is GiftCountInputDialog.
            26 -> {
                val gift = first as RoleDonationGift
                val fragment = second as com.velvoto.crucio.feature.role.donate.RoleDonateGiftFragment
                val integer = p1 as Int
                val intValue = integer
                (p2 as Int)
                val companion = com.velvoto.crucio.feature.role.donate.RoleDonateGiftFragment.Companion
                if (intValue == -1) {
                    val dialogCompanion = com.velvoto.crucio.ui.dialog.GiftCountInputDialog.Companion
                    val dialog =
                        com.velvoto.crucio.ui.dialog.GiftCountInputDialog()
                    val bundle = Bundle()
                    bundle.putInt("bundle_count", gift.maximumAmount)
                    dialog.arguments = bundle
                    // Unlike kinds 23 and 24, this dialog is shown on the parent fragment manager
                    // rather than the child one.
                    DialogUtil.showDialog(
                        dialog,
                        com.velvoto.crucio.ui.dialog.GiftCountInputDialog::class.java,
                        fragment.parentFragmentManager
                    )
                    Unit
                } else fragment.viewModel.giftCount.value = integer

                return kotlin.Unit
            }

            // The second captured value is cast to non-null Any, so a null value fails here before
            // forwarding.
            27 -> {
                return callLibraryLambda(
                    "androidx.compose.material3.ScaffoldKt", "ScaffoldLayout_FMILGgc\$lambda\$1\$0\$11",
                    first as kotlin.jvm.functions.Function3<androidx.compose.foundation.layout.PaddingValues, androidx.compose.runtime.Composer, Int, Unit>,
                    second as Any,
                    p1 as androidx.compose.runtime.Composer,
                    p2 as Int
                )
            }

            // Forwards the captured content lambda and an uncast second value.
            28 -> {
                return callLibraryLambda(
                    "androidx.compose.foundation.text.selection.SelectionContainerKt", "SelectionContainer\$lambda\$8\$0\$0",
                    first as kotlin.jvm.functions.Function2<androidx.compose.runtime.Composer, Int, Unit>,
                    second,
                    p1 as androidx.compose.runtime.Composer,
                    p2 as Int
                )
            }

            else -> {
                // Reached for kind 29 and every unlisted value, so an unexpected kind shows up as
                // a cast failure in this branch.
                return callLibraryLambda(
                    "androidx.compose.material3.SnackbarHostKt", "FadeInFadeOutWithScale\$lambda\$3\$0\$0",
                    first as kotlin.jvm.functions.Function3<androidx.compose.material3.SnackbarData, androidx.compose.runtime.Composer, Int, Unit>,
                    second as androidx.compose.material3.SnackbarData,
                    p1 as androidx.compose.runtime.Composer,
                    p2 as Int
                )
            }
        }
    }
}
