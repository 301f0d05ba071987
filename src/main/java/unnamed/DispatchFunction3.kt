/*
 * Routes every call of one shared three-argument callback to a handler picked by the kind byte,
 * casting receiver and the positional arguments to whatever that handler expects. Most handlers
 * react to window insets by replacing the bottom padding of a dialog, activity or fragment layout
 * with the combined system-bar and IME bottom inset. Others open the role card gallery, update a
 * story entry view, react to API error codes, or forward to a library lambda through
 * callLibraryLambda. The receiver is fixed when the instance is built, so each instance serves one
 * kind.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class, androidx.compose.material3.ExperimentalMaterial3ExpressiveApi::class)

package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TooltipScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.base.network.exception.ApiResponseException
import com.velvoto.crucio.databinding.IncludeStory3EnterLayoutBinding
import com.velvoto.crucio.feature.ai.payment.AiChatCardPaymentDialog
import com.velvoto.crucio.feature.pay.xyg.BuyXygFragmentDialog
import com.velvoto.crucio.feature.profile.editor.ProfileEditorNameDialog
import com.velvoto.crucio.feature.profile.editor.ProfileEditorSignatureDialog
import com.velvoto.crucio.feature.role.card.ProfileRoleCardPageFragment
import com.velvoto.crucio.feature.role.card.SelfRoleCardPageFragment
import com.velvoto.crucio.feature.role.editor.input.RoleMultiLinesInputDialog
import com.velvoto.crucio.feature.role.editor.input.RoleSingleLineInputDialog
import com.velvoto.crucio.feature.role.gallery.GalleryRepository
import com.velvoto.crucio.feature.role.gallery.RoleCardGalleryFragment
import com.velvoto.crucio.feature.story.dialog.StoryDialogEditorDialog
import com.velvoto.crucio.feature.story.story.StoryActivity
import com.velvoto.crucio.feature.story.story.StoryDelegatePresenter
import com.velvoto.crucio.feature.story.story.adapter.StoryAdapter
import com.velvoto.crucio.feature.story3.dialogue_comment.popup.Story3DialogueEditorDialog
import com.velvoto.crucio.feature.ugc.collectioneditor.dialog.UgcEditorDescInputDialog
import com.velvoto.crucio.feature.ugc.collectioneditor.dialog.UgcEditorNameInputDialog
import com.velvoto.crucio.feature.ugc.submit.UgcSubmitActivity2
import com.velvoto.crucio.feature.ugc_dialog.writing.UgcWritingContainerActivity
import com.velvoto.crucio.feature.video_highlight.ugc.container.VideoHighlightUgcContainerActivity
import com.velvoto.crucio.feature.video_highlight.ugc.prompt_editor.VideoHighlightUgcPromptEditorFragment
import com.velvoto.crucio.ui.recyclerview.layoutmanager.ScrollLinearLayoutManager
import kotlin.coroutines.CoroutineContext

/**
 * Shared three-argument callback; [kind] selects which handler runs against [receiver].
 */
