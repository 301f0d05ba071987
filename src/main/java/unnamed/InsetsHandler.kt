/*
 * Routes one two-argument callback to a handler chosen by the constructor's kind byte, casting the
 * stored target to the type that handler expects. Most handlers read p2 as a WindowInsetsCompat
 * and reduce it to system bar insets with WindowInsetsUtils.systemBarsInsets. They then write
 * those insets into the padding or margins of views reached through the target's binding. Other
 * handlers forward string pairs to click callbacks, refresh a presenter, run a publish-screen menu
 * choice, hand a style pair to callLibraryLambda, or run a composable body behind Compose's skip
 * check. A kind paired with the wrong target or argument types fails at the first cast with
 * ClassCastException.
 */
@file:OptIn(androidx.compose.foundation.style.ExperimentalFoundationStyleApi::class, androidx.compose.runtime.InternalComposeApi::class)

package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.style.CommonStyle
import androidx.compose.foundation.style.StyleState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.core.view.WindowInsetsCompat
import app.util2.SystemBarDimens
import li.etc.skycommons.view.ViewUtil
import com.velvoto.crucio.ui.base.FragmentInsetsHelper
import com.velvoto.crucio.feature.ai_gallery.picker.AiPhotoPickerChooseDialog
import com.velvoto.crucio.feature.story.dialog_comment2.MoreClickCallback
import com.velvoto.crucio.feature.story.dialog_comment2.StoryDialogCommentTabFragment
import com.velvoto.crucio.feature.story.share.image.StoryShareActivity
import com.velvoto.crucio.feature.story.story.StoryActivity
import com.velvoto.crucio.feature.story.storycomment.StoryCommentPage2Fragment
import com.velvoto.crucio.feature.story.storydetail.about.binder.StoryDetailAboutHorizontalListBinder
import com.velvoto.crucio.feature.story.storydetail.discussion.StoryDiscussionFragment
import com.velvoto.crucio.feature.story.storydetail.fan_image.StoryFanImageFragment
import com.velvoto.crucio.feature.story.storydetail.video_highlight.StoryVideoHighlightFragment
import com.velvoto.crucio.feature.story.storyrecommend.StoryRecommendPageFragment
import com.velvoto.crucio.feature.story3.detail.about.binder.Story3DetailAboutHorizontalListBinder
import com.velvoto.crucio.feature.story3.detail.discussion.Story3DiscussionFragment
import com.velvoto.crucio.feature.story3.detail.fan_image.Story3FanImageFragment
import com.velvoto.crucio.feature.story3.detail.video_highlight.Story3VideoHighlightFragment
import com.velvoto.crucio.feature.story3.dialogue_comment.MoreClickAction
import com.velvoto.crucio.feature.story3.dialogue_comment.Story3DialogueCommentTabFragment
import com.velvoto.crucio.feature.story3.green_mode.Story3GreenActivity
import com.velvoto.crucio.feature.story3.recomment_page.Story3RecommendPageFragment
import com.velvoto.crucio.feature.story3.share.Story3DialogueShareImageActivity
import com.velvoto.crucio.feature.story3.share.Story3ShareActivity
import com.velvoto.crucio.feature.story3.ugc_preview.Story3UgcPreviewActivity
import com.velvoto.crucio.feature.storylist.like.StoryLikePageFragment
import com.velvoto.crucio.feature.storylist.storyfeed.topic.StoryFeedTopicFragment
import com.velvoto.crucio.feature.tag.detail.TagDetailFragment
import com.velvoto.crucio.feature.tag.editor.TagEditorFragment
import com.velvoto.crucio.feature.tag.editor.TagEditorViewModel
import com.velvoto.crucio.ui.ugc_short.detail.SugcDetailActivity
import com.velvoto.crucio.feature.ugc_short.publish.SugcPublishActivity
import com.velvoto.crucio.feature.ugc_short.trail.SugcTrialReadingFragment

/**
 * Two-argument callback that runs one of several handlers, chosen by [kind], against [target].
 */
class InsetsHandler(val target: Any?, val kind: Byte) : Function2<Any?, Any?, Any?> {

