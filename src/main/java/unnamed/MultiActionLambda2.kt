/*
 * Dispatches one Function1 body per id, so a single class serves many callbacks. Each branch casts
 * target and p1 to the types its id expects and then does one of four things: it updates a
 * fragment, dialog, binder or view model; it wires click listeners; it opens a screen; or it
 * forwards to a library lambda. If the id does not match the argument types, the cast fails with a
 * ClassCastException. Most branches return Unit. Id 3 returns a Boolean, id 11 returns a new view
 * model, and the library-forwarding branches return whatever that lambda returns.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.material3.WideNavigationRailStateImpl
import androidx.compose.material3.WideNavigationRailValue
import androidx.compose.runtime.Composition
import androidx.compose.runtime.DisposableEffectScope
import androidx.core.view.WindowInsetsCompat
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeUgcPublish2CowritersBinding
import com.velvoto.crucio.databinding.IncludeUgcWritingToolbarBinding
import com.velvoto.crucio.databinding.LayoutVideoHighlightUgcCollectionCardBinding
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.crop.CropConfig
import com.velvoto.crucio.feature.crop.CropPictureRequest
import com.velvoto.crucio.feature.homeguide.welcome_c2.WelcomeC2Activity
import com.velvoto.crucio.feature.pay.vipdialog.VipPaymentDialog
import com.velvoto.crucio.feature.ugc.collectioneditor.dialog.UgcEditorDescInputDialog
import com.velvoto.crucio.feature.ugc.collectioneditor.dialog.UgcEditorNameInputDialog
import com.velvoto.crucio.feature.ugc.collectionlist.UgcCollectionPageFragment
import com.velvoto.crucio.feature.ugc.submit.UgcSubmitActivity2
import com.velvoto.crucio.feature.ugc.submit.UgcSubmitCongestionFragment
import com.velvoto.crucio.feature.ugc_aiif.detail.AugcDetailActivity
import com.velvoto.crucio.feature.ugc_dialog.character_manager.UgcCharacterCreatorFragment
import com.velvoto.crucio.feature.ugc_dialog.character_manager.UgcCharacterManagerDialogFragment
import com.velvoto.crucio.feature.ugc_dialog.character_manager.domain.UgcCharacterEditableModel
import com.velvoto.crucio.feature.ugc_dialog.writing.UgcWritingFragment
import com.velvoto.crucio.feature.ugc_dialog.writing.UgcWritingViewModel
import com.velvoto.crucio.feature.ugc_dialog.writing.binder.UgcWritingCowriterBinder
import com.velvoto.crucio.feature.ugc_dialog.writing.binder.UgcWritingToolbarBinder
import com.velvoto.crucio.feature.ugc_dialog.writing.sendbar.UgcWritingSendbarViewModel
import com.velvoto.crucio.feature.video_highlight.detail.comment2.VideoHighlightComment2Dialog
import com.velvoto.crucio.feature.video_highlight.drafts.VideoHighlightDraftPageFragment
import com.velvoto.crucio.feature.video_highlight.ugc.container.VideoHighlightUgcContainerActivity
import com.velvoto.crucio.feature.video_highlight.ugc.select_chat.VideoHighlightUgcCollectionCardBinder
import com.velvoto.crucio.feature.video_highlight.ugc.select_chat.VideoHighlightUgcSelectChatFragment
import com.velvoto.crucio.feature.video_highlight.ugc.select_story.VideoHighlightUgcSelectChapterViewModel
import com.velvoto.theme.dialog.AppAlertDialog
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlin.reflect.KTypeProjection
import kotlin.jvm.internal.TypeReference
import li.etc.unicorn.UnicornManager

/**
 * Shared lambda body; [id] selects which action runs on [target].
 */
