/*
 * Routes two-argument callbacks from many screens through one Function2 class. The constructor
 * fixes a target object and a kind code, and invoke casts the target and both arguments to the
 * types that kind expects before acting. Most kinds treat the arguments as a view and its
 * WindowInsetsCompat, read the system insets through CommonUtils2, and pad, margin or size that
 * screen's views to clear the bars. Kinds 10 and 17 take two Ints and run one of several menu
 * actions picked by the first. Kind 21 emits an IconButton for a given Composer and change mask,
 * and kinds 4, 23, 24 and the else branch forward to callLibraryLambda. No state is kept between
 * calls beyond the two constructor values, so one instance can be invoked any number of times.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedDispatcher
import androidx.compose.runtime.currentComposer
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.ai_gallery.picker.AiPhotoPickerChooseDialog
import com.velvoto.crucio.feature.base.BaseDialogFragment
import com.velvoto.crucio.feature.share.dialog.UgcShareDialog
import com.velvoto.crucio.feature.story.timeup.TimeUpActivity
import com.velvoto.crucio.feature.story3.ugc_preview.Story3UgcPreviewActivity
import com.velvoto.crucio.feature.storylist.storypage.UgcStoryTabFragment
import com.velvoto.crucio.feature.tag.feed.TagStoryFeedFragment
import com.velvoto.crucio.feature.tag.moment.AlneDexPage2Fragment
import com.velvoto.crucio.feature.ugc.collectioneditor.UgcCollectionEditorFragment
import com.velvoto.crucio.feature.ugc.collectioneditor.creationtype.UgcDetailCreationChooseFragment
import com.velvoto.crucio.feature.ugc.collectioneditor.creationtype.UgcDetailDoujinFragment
import com.velvoto.crucio.feature.ugc.collectioneditor.creationtype.UgcDetailOriginalFragment
import com.velvoto.crucio.feature.ugc.collectionlist.UgcCollectionPageFragment
import com.velvoto.crucio.feature.ugc.cowriter.CoInviteeFragment
import com.velvoto.crucio.feature.ugc.cowriter.CoWriterManagerDialog
import com.velvoto.crucio.feature.ugc.detail.ExitCooperationListener
import com.velvoto.crucio.feature.ugc.detail.UgcDetailActivity2
import com.velvoto.crucio.feature.ugc.detail.UgcDetailActivityHolder
import com.velvoto.crucio.feature.ugc.detail.requestUgcCollectionReOnline
import com.velvoto.crucio.feature.ugc.preview.UgcPreviewActivity
import com.velvoto.crucio.feature.ugc.submit.UgcSubmitSuccessFragment
import com.velvoto.crucio.feature.ugc_dialog.character_manager.UgcCharacterCreatorFragment
import com.velvoto.crucio.feature.ugc_dialog.character_manager.UgcCharacterManagerDialogFragment
import com.velvoto.crucio.feature.ugc_dialog.writing.UgcWritingFragment
import com.velvoto.crucio.feature.video_highlight.detail.VideoHighlightDetailActivity
import com.velvoto.crucio.feature.video_highlight.drafts.VideoHighlightDraftPageFragment
import com.velvoto.crucio.feature.video_highlight.ugc.change_avatar.VideoHighlightUgcChangeAvatarFragment
import com.velvoto.crucio.feature.web.WebView2Fragment
import com.velvoto.crucio.feature.web.thirdad.ThirdPartyWebviewActivity
import com.velvoto.theme.dialog.AppAlertDialog

/**
 * Shared two-argument callback: window-insets handlers, menu click handlers and
 * compose lambdas, selected by [kind] and applied to [target].
 */
class InsetsDispatcher(val target: Any?, val kind:Byte):Function2<Any?,Any?,Any?> {

