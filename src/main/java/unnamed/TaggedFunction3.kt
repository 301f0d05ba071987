/*
 * Runs one of many unrelated three-argument bodies, chosen by the byte tag given at construction,
 * with the captured target as the receiver. Many tags lift a view above the system bars and
 * keyboard by applying the bottom inset when window insets arrive. Others handle an API failure by
 * its status code, opening a dialog and showing a toast. The rest pass target and the three
 * arguments unchanged to a named library lambda through callLibraryLambda and return its result.
 * Each body casts target and the arguments to the types it expects, so a caller must pair each tag
 * with matching values or a ClassCastException is thrown.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class, androidx.compose.material3.ExperimentalMaterial3ExpressiveApi::class, kotlin.ExperimentalStdlibApi::class, kotlinx.coroutines.InternalCoroutinesApi::class)

package unnamed

import android.view.ViewGroup
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.BottomAppBarScrollBehavior
import androidx.compose.material3.ClickableAppBarItem
import androidx.compose.material3.ClickableButtonGroupItem
import androidx.compose.material3.Switch
import androidx.compose.material3.TooltipScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import com.velvoto.crucio.base.network.exception.ApiResponseException
import com.velvoto.crucio.feature.ai.payment.AiChatCardPaymentDialog
import com.velvoto.crucio.feature.ai.skin.detail.AiSkinPriceInputDialog
import com.velvoto.crucio.feature.ai_character_ugc.container.AiCharacterUgcActivity
import com.velvoto.crucio.feature.ai_chat.chat_common.action.common.AiChatDialogActionDialog
import com.velvoto.crucio.feature.ai_chat.chat_common.action.edit.AiChatDialogEditFragment
import com.velvoto.crucio.feature.ai_chat.chat_common.action.ideal.AiChatDialogIdealDialog
import com.velvoto.crucio.feature.ai_chat.chat_common.action.limited.AiChatDialogActionLimitedDialog
import com.velvoto.crucio.feature.ai_gallery.creator.AiImageCreatorFragment
import com.velvoto.crucio.feature.ai_if.reader.AIIFReaderFragment
import com.velvoto.crucio.feature.ai_if.reader.component.AIIFReaderGenerateBarComponent
import com.velvoto.crucio.feature.commentinput.CommentInputDialog
import com.velvoto.crucio.feature.contribute.submit.ContributeEditorFragment
import com.velvoto.crucio.feature.contribute.submit.ContributeSubmitFragment
import com.velvoto.crucio.feature.greenmode.GreenModePasswordActivity
import com.velvoto.crucio.feature.message.detail2.MessageDetail2Activity
import com.velvoto.crucio.feature.pay.collection.PayCollection2Fragment
import com.velvoto.crucio.feature.pay.xyg.BuyXygFragmentDialog
import com.velvoto.crucio.feature.role.card.collection.CollectionRoleCardPageFragment
import com.velvoto.crucio.feature.role.detail.RoleDetail2Fragment
import com.velvoto.crucio.feature.setting.faceverify2.AccountFaceVerify2IDCardFragment
import com.velvoto.crucio.feature.setting.faceverify2.AccountFaceVerify2StandaloneFragment
import com.velvoto.crucio.ui.dialog.GiftCountInputDarkDialog
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.selects.SelectInstance
import li.etc.widget.placeholder.BaseEmptyView

// Shared three-argument callback; tag selects which body runs against target.
class TaggedFunction3(
    val target: Any,
    val tag: Byte
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * The meaning of the arguments depends only on tag. Bodies that act by side effect return
     * Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // The byte is widened before matching. Any value outside 0 to 28, including negative
        // bytes, falls to the else branch, which casts target to a Boolean state.
        when (tag.toInt()) {
            // The callback is cast to the reader's GenerateBarCallback, so this tag works only when
            // the component's callback is that one. The flag is whether the option is a correct one
            // (the adapter's selected positions); the processor takes isCustom, its negation.
            0 -> { val component = target as AIIFReaderGenerateBarComponent; val model = p1 as OptionsGeneratedModel; val e = p2 as Boolean; val content = p3 as String; (component.callback as AIIFReaderFragment.GenerateBarCallback).fragment.autoReadProcessor.generateAiDialog(model, !e, content); return Unit }
            // Only the bottom of the combined system-bar and IME insets is applied, as bottom
            // padding on the root. updatePadding leaves left, top and right as they were. p2 and
            // p3 are not read.
            1 -> { val fragment = target as AccountFaceVerify2IDCardFragment; val insets = p1 as WindowInsetsCompat; val v = WindowInsetsUtils.getSystemBarsAndImeInsets(insets); with(fragment.binding.root) { updatePadding(bottom = v.bottom) }; return Unit }
            // This is the same pattern as tag 1, applied to the standalone fragment's root.
            2 -> { val fragment = target as AccountFaceVerify2StandaloneFragment; val insets = p1 as WindowInsetsCompat; val v = WindowInsetsUtils.getSystemBarsAndImeInsets(insets); with(fragment.binding.root) { updatePadding(bottom = v.bottom) }; return Unit }
            // For the error tags, p1 is the message, p2 the status code and p3 the exception.
            // Status 107 also opens the payment dialog built from the exception, with 1 as its
            // first argument. The toast appears on both paths.
            3 -> { val activity = target as AiCharacterUgcActivity; val content = p1 as String; val statusCode = p2 as Int; val exception = p3 as ApiResponseException; if (statusCode == 107) { DialogUtil.showIfAbsent(AiChatCardPaymentDialog.newInstanceFromException(1, exception), AiChatCardPaymentDialog::class.java, activity.supportFragmentManager); showToast(content) } else { showToast(content) }; return Unit }
            // On 108, requireNotNull throws on null raw data. runCatching turns that, or any
            // decode failure, into null, which leaves only the toast. A successful decode opens
            // the limited dialog with the current action model and shows no toast. Status 107
            // opens the payment dialog with 3 and the story uuid, and also shows the toast.
            4 -> { val dialog = target as AiChatDialogActionDialog; val content = p1 as String; val statusCode = p2 as Int; val exception = p3 as ApiResponseException; when (statusCode) { 108 -> { val s = runCatching { JsonHolder.json.decodeFromString<AiChatActionErrorResponse>(requireNotNull(exception.rawData)) }.getOrNull(); if (s != null) { DialogUtil.showIfAbsent(AiChatDialogActionLimitedDialog.newInstance(dialog.viewModel.actionModel, s), AiChatDialogActionLimitedDialog::class.java, dialog.parentFragmentManager) } else { showToast(content) } } 107 -> { DialogUtil.showIfAbsent(AiChatCardPaymentDialog.newInstanceWithUuids(3, null, dialog.viewModel.actionModel.aiStoryUuid), AiChatCardPaymentDialog::class.java, dialog.parentFragmentManager); showToast(content) } else -> { showToast(content) } }; return Unit }
            // Only status 105 opens the buy dialog, passing the story uuid and "ai_chat" on the
            // child fragment manager. The toast follows for every status, 105 included.
            5 -> { val dialog = target as AiChatDialogActionLimitedDialog; val content = p1 as String; val statusCode = p2 as Int; val exception = p3 as ApiResponseException; if (statusCode == 105) { DialogUtil.showIfAbsent(BuyXygFragmentDialog.newInstanceWithExtraData(dialog.storyUuid, "ai_chat"), BuyXygFragmentDialog::class.java, dialog.childFragmentManager) }; showToast(content); return Unit }
            // Here the padding goes on contentLayout, not on the root.
            6 -> { val fragment = target as AiChatDialogEditFragment; val insets = p1 as WindowInsetsCompat; val v = WindowInsetsUtils.getSystemBarsAndImeInsets(insets); with(fragment.binding.contentLayout) { updatePadding(bottom = v.bottom) }; return Unit }
            // The emptiness of the first inspiration list is read twice: noReopen on entry for
            // 107, and ableReopen inside 108. On 108 the flag is copied into the limited dialog's
            // model. When the list is empty the dialog is dismissed, even if decoding failed and
            // only a toast appeared. For example, 107 with an empty list shows the payment dialog
            // and the toast, then dismisses. With a non-empty list the dialog stays open.
            7 -> { val dialog = target as AiChatDialogIdealDialog; val content = p1 as String; val statusCode = p2 as Int; val exception = p3 as ApiResponseException; val noReopen = dialog.viewModel.combinedInspirations.value.first.isEmpty(); when (statusCode) { 108 -> { val s = runCatching { JsonHolder.json.decodeFromString<AiChatActionErrorResponse>(requireNotNull(exception.rawData)) }.getOrNull(); val ableReopen = dialog.viewModel.combinedInspirations.value.first.isEmpty(); if (s != null) { DialogUtil.showIfAbsent(AiChatDialogActionLimitedDialog.newInstance(dialog.viewModel.generateInspirations.copy(reopen = ableReopen), s), AiChatDialogActionLimitedDialog::class.java, dialog.parentFragmentManager) } else { showToast(content) }; if (ableReopen) { dialog.dismissAllowingStateLoss() } } 107 -> { DialogUtil.showIfAbsent(AiChatCardPaymentDialog.newInstanceWithUuids(3, null, dialog.viewModel.generateInspirations.aiStoryUuid), AiChatCardPaymentDialog::class.java, dialog.parentFragmentManager); showToast(content); if (noReopen) { dialog.dismissAllowingStateLoss() } } else -> { showToast(content) } }; return Unit }
            // This applies the bottom inset as padding on the image creator's root.
            8 -> { val fragment = target as AiImageCreatorFragment; val insets = p1 as WindowInsetsCompat; val v = WindowInsetsUtils.getSystemBarsAndImeInsets(insets); with(fragment.binding.root) { updatePadding(bottom = v.bottom) }; return Unit }
            // This applies the bottom inset as padding on the price dialog's content layout.
            9 -> { val dialog = target as AiSkinPriceInputDialog; val insets = p1 as WindowInsetsCompat; val v = WindowInsetsUtils.getSystemBarsAndImeInsets(insets); with(dialog.binding.contentLayout) { updatePadding(bottom = v.bottom) }; return Unit }
            // Tags 10, 11, 13, 22 and 25 are measure blocks. The MeasureScope, Measurable and
            // Constraints are forwarded with target as the captured value, and the returned
            // measure result goes back unchanged.
            10 -> { val onLookaheadMeasured = target; val m = p1 as MeasureScope; val measurable = p2 as Measurable; val constraints = p3 as Constraints; return callLibraryLambda("androidx.compose.animation.AnimatedVisibilityKt", "AnimatedEnterExitImpl\$lambda\$5\$0", onLookaheadMeasured, m, measurable, constraints) }
            // Here the captured value must be the bottom app bar's scroll behavior.
            11 -> { val scrollBehavior = target as BottomAppBarScrollBehavior; val m = p1 as MeasureScope; val measurable = p2 as Measurable; val constraints = p3 as Constraints; return callLibraryLambda("androidx.compose.material3.AppBarKt", "BottomAppBarLayout_t5fmz9U\$lambda\$3\$0", scrollBehavior, m, measurable, constraints) }
            // p1 is an image resource, p2 an update flag and p3 the message. With the flag set,
            // both fields are written and updateView(false) runs. Without it, the image is written
            // only when it differs, the message is always written, and updateView(true) runs. For
            // example, with current image 5, p1 5 and the flag false, only the message changes.
            12 -> { val view = target as BaseEmptyView; val imageResId = p1 as Int; val isUpdateImage = p2 as Boolean; val content = p3 as String; if (isUpdateImage) { view.imageResId = imageResId; view.message = content; view.updateView(false) } else { if (view.imageResId != imageResId) { view.imageResId = imageResId; view.message = content; view.updateView(true) } else if (view.imageResId == imageResId) { view.message = content; view.updateView(true) } }; return Unit }
            // The captured text layout state is passed through untouched.
            13 -> { val textLayoutState = target; val m = p1 as MeasureScope; val measurable = p2 as Measurable; val constraints = p3 as Constraints; return callLibraryLambda("androidx.compose.foundation.text.BasicTextFieldKt", "heightForSingleLineField\$lambda\$0", textLayoutState, m, measurable, constraints) }
            // Tags 14 and 27 are select-clause cancellation handlers. The select instance and the
            // two further values are forwarded untyped, and the result is returned.
            14 -> { val channel = target; val select = p1 as SelectInstance<*>; val element = p2; val node = p3; return callLibraryLambda("kotlinx.coroutines.channels.BufferedChannel", "onUndeliveredElementReceiveCancellationConstructor\$lambda\$0\$0", channel, select, element, node) }
            // Tags 15 and 16 are composable content lambdas. target is the item itself, and the
            // Composer and the Int are forwarded after it.
            15 -> { val tooltipScope = p1 as TooltipScope; val text = p2 as Composer; val anInt = p3 as Int; return callLibraryLambda("androidx.compose.material3.ClickableAppBarItem", "AppbarContent\$lambda\$0", target, tooltipScope, text, anInt) }
            // The group item's content receives a RowScope in place of a TooltipScope.
            16 -> { val rowScope = p1 as RowScope; val composer = p2 as Composer; val anInt = p3 as Int; return callLibraryLambda("androidx.compose.material3.ClickableButtonGroupItem", "ButtonGroupContent\$lambda\$1", target, rowScope, composer, anInt) }
            // p1 is ignored here. Only the role uuid and the card's second uuid from p2 and p3 are
            // passed on (the latter as the source uuid), with null as the second launch argument.
            17 -> { val fragment = target as CollectionRoleCardPageFragment; val roleUuid = p2 as String; val adUuid = p3 as String; RoleDetail2Fragment.launch(fragment.requireContext(), null, roleUuid, sourceUuid = adUuid); return Unit }
            // Unlike the other insets tags, this one checks for a view lifecycle before reading
            // binding. Insets that arrive while no view exists are ignored.
            18 -> { val dialog = target as CommentInputDialog; val insets = p1 as WindowInsetsCompat; if (dialog.hasViewLifecycle()) { val v = WindowInsetsUtils.getSystemBarsAndImeInsets(insets); with(dialog.binding.inputLayout) { updatePadding(bottom = v.bottom) } }; return Unit }
            // This applies the bottom inset as padding on the editor fragment's root.
            19 -> { val fragment = target as ContributeEditorFragment; val insets = p1 as WindowInsetsCompat; val v = WindowInsetsUtils.getSystemBarsAndImeInsets(insets); with(fragment.binding.root) { updatePadding(bottom = v.bottom) }; return Unit }
            // The bottom inset becomes a bottom margin on bottomLayout, so the layout is moved up
            // instead of having padding added inside it.
            20 -> { val fragment = target as ContributeSubmitFragment; val insets = p1 as WindowInsetsCompat; val v = WindowInsetsUtils.getSystemBarsAndImeInsets(insets); fragment.binding.bottomLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> { bottomMargin = v.bottom }; return Unit }
            // The Int pair and the traversal flag are forwarded to the semantics lambda with the
            // node.
            21 -> { val node = target; val offset = p1 as Int; val end = p2 as Int; val isTraversalGroup = p3 as Boolean; return callLibraryLambda("androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode", "applySemantics\$lambda\$5", node, offset, end, isTraversalGroup) }
            // target must be an ObjectRef, which the menu lambda reads.
            22 -> { val ref = target as Ref.ObjectRef<*>; val measureScope = p1 as MeasureScope; val measurables = p2 as Measurable; val constraints = p3 as Constraints; return callLibraryLambda("androidx.compose.material3.FloatingActionButtonMenuKt", "FloatingActionButtonMenuItemColumn\$lambda\$10", ref, measureScope, measurables, constraints) }
            // This applies the bottom inset as padding on the gift dialog's content layout.
            23 -> { val dialog = target as GiftCountInputDarkDialog; val insets = p1 as WindowInsetsCompat; val v = WindowInsetsUtils.getSystemBarsAndImeInsets(insets); with(dialog.binding.contentLayout) { updatePadding(bottom = v.bottom) }; return Unit }
            // This applies the bottom inset as padding on the password activity's root.
            24 -> { val activity = target as GreenModePasswordActivity; val insets = p1 as WindowInsetsCompat; val v = WindowInsetsUtils.getSystemBarsAndImeInsets(insets); with(activity.binding.root) { updatePadding(bottom = v.bottom) }; return Unit }
            // Here the Measurable is only forwarded.
            25 -> { val currentItemOffsetFraction = p1 as MeasureScope; val measurables = p2 as Measurable; val constraints = p3 as Constraints; return callLibraryLambda("androidx.compose.material3.ListItemKt", "zIndexLambda\$lambda\$0", target, currentItemOffsetFraction, measurables, constraints) }
            // The send bar binding may be null, in which case only its padding is skipped. The
            // padding adds fixed spacing to each inset: a bottom inset of 300 px gives 300 px plus
            // 10.dp. The guideline takes the raw bottom inset. A true p2 scrolls the list to its
            // end, and p3 is unused.
            26 -> { val activity = target as MessageDetail2Activity; val insets = p1 as WindowInsetsCompat; val aBoolean = p2 as Boolean; val v = WindowInsetsUtils.getSystemBarsAndImeInsets(insets); with(activity.sendbarBinder.binding) { this?.root?.updatePadding(left = v.left + 15.dp, right = v.right + 15.dp, bottom = v.bottom + 10.dp) }; activity.binding.bottomGuideline.setGuidelineEnd(v.bottom); if (aBoolean) { activity.binding.recyclerView.scrollToEnd() }; return Unit }
            // The mutex is forwarded as the captured value with the select instance, param and
            // node.
            27 -> { val mutex = target; val select = p1 as SelectInstance<*>; val param = p2; val node = p3; return callLibraryLambda("kotlinx.coroutines.sync.MutexImpl", "onSelectCancellationUnlockConstructor\$lambda\$0", mutex, select, param, node) }
            // Status 105 opens the buy dialog via plain newInstance on the parent fragment
            // manager. The toast follows on every path.
            28 -> { val fragment = target as PayCollection2Fragment; val content = p1 as String; val statusCode = p2 as Int; val exception = p3 as ApiResponseException; if (statusCode == 105) { DialogUtil.showIfAbsent(BuyXygFragmentDialog.newInstance(), BuyXygFragmentDialog::class.java, fragment.parentFragmentManager); showToast(content) } else { showToast(content) }; return Unit }
            else -> { val checkedState = target as MutableState<Boolean>; val itemScope = p1 as LazyItemScope; val composer = p2 as Composer; val anInt = p3 as Int; runComposable(composer, anInt) { Switch(checkedState.value, onCheckedChange = remember { ComposeCallback(checkedState, 11) } as (Boolean) -> Unit, modifier = Modifier.scale(0.75f)) }; return Unit }
        }
    }
}