class MultiActionLambda2(val target: Any?, val id: Byte) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // Any id outside 0 to 21 falls to the else branch, so an unexpected id is treated as the
        // rail Saver case.
        when (id.toInt()) {
            // The type-argument formatter of TypeReference.asString: its only (TypeReference, KTypeProjection) body.
            0 -> return callLibraryLambda("kotlin.jvm.internal.TypeReference", "asString\$lambda\$0", target as TypeReference, p1 as KTypeProjection)
            1 -> {
                // Replaces the creator's character list with the emitted list as a whole; nothing
                // is merged with the previous list here.
                val list = p1 as List<UgcCharacterEditableModel>
                (target as UgcCharacterCreatorFragment).viewModel.characters = list
                return Unit
            }
            2 -> {
                // Same whole-list replacement as id 1, but on the manager dialog's view model.
                val list = p1 as List<UgcCharacterEditableModel>
                (target as UgcCharacterManagerDialogFragment).characterManagerViewModel.characters = list
                return Unit
            }
            3 -> {
                // Two character models count as the same item when their edit ids are equal, whatever
                // their other fields hold.
                return (p1 as UgcCharacterEditableModel).editUid == (target as UgcCharacterEditableModel).editUid
            }
            4 -> {
                // Ugc items open the default detail screen with the whole collection, while Augc
                // items open their own activity with only the collection uuid. The composite is
                // read before the type check because both branches need it.
                val resultCollectionItem = p1 as UgcCompositeItem
                val composite = resultCollectionItem.ugcComposite
                if (resultCollectionItem is UgcCompositeItem.Ugc) {
                    UgcDetailLauncher.startDetailActivityDefault((target as UgcCollectionPageFragment).requireContext(), composite.ugcCollection)
                }
                else {
                    if (resultCollectionItem !is UgcCompositeItem.Augc) {
                        // Any other subtype reaches the no-branch helper; if that helper returns,
                        // this lambda returns null instead of Unit.
                        ExceptionThrowingCallback.throwNoWhenBranch()
                        return null
                    }
                    AugcDetailActivity.Companion.start((target as UgcCollectionPageFragment).requireContext(), composite.ugcCollection.uuid)
                }
                return Unit
            }
            5 -> {
                val ugcEditorDescInputDialog = target as UgcEditorDescInputDialog
                // The root takes the left, top and right insets but keeps its own bottom padding.
                // The bottomLayout keeps its side and top padding and takes only the bottom inset,
                // so the bottom inset is applied to the bottom layout alone. For example, insets
                // (0, 80, 0, 900) with bottomLayout padding (16, 8, 16, 0) give the root a top
                // padding of 80 and the bottomLayout (16, 8, 16, 900).
                val insets = WindowInsetsUtils.getSystemBarsAndImeInsets(p1 as WindowInsetsCompat)
                val rootView = ugcEditorDescInputDialog.binding.root
                rootView.setPadding(insets.left, insets.top, insets.right, rootView.paddingBottom)
                val bottomView = ugcEditorDescInputDialog.binding.bottomLayout
                val paddingLeft = bottomView.paddingLeft
                val paddingTop = bottomView.paddingTop
                val paddingRight = bottomView.paddingRight
                bottomView.setPadding(paddingLeft, paddingTop, paddingRight, insets.bottom)
                return Unit
            }
            6 -> {
                val ugcEditorNameInputDialog = target as UgcEditorNameInputDialog
                // Same inset split as id 5, applied to the name input dialog's root and
                // bottomLayout.
                val insets = WindowInsetsUtils.getSystemBarsAndImeInsets(p1 as WindowInsetsCompat)
                val rootView = ugcEditorNameInputDialog.binding.root
                rootView.setPadding(insets.left, insets.top, insets.right, rootView.paddingBottom)
                val bottomView = ugcEditorNameInputDialog.binding.bottomLayout
                val paddingLeft = bottomView.paddingLeft
                val paddingTop = bottomView.paddingTop
                val paddingRight = bottomView.paddingRight
                bottomView.setPadding(paddingLeft, paddingTop, paddingRight, insets.bottom)
                return Unit
            }
            7 -> {
                // Only vertical insets are applied here; the root keeps its existing left and
                // right padding, unlike ids 5 and 6, which also take the side insets.
                val insets = WindowInsetsUtils.getSystemBarsAndImeInsets(p1 as WindowInsetsCompat)
                val rootView = (target as UgcSubmitActivity2).binding.root
                val paddingLeft2 = rootView.paddingLeft
                val paddingRight2 = rootView.paddingRight
                rootView.setPadding(paddingLeft2, insets.top, paddingRight2, insets.bottom)
                return Unit
            }
            8 -> {
                val ugcSubmitCongestionFragment = target as UgcSubmitCongestionFragment
                // This is the exit confirmation dialog. The negative button is given no listener;
                // only the positive button runs DialogClickHandler case 25 on this fragment.
                val alertBuilder = AppAlertDialog.AlertBuilder(ugcSubmitCongestionFragment.requireActivity())
                alertBuilder.setMessage(R.string.ugc_submit_exit_message)
                alertBuilder.setNegativeButton(R.string.cancel, null)
                alertBuilder.setPositiveButton(R.string.exit, DialogClickHandler(ugcSubmitCongestionFragment, 25.toByte()))
                alertBuilder.show()
                return Unit
            }
            9 -> {
                // Makes the whole cowriters block a single click target, handled by
                // MultiCaseClickListener case 9 with the binder.
                val binder = target as UgcWritingCowriterBinder
                (p1 as IncludeUgcPublish2CowritersBinding).root.setOnClickListener(MultiCaseClickListener(binder, 9.toByte()))
                return Unit
            }
            // Sends the picked image Uri to the crop launcher together with a fixed CropConfig(1,
            // 2); no crop result is returned from this branch.
            10 -> {
                (target as UgcWritingFragment).cropLauncher.launch(CropPictureRequest(p1 as Uri, CropConfig(1, 2)))
                return Unit
            }
            // Acts as a factory: each call builds a new send-bar view model on top of the given
            // writing view model.
            11 -> {
                return UgcWritingSendbarViewModel(target as UgcWritingViewModel)
            }
            12 -> {
                val binder = target as UgcWritingToolbarBinder
                val includeUgcWritingToolbarBinding = p1 as IncludeUgcWritingToolbarBinding
                // Close, more and chapter-editor clicks go to ToolbarClickListener cases 0, 1 and
                // 2 on the binder. The egg tip listener gets no binder, and the egg checkbox
                // listener receives both the binder and the toolbar binding.
                includeUgcWritingToolbarBinding.closeView.setOnClickListener(ToolbarClickListener(binder, 0.toByte()))
                includeUgcWritingToolbarBinding.moreView.setOnClickListener(ToolbarClickListener(binder, 1.toByte()))
                includeUgcWritingToolbarBinding.storyChapterEditorView.setOnClickListener(ToolbarClickListener(binder, 2.toByte()))
                includeUgcWritingToolbarBinding.eggChapterTipView.setOnClickListener(ActionClickListener5(16.toByte()))
                includeUgcWritingToolbarBinding.eggChapterCheckbox.setOnClickListener(ClickDispatcher3(binder, includeUgcWritingToolbarBinding, 21.toByte()))
                return Unit
            }
            13 -> {
                val story = target as UgcStory2Bean
                val includeUgcWritingToolbarBinding2 = p1 as IncludeUgcWritingToolbarBinding
                val moreView = includeUgcWritingToolbarBinding2.moreView
                val titleView = includeUgcWritingToolbarBinding2.storyChapterTitleView
                // The more view is always shown, while the chapter editor is shown only when the
                // story allows renaming.
                moreView.visibility = View.VISIBLE
                val editorView = includeUgcWritingToolbarBinding2.storyChapterEditorView
                val statusWarningTips = story.statusWarningTips
                editorView.visibility = (if (story.allowEditName) View.VISIBLE else View.GONE)
                val indexView = includeUgcWritingToolbarBinding2.storyChapterIndexView
                // The index is zero-based, so story.index 0 is formatted as 1 through
                // story_title_format.
                indexView.text = App.getContext().getString(R.string.story_title_format, story.index + 1)
                val name = story.name
                // An empty name hides the title view instead of showing blank text.
                if (name.length > 0) CommonUtils2.setVisibleText(titleView, View.VISIBLE, name) else titleView.visibility = View.GONE
                val wordCountView = includeUgcWritingToolbarBinding2.wordCountView
                // Builds the word-count label. A non-empty warning comes first, followed by one
                // space, then the count and a fixed suffix. For example, warning W and count 1200
                // give W 1200 plus the suffix, while an empty warning gives just 1200 plus the
                // suffix.
                val stringBuilder = StringBuilder()
                if (statusWarningTips.isNotEmpty()) {
                    stringBuilder.append(statusWarningTips)
                    stringBuilder.append(" ")
                }
                stringBuilder.append(story.wordCount.toString())
                stringBuilder.append("字")
                wordCountView.text = stringBuilder.toString()
                return Unit
            }
            14 -> {
                // Forwards the Composition and DisposableEffectScope to the named VectorPainterKt
                // lambda and returns its result unchanged.
                return callLibraryLambda("androidx.compose.ui.graphics.vector.VectorPainterKt", "rememberVectorPainter_vIP8VLU\$lambda\$2\$1\$0", target as Composition, p1 as DisposableEffectScope)
            }
            15 -> {
                val i : Int = p1 as Int
                val video2Comment2Dialog = target as VideoHighlightComment2Dialog
                // The input view shows the adapter's text for the received count rather than the
                // raw number.
                video2Comment2Dialog.binding.editorBar.inputTextView.text = video2Comment2Dialog.adapter.getCountText(i)
                return Unit
            }
            16 -> {
                val video2Model = p1 as VideoHighlightDraftModel
                val draft = video2Model.draft
                // Opens the container only when both the draft and its uuid are present; otherwise
                // nothing happens and Unit is still returned.
                if (draft != null) {
                    val uuid = draft.uuid
                    if (uuid != null) {
                        val context = (target as VideoHighlightDraftPageFragment).requireContext()
                        val intent = Intent(context, VideoHighlightUgcContainerActivity::class.java)
                        // The extras carry an animation type of 1, the night theme style, and the
                        // draft uuid under bundle_uuid.
                        intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 1)
                        intent.putExtra("BaseActivity.INTENT_ACTIVITY_THEME", R.style.app_theme_night)
                        intent.putExtra("bundle_uuid", uuid)
                        context.startActivity(intent)
                    }
                }
                return Unit
            }
            17 -> {
                // Same whole-card click wiring as id 9, but routed to MultiCaseClickListener case
                // 15.
                val binder = target as VideoHighlightUgcCollectionCardBinder
                (p1 as LayoutVideoHighlightUgcCollectionCardBinding).root.setOnClickListener(MultiCaseClickListener(binder, 15.toByte()))
                return Unit
            }
            // Selecting a chapter records only its story uuid, so chapters of the same story set
            // the same value.
            18 -> {
                (target as VideoHighlightUgcSelectChapterViewModel).selectedStoryUuid.value = (p1 as VideoHighlightChapter).storyUuid
                return Unit
            }
            19 -> {
                val isSelectedChatModel = p1 as VideoHighlightChat
                val isSelected = isSelectedChatModel.isSelected
                val dialogUuid = isSelectedChatModel.dialog.uuid
                val video2UgcSelectChatFragment = target as VideoHighlightUgcSelectChatFragment
                // A tap toggles the chat's selection. A selected chat is removed with no limit
                // check, while an unselected one is added only while fewer than 10 are selected.
                // For example, with 9 selected a new chat is added, making 10; with 10 selected
                // the next tap shows a toast and changes nothing.
                if (isSelected) {
                    val viewModel = video2UgcSelectChatFragment.viewModel
                    // Both removal and addition assign a new collection, built with minus or plus,
                    // to value rather than mutating the current one.
                    viewModel.selectedDialogUuids.value = viewModel.selectedDialogUuids.value - dialogUuid
                }
                else {
                    val video2UgcSelectChatViewModel = video2UgcSelectChatFragment.viewModel
                    if (video2UgcSelectChatViewModel.selectedDialogUuids.value.size < 10) {
                        video2UgcSelectChatViewModel.selectedDialogUuids.value += dialogUuid
                    }
                    else {
                        ToastUtils.showToast("最多只能选择10条段落")
                    }
                }
                return Unit
            }
            // Rebinds the payment dialog to the emitted product.
            20 -> {
                (target as VipPaymentDialog).bindProduct(p1 as SvipProductBean)
                return Unit
            }
            21 -> {
                val activity: BaseActivity = target as WelcomeC2Activity
                val storyComposite = p1 as StoryComposite
                // The click is tracked with both the collection and story uuids before the story
                // opens, and the welcome activity finishes only after openStory has been called.
                val tracker = UnicornManager.tracker
                val jsonObjectBuilder = JsonObjectBuilder()
                jsonObjectBuilder.put("collection_uuid", JsonPrimitive(storyComposite.collection.uuid))
                jsonObjectBuilder.put("story_uuid", JsonPrimitive(storyComposite.story.uuid))
                @Suppress("UNCHECKED_CAST")
                tracker.track("WelcomeC2StoryClick", jsonObjectBuilder.entries as Map<String, JsonElement>)
                StoryLauncher.openStory(activity, storyComposite)
                activity.finish()
                return Unit
            }
            else -> {
                // The rail state Saver's restore body: the only (AnimationSpec, WideNavigationRailValue) lambda.
                return callLibraryLambda("androidx.compose.material3.WideNavigationRailStateImpl\$Companion", "Saver\$lambda\$1", target as AnimationSpec<*>, p1 as WideNavigationRailValue)
            }
        }
    }
}