    /**
     * Each call does the work of exactly one branch, picked by kind. Every branch except kind 24
     * falls through to return Unit, so callers can rely on a result only for that kind. Most inset
     * branches ignore p1 entirely.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Kinds 0 through 28 have their own branch. Any other byte, including negative ones, goes
        // to the TagEditorFragment composable branch at the end.
        when (kind.toInt()) {
            0 -> {
                val binder = target as Story3DetailAboutHorizontalListBinder
                // The safe call does nothing when the binder has no callback. In that case the
                // String casts on p1 and p2 are never evaluated, so wrong argument types go
                // unnoticed.
                binder.callback?.onPairReceived(p1 as String, p2 as String)
            }
            1 -> {
                val fragment = target as Story3DialogueCommentTabFragment
                val compat = p2 as WindowInsetsCompat
                // Only systemBarsInsets is read here, so any other inset types carried by the
                // compat object play no part in the layout.
                val insets = WindowInsetsUtils.systemBarsInsets(compat)
                val root = fragment.binding.root
                // Left and right padding are read back and kept, and only top and bottom are
                // replaced. Because the values come from the insets and not from the previous
                // padding, a repeated dispatch with the same insets leaves the same result and
                // never accumulates.
                root.setPadding(root.paddingLeft, insets.top, root.paddingRight, insets.bottom)
            }
            2 -> {
                (target as CompositeListener?)?.onDialogueCommentClick(p1 as String, p2 as Boolean)
            }
            3 -> {
                // These casts only check that both arguments are Ints, which throws otherwise.
                // Neither value reaches the action, which is invoked with no arguments.
                p1 as Int
                p2 as Int
                (target as MoreClickAction).invoke()
            }
            4 -> {
                val activity = target as Story3DialogueShareImageActivity
                val compat = p2 as WindowInsetsCompat
                val insets = WindowInsetsUtils.systemBarsInsets(compat)
                val root = activity.binding.root
                // The root absorbs the left, top and right insets, while the bottom inset goes to
                // the inner content view below. This split keeps the bottom inset from being
                // applied twice.
                root.setPadding(insets.left, insets.top, insets.right, root.paddingBottom)
                val content = activity.binding.content
                content.setPadding(content.paddingLeft, content.paddingTop, content.paddingRight, insets.bottom)
            }
            5 -> {
                val fragment = target as Story3DiscussionFragment
                val compat = p2 as WindowInsetsCompat
                val insets = WindowInsetsUtils.systemBarsInsets(compat)
                val bottomBar = fragment.binding.bottomBar
                // The bottom padding is a fixed ViewUtil.dpToPx(64f) plus the live bottom inset.
                // For example, if dpToPx(64f) returns 192 and insets.bottom is 48, the padding
                // becomes 240, and it stays 240 however often the insets are redelivered.
                bottomBar.setPadding(bottomBar.paddingLeft, bottomBar.paddingTop, bottomBar.paddingRight, ViewUtil.dpToPx(64f) + insets.bottom)
                val bottomSpace = fragment.binding.bottomSpace
                // The spacer gets the same bottom value as the bar above, so the two stay the same
                // height whenever the insets change.
                bottomSpace.setPadding(bottomSpace.paddingLeft, bottomSpace.paddingTop, bottomSpace.paddingRight, ViewUtil.dpToPx(64f) + insets.bottom)
            }
            6 -> {
                val fragment = target as Story3FanImageFragment
                val compat = p2 as WindowInsetsCompat
                val insets = WindowInsetsUtils.systemBarsInsets(compat)
                val bottomBar = fragment.binding.bottomBar
                bottomBar.setPadding(bottomBar.paddingLeft, bottomBar.paddingTop, bottomBar.paddingRight, ViewUtil.dpToPx(64f) + insets.bottom)
                val bottomSpace = fragment.binding.bottomSpace
                bottomSpace.setPadding(bottomSpace.paddingLeft, bottomSpace.paddingTop, bottomSpace.paddingRight, ViewUtil.dpToPx(64f) + insets.bottom)
            }
            7 -> {
                val activity = target as Story3GreenActivity
                val compat = p2 as WindowInsetsCompat
                val insets = WindowInsetsUtils.systemBarsInsets(compat)
                val toolbarBinding = activity.toolbarBinder.binding
                // Binder bindings can be null. A null binding is simply skipped, so the same
                // insets are not applied to that view until a later dispatch finds the binding
                // present.
                if (toolbarBinding != null) {
                    val toolbarRoot = toolbarBinding.root
                    toolbarRoot.setPadding(insets.left, insets.top, insets.right, toolbarRoot.paddingBottom)
                }
                val enterBinding = activity.enterBinder.binding
                if (enterBinding != null) {
                    val enterRoot = enterBinding.root
                    enterRoot.setPadding(insets.left, insets.top, insets.right, insets.bottom)
                }
                // The content layout takes all four insets, while the toolbar keeps its own bottom
                // padding. The entry view also takes all four.
                activity.binding.contentLayout.setPadding(insets.left, insets.top, insets.right, insets.bottom)
                val bottomButton = activity.binding.bottomButton
                // This cast throws if the button's parent does not supply margin layout params.
                val params = bottomButton.layoutParams as ViewGroup.MarginLayoutParams
                // The bottom margin is ViewUtil.dpToPx(15f) plus the bottom inset, so the button
                // sits above the system bar with a fixed gap.
                params.bottomMargin = ViewUtil.dpToPx(15f) + insets.bottom
                // The params object is changed in place and then assigned back through
                // setLayoutParams, so the view sees the new margin.
                bottomButton.layoutParams = params
            }
            8 -> {
                val fragment = target as Story3RecommendPageFragment
                val compat = p2 as WindowInsetsCompat
                val insets = WindowInsetsUtils.systemBarsInsets(compat)
                val root = fragment.binding.root
                root.setPadding(insets.left, insets.top, insets.right, root.paddingBottom)
                val contentLayout = fragment.binding.contentLayout
                contentLayout.setPadding(contentLayout.paddingLeft, contentLayout.paddingTop, contentLayout.paddingRight, insets.bottom)
                // The helper receives the untouched compat object after this branch has already
                // set its own padding.
                FragmentInsetsHelper.applyWindowInsets(fragment, compat)
            }
            9 -> {
                val activity = target as Story3ShareActivity
                val compat = p2 as WindowInsetsCompat
                val insets = WindowInsetsUtils.systemBarsInsets(compat)
                val root = activity.binding.root
                root.setPadding(insets.left, insets.top, insets.right, root.paddingBottom)
                val content = activity.binding.content
                content.setPadding(content.paddingLeft, content.paddingTop, content.paddingRight, insets.bottom)
            }
            10 -> {
                val activity = target as Story3UgcPreviewActivity
                val compat = p2 as WindowInsetsCompat
                val insets = WindowInsetsUtils.systemBarsInsets(compat)
                val toolbarBinding = activity.toolbarBinder.binding
                if (toolbarBinding != null) {
                    val toolbarRoot = toolbarBinding.root
                    toolbarRoot.setPadding(insets.left, insets.top, insets.right, toolbarRoot.paddingBottom)
                }
                val enterBinding = activity.readerEnterBinder.binding
                if (enterBinding != null) {
                    val enterRoot = enterBinding.root
                    enterRoot.setPadding(insets.left, insets.top, insets.right, insets.bottom)
                }
                val panelBinding = activity.autoReadPanelBinder.binding
                if (panelBinding != null) {
                    val panelRoot = panelBinding.root
                    // The panel keeps its current top padding and takes the left, right and bottom
                    // insets. The toolbar and entry views above it take the top inset.
                    panelRoot.setPadding(insets.left, panelRoot.paddingTop, insets.right, insets.bottom)
                }
                activity.binding.contentLayout.setPadding(insets.left, insets.top, insets.right, insets.bottom)
            }
            11 -> {
                val fragment = target as Story3VideoHighlightFragment
                val compat = p2 as WindowInsetsCompat
                val insets = WindowInsetsUtils.systemBarsInsets(compat)
                val bottomSpace = fragment.binding.bottomSpace
                bottomSpace.setPadding(bottomSpace.paddingLeft, bottomSpace.paddingTop, bottomSpace.paddingRight, ViewUtil.dpToPx(64f) + insets.bottom)
                val bottomBar = fragment.binding.bottomBar
                bottomBar.setPadding(bottomBar.paddingLeft, bottomBar.paddingTop, bottomBar.paddingRight, ViewUtil.dpToPx(64f) + insets.bottom)
            }
            12 -> {
                val activity = target as StoryActivity
                val text = p1 as String?
                if (!text.isNullOrEmpty() || p2 as Boolean) {
                    activity.presenter.refresh()
                }
            }
            13 -> {
                val fragment = target as StoryCommentPage2Fragment
                val compat = p2 as WindowInsetsCompat
                val insets = WindowInsetsUtils.systemBarsInsets(compat)
                val toolbar = fragment.binding.toolbar
                // Only the toolbar takes the top inset and only the bottom layout's root takes the
                // bottom one. Left and right insets are not applied in this branch.
                toolbar.setPadding(toolbar.paddingLeft, insets.top, toolbar.paddingRight, toolbar.paddingBottom)
                val bottomRoot = fragment.binding.bottomLayout.root
                bottomRoot.setPadding(bottomRoot.paddingLeft, bottomRoot.paddingTop, bottomRoot.paddingRight, insets.bottom)
            }
            14 -> {
                val binder = target as StoryDetailAboutHorizontalListBinder
                // The target is the non-Story3 binder, so this calls onItemClick where kind 0
                // calls onPairReceived.
                binder.callback?.onItemClick(p1 as String, p2 as String)
            }
            15 -> {
                val fragment = target as StoryDialogCommentTabFragment
                val compat = p2 as WindowInsetsCompat
                val insets = WindowInsetsUtils.systemBarsInsets(compat)
                val root = fragment.binding.root
                root.setPadding(root.paddingLeft, insets.top, root.paddingRight, insets.bottom)
            }
            16 -> {
                p1 as Int
                // Both arguments are type-checked and then dropped. The callback is invoked with
                // nothing.
                p2 as ActionSheet.MenuItem
                (target as MoreClickCallback).invoke()
            }
            17 -> {
                val fragment = target as StoryDiscussionFragment
                val compat = p2 as WindowInsetsCompat
                val insets = WindowInsetsUtils.systemBarsInsets(compat)
                val bottomBar = fragment.binding.bottomBar
                bottomBar.setPadding(bottomBar.paddingLeft, bottomBar.paddingTop, bottomBar.paddingRight, ViewUtil.dpToPx(64f) + insets.bottom)
                val bottomSpace = fragment.binding.bottomSpace
                bottomSpace.setPadding(bottomSpace.paddingLeft, bottomSpace.paddingTop, bottomSpace.paddingRight, ViewUtil.dpToPx(64f) + insets.bottom)
            }
            18 -> {
                val fragment = target as StoryFanImageFragment
                val compat = p2 as WindowInsetsCompat
                val insets = WindowInsetsUtils.systemBarsInsets(compat)
                val bottomBar = fragment.binding.bottomBar
                bottomBar.setPadding(bottomBar.paddingLeft, bottomBar.paddingTop, bottomBar.paddingRight, ViewUtil.dpToPx(64f) + insets.bottom)
                val bottomSpace = fragment.binding.bottomSpace
                bottomSpace.setPadding(bottomSpace.paddingLeft, bottomSpace.paddingTop, bottomSpace.paddingRight, ViewUtil.dpToPx(64f) + insets.bottom)
            }
            19 -> {
                val fragment = target as StoryFeedTopicFragment
                val compat = p2 as WindowInsetsCompat
                val insets = WindowInsetsUtils.systemBarsInsets(compat)
                val headerLayout = fragment.binding.headerLayout
                val headerParams = headerLayout.layoutParams as ViewGroup.MarginLayoutParams
                // The top inset becomes a top margin and not padding, which moves the whole header
                // down instead of growing its content area. The toolbar's root gets the same
                // margin.
                headerParams.topMargin = insets.top
                headerLayout.layoutParams = headerParams
                val toolbarRoot = fragment.binding.toolbar.root
                val toolbarParams = toolbarRoot.layoutParams as ViewGroup.MarginLayoutParams
                toolbarParams.topMargin = insets.top
                toolbarRoot.layoutParams = toolbarParams
                val contentLayout = fragment.binding.contentLayout
                contentLayout.setPadding(contentLayout.paddingLeft, contentLayout.paddingTop, contentLayout.paddingRight, insets.bottom)
                FragmentInsetsHelper.applyWindowInsets(fragment, compat)
            }
            20 -> {
                val fragment = target as StoryLikePageFragment
                val compat = p2 as WindowInsetsCompat
                val insets = WindowInsetsUtils.systemBarsInsets(compat)
                val root = fragment.binding.root
                root.setPadding(root.paddingLeft, insets.top, root.paddingRight, root.paddingBottom)
                val contentLayout = fragment.binding.contentLayout
                // The top padding is a fixed ViewUtil.dpToPx(5f) that ignores the insets. The root
                // above already carries the top inset.
                contentLayout.setPadding(contentLayout.paddingLeft, ViewUtil.dpToPx(5f), contentLayout.paddingRight, insets.bottom)
                FragmentInsetsHelper.applyWindowInsets(fragment, compat)
            }
            21 -> {
                val fragment = target as StoryRecommendPageFragment
                val compat = p2 as WindowInsetsCompat
                val insets = WindowInsetsUtils.systemBarsInsets(compat)
                val root = fragment.binding.root
                root.setPadding(root.paddingLeft, insets.top, root.paddingRight, root.paddingBottom)
                // In this branch the helper runs before the bottom layout is padded, whereas the
                // other branches that use it call it last.
                FragmentInsetsHelper.applyWindowInsets(fragment, compat)
                val padPx = ViewUtil.dpToPx(20f)
                // All four padding sides are overwritten here. Left and right get dpToPx(20f), top
                // gets dpToPx(15f), and bottom gets dpToPx(15f) plus the bottom inset.
                fragment.binding.bottomLayout.setPadding(padPx, ViewUtil.dpToPx(15f), padPx, ViewUtil.dpToPx(15f) + insets.bottom)
            }
            22 -> {
                val activity = target as StoryShareActivity
                val compat = p2 as WindowInsetsCompat
                val insets = WindowInsetsUtils.systemBarsInsets(compat)
                val root = activity.binding.root
                root.setPadding(insets.left, insets.top, insets.right, root.paddingBottom)
                val content = activity.binding.content
                content.setPadding(content.paddingLeft, content.paddingTop, content.paddingRight, insets.bottom)
            }
            23 -> {
                val fragment = target as StoryVideoHighlightFragment
                val compat = p2 as WindowInsetsCompat
                val insets = WindowInsetsUtils.systemBarsInsets(compat)
                val bottomSpace = fragment.binding.bottomSpace
                bottomSpace.setPadding(bottomSpace.paddingLeft, bottomSpace.paddingTop, bottomSpace.paddingRight, ViewUtil.dpToPx(64f) + insets.bottom)
                val bottomBar = fragment.binding.bottomBar
                bottomBar.setPadding(bottomBar.paddingLeft, bottomBar.paddingTop, bottomBar.paddingRight, ViewUtil.dpToPx(64f) + insets.bottom)
            }
            24 -> {
                // This is the only branch whose result is returned to the caller instead of Unit.
                // The target and the cast CommonStyle and StyleState values are passed on
                // unchanged.
                return callLibraryLambda("androidx.compose.foundation.style.StylePropertyCollector", "applyNestedStyle\$lambda\$0", target, p1 as CommonStyle, p2 as StyleState)
            }
            25 -> {
                val activity = target as SugcDetailActivity
                val compat = p2 as WindowInsetsCompat
                val insets = WindowInsetsUtils.systemBarsInsets(compat)
                // The status bar height comes from SystemBarDimens and not from the compat insets.
                // It is added on top of insets.top for the header and the overlay.
                val statusBarHeight: Int = SystemBarDimens.getStatusBarHeight(activity)
                val toolbarRoot = activity.binding.toolbar.root
                val toolbarParams = toolbarRoot.layoutParams as ViewGroup.MarginLayoutParams
                toolbarParams.topMargin = insets.top
                toolbarRoot.layoutParams = toolbarParams
                val headerLayout = activity.binding.headerLayout.root
                val headerParams = headerLayout.layoutParams as ViewGroup.MarginLayoutParams
                // For example, with insets.top at 80 and statusBarHeight at 80, the header margin
                // is 160 while the toolbar margin stays at 80.
                headerParams.topMargin = insets.top + statusBarHeight
                headerLayout.layoutParams = headerParams
                val bottomLayout = activity.binding.bottomLayout
                bottomLayout.setPadding(bottomLayout.paddingLeft, bottomLayout.paddingTop, bottomLayout.paddingRight, insets.bottom)
                val overlayLayout = activity.binding.overlayLayout
                val overlayParams = overlayLayout.layoutParams as ViewGroup.MarginLayoutParams
                // The overlay gets the same sum as the header, so the two start at the same
                // vertical offset.
                overlayParams.topMargin = statusBarHeight + insets.top
                overlayLayout.layoutParams = overlayParams
            }
            26 -> {
                val listener = target as SugcPublishActivity.MoreItemCallback
                val activity = listener.activity
                // p1 is the picked menu id (ToolbarClickListener3): 0 opens the preview, 1 picks a
                // background image, and 2 deletes the background. Any other value does nothing. p2
                // is cast but unused.
                val option = p1 as Int
                p2 as Int
                when (option) {
                    // The preview opens for the repository's current storyUuid, with true passed
                    // as the third argument.
                    0 -> Story3UgcPreviewActivity.start(activity, activity.repository.storyUuid, true)
                    1 -> {
                        // Which picker appears depends on ApiConstantsHolder.isShowAiImage(). When
                        // it is true, the picker dialog is built with two SugcPublishCallback
                        // instances, of kinds 5 and 6, for its two pick paths.
                        if (ApiConstantsHolder.isShowAiImage()) {
                            AiPhotoPickerChooseDialog.PhotoPickerDialogBuilder(activity).also { builder ->
                                builder.pickAiCallback = SugcPublishCallback(activity, 5)
                                builder.pickPhotoCallback = SugcPublishCallback(activity, 6)
                                builder.show()
                            }
                        } else {
                            // The request uses the AndroidX visual media contract restricted to
                            // images, so videos are not offered. The result goes to whatever
                            // pickMediaLauncher was registered with.
                            activity.pickMediaLauncher.launch(
                                PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                            )
                        }
                    }
                    // Deleting the background is delegated to the listener itself and not to the
                    // activity.
                    2 -> listener.storyBackgroundDelete()
                }
            }
            27 -> {
                val fragment = target as SugcTrialReadingFragment
                val compat = p2 as WindowInsetsCompat
                val insets = WindowInsetsUtils.systemBarsInsets(compat)
                val root = fragment.binding.root
                root.setPadding(insets.left, insets.top, insets.right, root.paddingBottom)
                val contentLayout = fragment.binding.contentLayout
                // Both the content and bottom layouts take the side and bottom insets while
                // keeping their own top padding. The root takes the top inset.
                contentLayout.setPadding(insets.left, contentLayout.paddingTop, insets.right, insets.bottom)
                val bottomLayout = fragment.binding.bottomLayout
                bottomLayout.setPadding(insets.left, bottomLayout.paddingTop, insets.right, insets.bottom)
                FragmentInsetsHelper.applyWindowInsets(fragment, compat)
            }
            28 -> {
                val fragment = target as TagDetailFragment
                val compat = p2 as WindowInsetsCompat
                val insets = WindowInsetsUtils.systemBarsInsets(compat)
                val toolbar = fragment.binding.toolbar
                toolbar.setPadding(toolbar.paddingLeft, insets.top, toolbar.paddingRight, toolbar.paddingBottom)
                val bottomButton = fragment.binding.bottomButton
                val params = bottomButton.layoutParams as ViewGroup.MarginLayoutParams
                // As in the other bottom-button branch, the margin is dpToPx(15f) plus the bottom
                // inset, written back through setLayoutParams.
                params.bottomMargin = ViewUtil.dpToPx(15f) + insets.bottom
                bottomButton.layoutParams = params
                FragmentInsetsHelper.applyWindowInsets(fragment, compat)
            }
            else -> {
                val fragment = target as TagEditorFragment
                val composer = p1 as Composer
                val changed = p2 as Int
                // The low two bits of changed decide whether the body may be skipped. For example,
                // changed = 2 gives (2 and 3) == 2, which is false, together with changed and 1 =
                // 0, so the composer may skip. Changed = 1 gives true and forces the body to run.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        // Trace events are emitted only while tracing is active. The start here is
                        // paired with the end event after the body.
                        traceEventStart(
                            -497229196, changed, -1,
                            "com.velvoto.crucio.feature.tag.editor.TagEditorFragment.onCreateView.<anonymous> (TagEditorFragment.kt:114)"
                        )
                    }
                    // The screen reads state only from the fragment's viewModel.
                    runComposable(composer, 0) { TagEditorScreen(fragment.viewModel) }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // When the composer decides to skip, the whole group is passed over and
                    // TagEditorScreen is not recomposed.
                    composer.skipToGroupEnd()
                }
            }
        }
        // Every branch except kind 24 returns Unit, including those that only ran a callback.
        return Unit
    }
}