    /**
     * Returns Unit for every kind except 4, 23, 24 and unmatched kinds, which return
     * callLibraryLambda's result. Each branch casts target, p1 and p2 with `as`, so a kind paired
     * with the wrong target or argument types throws ClassCastException rather than doing nothing.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // kind is a Byte, so it ranges from -128 to 127. Any value outside 0..24, negatives
        // included, falls to the else branch.
        return when(kind.toInt()){
            0->{
                val fragment = target as AlneDexPage2Fragment
                // The same insets object is passed as both the second and third arguments. The
                // result supplies the left, top, right and bottom amounts used below.
                val windowInsets = CommonUtils2.getSystemInsets(p1 as View, p2 as WindowInsetsCompat, p2)
                // Only the bottom padding changes, to a 72 dp base plus the bottom inset. If
                // dpToPx(72) gives 216 and the inset is 63, the bottom padding becomes 279. The
                // other three sides are reread from the view, so repeated insets dispatches do not
                // accumulate.
                fragment.binding.recyclerView.setPadding(
                    fragment.binding.recyclerView.paddingLeft,
                    fragment.binding.recyclerView.paddingTop,
                    fragment.binding.recyclerView.paddingRight,
                    DimenUtils.dpToPx(72) + windowInsets.bottom
                )
                Unit
            }
            1->{
                val fragment = target as TagStoryFeedFragment
                val windowInsets = CommonUtils2.getSystemInsets(p1 as View, p2 as WindowInsetsCompat, p2)
                // Same as kind 0 but with no fixed base: the bottom padding equals the bottom
                // inset alone, so it is 0 when nothing sits at the bottom.
                fragment.binding.recyclerView.setPadding(
                    fragment.binding.recyclerView.paddingLeft,
                    fragment.binding.recyclerView.paddingTop,
                    fragment.binding.recyclerView.paddingRight,
                    windowInsets.bottom
                )
                Unit
            }
            2->{
                val activity = target as ThirdPartyWebviewActivity
                val windowInsets = CommonUtils2.getSystemInsets(p1 as View, p2 as WindowInsetsCompat, p2)
                // The progress bar takes the top inset while the web view takes the other three.
                // updatePadding keeps any side that is not named at its current value.
                activity.binding.progressBar.updatePadding(top = windowInsets.top)
                activity.binding.webView.updatePadding(
                    left = windowInsets.left,
                    right = windowInsets.right,
                    bottom = windowInsets.bottom
                )
                Unit
            }
            3->{
                val activity = target as TimeUpActivity
                val windowInsets = CommonUtils2.getSystemInsets(p1 as View, p2 as WindowInsetsCompat, p2)
                activity.binding.imageUser.updatePadding(top = windowInsets.top)
                // The bottom guideline sits 20 dp plus the bottom inset above the parent's bottom
                // edge. For example, 60 px plus 63 px gives 123 px.
                activity.binding.guidelineBottom.setGuidelineEnd(DimenUtils.dpToPx(20) + windowInsets.bottom)
                Unit
            }
            4->{
                // Unlike the insets kinds, this returns callLibraryLambda's result as is rather
                // than Unit, with target, p1 and p2 passed through without casts.
                callLibraryLambda("androidx.compose.material3.ToggleableButtonGroupItem", "MenuContent\$lambda\$0", target, p1, p2)
            }
            5->{
                val fragment = target as UgcCharacterCreatorFragment
                val windowInsets = CommonUtils2.getSystemInsets(p1 as View, p2 as WindowInsetsCompat, p2)
                // Positional arguments set left, top and right, and bottom keeps its current
                // value.
                fragment.binding.topBar.updatePadding(windowInsets.left, windowInsets.top, windowInsets.right)
                fragment.binding.buttonLayout.updatePadding(bottom = windowInsets.bottom)
                // This runs after the padding, with the raw insets p2. Kind 6 uses the dialog
                // fragment's own applyNavigationBarContrast instead.
                NavigationBarContrast.applyNavigationBarContrast(fragment, p2)
                Unit
            }
            6->{
                val fragment = target as UgcCharacterManagerDialogFragment
                val windowInsets = CommonUtils2.getSystemInsets(p1 as View, p2 as WindowInsetsCompat, p2)
                fragment.binding.topBar.updatePadding(windowInsets.left, windowInsets.top, windowInsets.right)
                fragment.binding.buttonLayout.updatePadding(bottom = windowInsets.bottom)
                // The dialog form of case 5's navigation bar treatment, on the hosting activity.
                fragment.applyNavigationBarContrast(p2)
                Unit
            }
            7->{
                val fragment = target as UgcCollectionEditorFragment
                val windowInsets = CommonUtils2.getSystemInsets(p1 as View, p2 as WindowInsetsCompat, p2)
                // Both vertical insets go to the one editor view, and its horizontal padding is
                // left as it was.
                fragment.binding.groupNameEditor.updatePadding(
                    top = windowInsets.top,
                    bottom = windowInsets.bottom
                )
                Unit
            }
            8->{
                val fragment = target as UgcCollectionPageFragment
                val windowInsets = CommonUtils2.getSystemInsets(p1 as View, p2 as WindowInsetsCompat, p2)
                // Top padding is a fixed 5 dp and ignores the top inset. Bottom padding is 100 dp
                // plus the bottom inset.
                fragment.binding.recyclerView.updatePadding(
                    top = DimenUtils.dpToPx(5),
                    bottom = DimenUtils.dpToPx(100) + windowInsets.bottom
                )
                Unit
            }
            9->{
                val activity = target as UgcDetailActivity2
                val windowInsets = CommonUtils2.getSystemInsets(p1 as View, p2 as WindowInsetsCompat, p2)
                // The page's views as its twin PugcDetailActivity2 pads them: the toolbar below the
                // status bar, the coordinator below the toolbar, the list clear of the navigation bar.
                (activity.binding.toolbar.root.layoutParams as ViewGroup.MarginLayoutParams).let {
                    it.topMargin = windowInsets.top
                    // Assigning the params back is what makes the view request a new layout.
                    // Changing topMargin on the existing object alone would not remeasure it; the
                    // same holds for the coordinator and new-chapter view below.
                    activity.binding.toolbar.root.layoutParams = it
                }
                (activity.binding.coordinatorLayout.layoutParams as ViewGroup.MarginLayoutParams).let {
                    // The coordinator sits below both the status bar and an action-bar-height strip; for
                    // example a 72 px inset and a 168 px action bar give a 240 px top margin.
                    it.topMargin = windowInsets.top + DimenUtils.getActionBarHeight(activity)
                    activity.binding.coordinatorLayout.layoutParams = it
                }
                activity.binding.recyclerView.updatePadding(
                    bottom = windowInsets.bottom + DimenUtils.dpToPx(100)
                )
                (activity.binding.newChapterView.layoutParams as ViewGroup.MarginLayoutParams).let {
                    // The list gets padding while the new-chapter view gets a margin of 40 dp plus
                    // the inset. Both therefore move up by the same inset amount.
                    it.bottomMargin = windowInsets.bottom + DimenUtils.dpToPx(40)
                    activity.binding.newChapterView.layoutParams = it
                }
                Unit
            }
            10->{
                // Here p1 is the chosen option's index and p2 must be an Int, though its value is
                // never read. The holder's activity supplies the repository, view model and
                // fragment manager.
                val activity = (target as UgcDetailActivityHolder).activity
                val i:Int = p1 as Int
                p2 as Int
                // Indices outside 0..5 match no branch, and the call returns Unit with no effect.
                when(i){
                    0->{
                        // The dialog is built for the repository's collection uuid and passed,
                        // with its class and the activity's support fragment manager, to
                        // showIfAbsent.
                        DialogShowKt.showIfAbsent(
                            CoWriterManagerDialog.Companion.newInstance(activity.repository.collectionUuid),
                            CoWriterManagerDialog::class.java,
                            activity.supportFragmentManager
                        )
                    }
                    1->{
                        // Option 1 also reads repository.collection for the name, while option 0
                        // needs only the uuid.
                        CoInviteeFragment.Starter.start(activity, activity.repository.collectionUuid, activity.repository.collection.name)
                    }
                    2->{
                        val builder = AppAlertDialog.AlertBuilder(activity)
                        builder.params.message = App.getContext().getString(R.string.exit_cooperation_dialog_message)
                        // Only the positive button carries an action, ExitCooperationListener with
                        // code 1. Cancel passes null and just closes the dialog.
                        builder.setPositiveButton(R.string.exit, ExitCooperationListener(activity, 1))
                        builder.setNegativeButton(R.string.cancel, null)
                        builder.show()
                    }
                    3->{
                        // The delete confirmation wording depends on whether the collection is
                        // offline. Both wordings confirm through UgcDetailDialogClickListener with
                        // code 3.
                        val messageRes = if (activity.repository.collection.isOffline) R.string.collection_remove_offline_message else R.string.collection_remove_message
                        val builder = AppAlertDialog.AlertBuilder(activity)
                        builder.setMessage(messageRes)
                        builder.setNegativeButton(R.string.cancel, null)
                        builder.setPositiveButton(R.string.delete, UgcDetailDialogClickListener(activity, 3))
                        builder.show()
                    }
                    4->{
                        val builder = AppAlertDialog.AlertBuilder(activity)
                        builder.params.message = App.getContext().getString(R.string.offline_collection_message)
                        // Code 2 on the same listener class as option 3 selects this confirm path
                        // instead of deletion.
                        builder.setPositiveButton(R.string.offline_message_sure, UgcDetailDialogClickListener(activity, 2))
                        builder.setNegativeButton(R.string.offline_message_cancel, null)
                        builder.show()
                    }
                    5->{
                        // Lifts the collection's offline state (puts it back online).
                        activity.detailViewModel.requestUgcCollectionReOnline()
                    }
                }
                Unit
            }
            11->{
                val fragment = target as UgcDetailCreationChooseFragment
                val windowInsets = CommonUtils2.getSystemInsets(p1 as View, p2 as WindowInsetsCompat, p2)
                fragment.binding.scrollView.updatePadding(
                    bottom = DimenUtils.dpToPx(15) + windowInsets.bottom
                )
                Unit
            }
            12->{
                val fragment = target as UgcDetailDoujinFragment
                val windowInsets = CommonUtils2.getSystemInsets(p1 as View, p2 as WindowInsetsCompat, p2)
                fragment.binding.scrollView.updatePadding(
                    bottom = DimenUtils.dpToPx(30) + windowInsets.bottom
                )
                Unit
            }
            13->{
                val fragment = target as UgcDetailOriginalFragment
                val windowInsets = CommonUtils2.getSystemInsets(p1 as View, p2 as WindowInsetsCompat, p2)
                fragment.binding.scrollView.updatePadding(
                    bottom = DimenUtils.dpToPx(15) + windowInsets.bottom
                )
                Unit
            }
            14->{
                val activity = target as UgcPreviewActivity
                val windowInsets = CommonUtils2.getSystemInsets(p1 as View, p2 as WindowInsetsCompat, p2)
                activity.binding.topBar.updatePadding(
                    top = windowInsets.top
                )
                activity.binding.buttonLayout.updatePadding(
                    bottom = windowInsets.bottom
                )
                Unit
            }
            15->{
                val fragment = target as UgcStoryTabFragment
                val windowInsets = CommonUtils2.getSystemInsets(p1 as View, p2 as WindowInsetsCompat, p2)
                fragment.binding.topBar.updatePadding(
                    top = windowInsets.top
                )
                // The guideline end equals the bottom inset alone, with no fixed offset.
                fragment.binding.guidelineBottom.setGuidelineEnd(windowInsets.bottom)
                NavigationBarContrast.applyNavigationBarContrast(fragment, p2)
                Unit
            }
            16->{
                val fragment = target as UgcSubmitSuccessFragment
                // Only p2 is read. p1 is never cast, so any value is accepted for it.
                val insets = p2 as WindowInsetsCompat
                // Hide the bottom group while the keyboard is shown
                fragment.binding.bottomGroup.visibility = if (insets.isVisible(WindowInsetsCompat.Type.ime())) View.INVISIBLE else View.VISIBLE
                Unit
            }
            17->{
                // The handler's `this$0` fragment provides the view model, fragment managers and
                // gallery launcher used by every option below. p1 selects the option and p2 must
                // be an Int.
                val parentThisHandler = target as UgcWritingFragment.BackgroundDeleteHandler
                val i:Int = p1 as Int
                p2 as Int
                when(i){
                    0->{
                        // `return Unit` leaves invoke itself, so with no current collection
                        // nothing is shown.
                        val story = parentThisHandler.`this$0`.viewModel.currentCollection ?: return Unit
                        DialogShowKt.showIfAbsent(
                            CoWriterManagerDialog.Companion.newInstance(story.uuid),
                            CoWriterManagerDialog::class.java,
                            parentThisHandler.`this$0`.parentFragmentManager
                        )
                    }
                    1->{
                        val story = parentThisHandler.`this$0`.viewModel.currentCollection
                        // The same guard, written as an if: without a current collection, option 1
                        // does nothing.
                        if (story != null) {
                            CoInviteeFragment.Starter.start(parentThisHandler.`this$0`.requireContext(), story.uuid, story.name)
                        }
                    }
                    2->{
                        // Preview needs the current story's uuid, not the collection's, and passes
                        // false as the third start argument.
                        val uuid = parentThisHandler.`this$0`.viewModel.currentStory?.uuid ?: return Unit
                        Story3UgcPreviewActivity.Companion.start(parentThisHandler.`this$0`.requireActivity(), uuid, false)
                    }
                    3->{
                        // Sharing needs both the story uuid and the collection (whose cover the
                        // share card shows); if either is missing, nothing is shown.
                        val ugcUuid = parentThisHandler.`this$0`.viewModel.currentStory?.uuid ?: return Unit
                        val story = parentThisHandler.`this$0`.viewModel.currentCollection ?: return Unit
                        DialogShowKt.showIfAbsent(
                            UgcShareDialog.Companion.newInstance("ugc_story", ugcUuid, "ugc_preview", story.coverUuid),
                            UgcShareDialog::class.java,
                            parentThisHandler.`this$0`.parentFragmentManager
                        )
                    }
                    4->{
                        // When isShowAiImage() is true, the user first chooses between the AI and
                        // photo sources, forwarded to UgcWritingFunction with codes 6 and 7.
                        // Otherwise the system photo picker opens directly, limited to images.
                        if (ApiConstantsHolder.isShowAiImage()) {
                            val builder = AiPhotoPickerChooseDialog.PhotoPickerDialogBuilder(parentThisHandler.`this$0`.requireActivity())
                            builder.pickAiCallback = { UgcWritingFunction(parentThisHandler.`this$0`, 6).invoke() }
                            builder.pickPhotoCallback = { UgcWritingFunction(parentThisHandler.`this$0`, 7).invoke() }
                            builder.show()
                        } else {
                            parentThisHandler.`this$0`.galleryLauncher.launch(
                                PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                            )
                        }
                    }
                    5->{
                        // Deletion goes through the handler itself rather than through its
                        // fragment.
                        parentThisHandler.deleteBackground()
                    }
                }
                Unit
            }
            18->{
                val activity = target as VideoHighlightDetailActivity
                val windowInsets = CommonUtils2.getSystemInsets(p1 as View, p2 as WindowInsetsCompat, p2)
                // The top bar gets the left, top and right insets, and the button layout gets
                // left, right and bottom while keeping its top. The player is inset on all four
                // sides.
                activity.binding.topBar.updatePadding(
                    windowInsets.left, windowInsets.top, windowInsets.right
                )
                activity.binding.buttonLayout.updatePadding(
                    windowInsets.left, bottom = windowInsets.bottom, right = windowInsets.right
                )
                activity.binding.videoPlayer.updatePadding(
                    windowInsets.left, windowInsets.top, windowInsets.right, windowInsets.bottom
                )
                Unit
            }
            19->{
                val fragment = target as VideoHighlightDraftPageFragment
                val windowInsets = CommonUtils2.getSystemInsets(p1 as View, p2 as WindowInsetsCompat, p2)
                fragment.binding.topBar.updatePadding(
                    windowInsets.left, top = windowInsets.top, right = windowInsets.right
                )
                // The top bar keeps the horizontal and top insets and the list takes the bottom
                // one. Then the same navigation bar contrast step as kinds 5 and 15 runs.
                fragment.binding.recyclerView.updatePadding(bottom = windowInsets.bottom)
                NavigationBarContrast.applyNavigationBarContrast(fragment, p2)
                Unit
            }
            20->{
                val fragment = target as VideoHighlightUgcChangeAvatarFragment
                // Unlike the other insets kinds, p1 is never cast. The insets come from
                // WindowInsetsUtils.getSystemBarsAndImeInsets applied to p2 alone.
                val insets = WindowInsetsUtils.getSystemBarsAndImeInsets(p2 as WindowInsetsCompat)
                fragment.binding.topBar.updatePadding(left = insets.left, top = insets.top, right = insets.right)
                // Each bottom-layout side adds a fixed amount to its inset: 40 dp on each side and
                // 30 dp at the bottom. For example, a 0 px left inset with dpToPx(40) giving 120
                // yields 120 px of left padding.
                fragment.binding.bottomLayout.updatePadding(
                    left = insets.left + DimenUtils.dpToPx(40),
                    right = insets.right + DimenUtils.dpToPx(40),
                    bottom = insets.bottom + DimenUtils.dpToPx(30)
                )
                Unit
            }
            21->{
                // target is the back dispatcher the button works with. p1 is the current Composer
                // and p2 the changed bit mask for this composable lambda.
                val parentThis = target as OnBackPressedDispatcher
                val composer = p1 as Composer
                val changed = p2 as Int
                // The body runs unless the low two bits of changed equal 2 and the composer allows
                // skipping. For example, changed 2 may skip, while changed 0 or 1 always runs. On
                // a skip, skipToGroupEnd keeps the previous output.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Trace start and end are each guarded by isTraceInProgress, so both happen
                    // only while tracing. The numeric key and label are passed through unchanged.
                    if (isTraceInProgress()) {
                        traceEventStart(
                            32209664, changed, -1,
                            "com.velvoto.crucio.feature.video_highlight.ugc.select_story.SelectChapterTopBar.<anonymous> (VideoHighlightUgcSelectChapterFragment.kt:155)"
                        )
                    }
                    val changedInstance = composer.changedInstance(parentThis)
                    var onClick = composer.rememberedValue()
                    // The click handler is cached in the composer's slot. It is rebuilt as
                    // ActionDispatcher with code 7 only when the dispatcher instance differs from
                    // the last call or nothing is stored yet, so recompositions reuse the same
                    // lambda.
                    if (changedInstance || onClick == Composer.Empty) {
                        onClick = ActionDispatcher(parentThis, 7)
                        composer.updateRememberedValue(onClick)
                    }
                    // The defaults mask 62 leaves every parameter but onClick and content at its
                    // default; the call runs in its composable form (runComposable).
                    val clickAction = onClick as () -> Unit
                    runComposable(composer, 0) {
                        // The button's content is ComposableSingletons2.lambda5, invoked with the
                        // current composer and a changed mask of 0.
                        IconButton(onClick = clickAction) { ComposableSingletons2.lambda5(currentComposer, 0) }
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            22->{
                val fragment = target as WebView2Fragment
                val insets = CommonUtils2.getSystemInsets(p1 as View, p2 as WindowInsetsCompat, p2)
                // The status bar placeholder's height becomes the top inset, and the toolbar is
                // padded by the same amount. The content layout takes the remaining three sides.
                ViewUtils2.setViewHeight(insets.top, fragment.binding.statusBar)
                fragment.binding.toolbar.updatePadding(top = insets.top)
                fragment.binding.contentLayout.updatePadding(
                    left = insets.left,
                    right = insets.right,
                    bottom = insets.bottom
                )
                Unit
            }
            23->{
                // Kinds 23, 24 and the else branch differ only in the named member and in the
                // alignment type target must have: horizontal, vertical or full Alignment. p1 must
                // be an IntSize and p2 a LayoutDirection.
                callLibraryLambda("androidx.compose.foundation.layout.WrapContentElement\$Companion", "width\$lambda\$0",
                    target as Alignment.Horizontal,
                    p1 as IntSize, p2 as LayoutDirection
                )
            }
            24->{
                callLibraryLambda("androidx.compose.foundation.layout.WrapContentElement\$Companion", "height\$lambda\$0",
                    target as Alignment.Vertical,
                    p1 as IntSize, p2 as LayoutDirection
                )
            }
            else->{
                // Every kind not matched above, including negative bytes, lands here, so target
                // must be an Alignment.
                callLibraryLambda("androidx.compose.foundation.layout.WrapContentElement\$Companion", "size\$lambda\$0",
                    target as Alignment,
                    p1 as IntSize, p2 as LayoutDirection
                )
            }
        }
    }

}