class DispatchFunction3(
    @JvmField val receiver: Any?,
    @JvmField val kind: Byte,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * The meaning of p1, p2 and p3 depends entirely on kind. Every branch casts them, so a call
     * whose arguments don't match the kind fails with ClassCastException. Every branch that
     * returns here returns Unit, and the delegating branches return whatever callLibraryLambda
     * returns.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // The byte is widened before matching, so negative kinds and kinds above 21 reach the else
        // branch.
        when (kind.toInt()) {
            0 -> {
                val dialog = receiver as ProfileEditorNameDialog
                val systemBarsAndImeInsets = WindowInsetsUtils.getSystemBarsAndImeInsets(p1 as WindowInsetsCompat)
                val contentLayout = dialog.binding.contentLayout
                // The existing left, top and right padding is kept. The bottom padding is replaced
                // rather than added to, so repeated inset callbacks do not stack.
                contentLayout.setPadding(contentLayout.getPaddingLeft(), contentLayout.getPaddingTop(), contentLayout.getPaddingRight(), systemBarsAndImeInsets.bottom)
                return Unit
            }
            1 -> {
                val dialog = receiver as ProfileEditorSignatureDialog
                val systemBarsAndImeInsets2 = WindowInsetsUtils.getSystemBarsAndImeInsets(p1 as WindowInsetsCompat)
                val contentLayout = dialog.binding.contentLayout
                contentLayout.setPadding(contentLayout.getPaddingLeft(), contentLayout.getPaddingTop(), contentLayout.getPaddingRight(), systemBarsAndImeInsets2.bottom)
                return Unit
            }
            2 -> {
                val fragment = receiver as ProfileRoleCardPageFragment
                // In the gallery branches, p1 is the tapped position, and p2 and p3 are unused.
                val position = p1 as Int
                val requireContext = fragment.requireContext()
                // The gallery gets a mutable copy of the current role cards, so the gallery and
                // the adapter's current list do not share the same list object.
                val bundle = GalleryRepository.Companion.createProfileArgs(
                    position,
                    fragment.adapter.currentList.toMutableList()
                )
                // The gallery is started from the fragment's context, so this needs the fragment
                // to be attached, or requireContext throws.
                RoleCardGalleryFragment.Companion.start(requireContext, bundle)
                return Unit
            }
            3 -> {
                val dialog = receiver as RoleMultiLinesInputDialog
                val systemBarsAndImeInsets3 = WindowInsetsUtils.getSystemBarsAndImeInsets(p1 as WindowInsetsCompat)
                val contentLayout = dialog.binding.contentLayout
                contentLayout.setPadding(contentLayout.getPaddingLeft(), contentLayout.getPaddingTop(), contentLayout.getPaddingRight(), systemBarsAndImeInsets3.bottom)
                return Unit
            }
            4 -> {
                val dialog = receiver as RoleSingleLineInputDialog
                val systemBarsAndImeInsets4 = WindowInsetsUtils.getSystemBarsAndImeInsets(p1 as WindowInsetsCompat)
                val contentLayout = dialog.binding.contentLayout
                contentLayout.setPadding(contentLayout.getPaddingLeft(), contentLayout.getPaddingTop(), contentLayout.getPaddingRight(), systemBarsAndImeInsets4.bottom)
                return Unit
            }
            // Kinds 5, 7 and 12 to 16 forward to a library lambda that is named by class and
            // method. The casts here check the argument types before the call is made.
            5 -> return callLibraryLambda("androidx.compose.foundation.text.selection.SelectionManager_androidKt", "selectionMagnifier\$lambda\$0", receiver, p1 as Modifier, p2 as Composer, p3 as Int)
            6 -> {
                val fragment = receiver as SelfRoleCardPageFragment
                val position = p1 as Int
                val requireContext2 = fragment.requireContext()
                // This builds the same arguments as kind 2, taken from SelfRoleCardPageFragment's
                // own adapter list.
                val bundle = GalleryRepository.Companion.createProfileArgs(
                    position,
                    fragment.adapter.currentList.toMutableList()
                )
                RoleCardGalleryFragment.Companion.start(requireContext2, bundle)
                return Unit
            }
            // Here p1 is the cancellation Throwable, p2 must be Unit, and p3 is the coroutine
            // context. A null p2 fails the cast.
            7 -> return callLibraryLambda("kotlinx.coroutines.sync.SemaphoreAndMutexImpl", "onCancellationRelease\$lambda\$0", receiver, p1 as Throwable, p2 as Unit, p3 as CoroutineContext)
            8 -> {
                val dialog = receiver as Story3DialogueEditorDialog
                // Unlike most inset branches, kind 8 reads the insets from p2 and ignores p1.
                val systemBarsAndImeInsets5 = WindowInsetsUtils.getSystemBarsAndImeInsets(p2 as WindowInsetsCompat)
                val contentLayout = dialog.binding.contentLayout
                contentLayout.setPadding(contentLayout.getPaddingLeft(), contentLayout.getPaddingTop(), contentLayout.getPaddingRight(), systemBarsAndImeInsets5.bottom)
                return Unit
            }
            9 -> {
                val binding = receiver as IncludeStory3EnterLayoutBinding
                binding.textView.setText(p1 as String)
                // The values 8 and 0 are View.GONE and View.VISIBLE. For example, p2 of 100 hides
                // the indicator, while 40 shows it.
                binding.indicatorView.setVisibility(if (p2 as Int == 100) 8 else 0)
                return Unit
            }
            10 -> {
                val activity = receiver as StoryActivity
                val compat = p1 as WindowInsetsCompat
                val imeVisible = p2 as Boolean
                // Two inset sets are taken: system bars only, and system bars plus IME. The view
                // model receives both, together with the IME flag.
                val systemBarsInsets = WindowInsetsUtils.getSystemBarsInsets(compat)
                val systemBarsAndImeInsets6 = WindowInsetsUtils.getSystemBarsAndImeInsets(compat)
                activity.viewModel.onWindowInsetsChanged(systemBarsInsets, systemBarsAndImeInsets6, imeVisible)
                val bottomBarLayout = activity.binding.bottomBarLayout.root
                // Keep at least the bottom bar height above the system bars.
                val iMax = Math.max(systemBarsAndImeInsets6.bottom, systemBarsInsets.bottom + DimenUtils.getDimensionPixelSize(App.getContext(), R.dimen.story_bottom_bar_height))
                // Example: a system-bar bottom of 48 and a bar height of 56 with the keyboard
                // hidden give max(48, 104) = 104. With a keyboard whose combined bottom is 900,
                // the result is 900.
                bottomBarLayout.setPadding(bottomBarLayout.getPaddingLeft(), bottomBarLayout.getPaddingTop(), bottomBarLayout.getPaddingRight(), iMax)
                // The scroll only happens while the IME is shown and the view model asks for it. A
                // hidden keyboard never moves the list.
                if (imeVisible && activity.viewModel.shouldScrollToBottom()) {
                    val presenter: StoryDelegatePresenter = activity.presenter
                    val adapter: StoryAdapter = presenter.dialogPresenter.adapter
                    // Headers add at most one position, however many there are. Example: 10 items
                    // with 3 headers give position 11, and with no header they give 10. An offset
                    // of 0 aligns that position with the top edge.
                    val headerCount = if (adapter.headerCount > 0) 1 else 0
                    val position = adapter.items.size + headerCount
                    (activity.layoutManager).scrollToPositionWithOffset(position, 0)
                }
                return Unit
            }
            11 -> {
                val dialog = receiver as StoryDialogEditorDialog
                val systemBarsAndImeInsets7 = WindowInsetsUtils.getSystemBarsAndImeInsets(p1 as WindowInsetsCompat)
                val contentLayout = dialog.binding.contentLayout
                contentLayout.setPadding(contentLayout.getPaddingLeft(), contentLayout.getPaddingTop(), contentLayout.getPaddingRight(), systemBarsAndImeInsets7.bottom)
                return Unit
            }
            // Kind 12 also casts the receiver, which must be a TabPosition.
            12 -> return callLibraryLambda("androidx.compose.material3.TabRowDefaults", "tabIndicatorOffset\$lambda\$1", receiver as TabPosition, p1 as Modifier, p2 as Composer, p3 as Int)
            // Kind 13 passes two Ints and a Boolean rather than the Modifier, Composer and Int
            // used by the other delegating kinds.
            13 -> return callLibraryLambda("androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode", "applySemantics\$lambda\$5", receiver, p1 as Int, p2 as Int, p3 as Boolean)
            14 -> return callLibraryLambda("androidx.compose.foundation.text.selection.TextFieldSelectionManager_androidKt", "textFieldMagnifier\$lambda\$0", receiver, p1 as Modifier, p2 as Composer, p3 as Int)
            15 -> return callLibraryLambda("androidx.compose.material3.ToggleableAppBarItem", "AppbarContent\$lambda\$0", receiver, p1 as TooltipScope, p2 as Composer, p3 as Int)
            16 -> return callLibraryLambda("androidx.compose.material3.ToggleableButtonGroupItem", "ButtonGroupContent\$lambda\$1", receiver, p1 as RowScope, p2 as Composer, p3 as Int)
            17 -> {
                val dialog = receiver as UgcEditorDescInputDialog
                val systemBarsAndImeInsets8 = WindowInsetsUtils.getSystemBarsAndImeInsets(p1 as WindowInsetsCompat)
                val contentLayout = dialog.binding.contentLayout
                contentLayout.setPadding(contentLayout.getPaddingLeft(), contentLayout.getPaddingTop(), contentLayout.getPaddingRight(), systemBarsAndImeInsets8.bottom)
                return Unit
            }
            18 -> {
                val dialog = receiver as UgcEditorNameInputDialog
                val systemBarsAndImeInsets9 = WindowInsetsUtils.getSystemBarsAndImeInsets(p1 as WindowInsetsCompat)
                val contentLayout = dialog.binding.contentLayout
                contentLayout.setPadding(contentLayout.getPaddingLeft(), contentLayout.getPaddingTop(), contentLayout.getPaddingRight(), systemBarsAndImeInsets9.bottom)
                return Unit
            }
            19 -> {
                val activity = receiver as UgcSubmitActivity2
                // Kind 19 reads the insets from p2 and pads the activity's root layout instead of
                // a content layout.
                val systemBarsAndImeInsets10 = WindowInsetsUtils.getSystemBarsAndImeInsets(p2 as WindowInsetsCompat)
                val rootLayout = activity.binding.rootLayout
                rootLayout.setPadding(rootLayout.getPaddingLeft(), rootLayout.getPaddingTop(), rootLayout.getPaddingRight(), systemBarsAndImeInsets10.bottom)
                return Unit
            }
            20 -> {
                val activity: FragmentActivity = receiver as UgcWritingContainerActivity
                val message = p1 as String
                // p1 is the message to show, p2 is the error code, and p3 is the
                // ApiResponseException.
                val code = p2 as Int
                val exception = p3 as ApiResponseException
                // Code 107 passes a payment dialog built from the exception (first argument 2) to
                // DialogShowKt.showIfAbsent, together with the activity's fragment manager. Both
                // branches then toast the message.
                if (code == 107) {
                    DialogShowKt.showIfAbsent(AiChatCardPaymentDialog.Companion.newInstanceFromException(2, exception), AiChatCardPaymentDialog::class.java, activity.getSupportFragmentManager())
                    ToastUtils.showToast(message)
                } else {
                    ToastUtils.showToast(message)
                }
                return Unit
            }
            21 -> {
                val activity: FragmentActivity = receiver as VideoHighlightUgcContainerActivity
                val message = p1 as String
                val code = p2 as Int
                // Code 105 opens the purchase dialog with the "story_highlight_draft" source and
                // shows no toast. Every other code only toasts the message. p3 is not read here.
                if (code == 105) {
                    DialogShowKt.showIfAbsent(BuyXygFragmentDialog.Companion.newInstance(null, true, "story_highlight_draft"), BuyXygFragmentDialog::class.java, activity.getSupportFragmentManager())
                } else {
                    ToastUtils.showToast(message)
                }
                return Unit
            }
            else -> {
                // This branch catches every kind not matched above, not just the prompt-editor
                // case. Any other receiver type fails the cast here.
                val fragment = receiver as VideoHighlightUgcPromptEditorFragment
                val systemBarsAndImeInsets11 = WindowInsetsUtils.getSystemBarsAndImeInsets(p1 as WindowInsetsCompat)
                val rootLayout = fragment.binding.rootLayout
                rootLayout.setPadding(rootLayout.getPaddingLeft(), rootLayout.getPaddingTop(), rootLayout.getPaddingRight(), systemBarsAndImeInsets11.bottom)
                return Unit
            }
        }
    }
}
