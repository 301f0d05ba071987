/*
 * Dispatches a two-argument call to one of many handlers, picked by the kind byte fixed at
 * construction, with target as the receiver that each handler casts to the page or object it
 * expects. Most kinds treat p1 as a View and p2 as a WindowInsetsCompat. They read the insets
 * through WindowInsetsUtils.getSystemBarsInsets and write them into padding, margins, guideline
 * positions or layout heights of that page's views, often adding a fixed dp base; several also
 * hand the raw insets to NavigationBarContrast. The other kinds serve different callers: one syncs
 * a sketch editor component with a draft, one drags an AnchoredDragScope, one tests text bounds
 * against a TextInclusionStrategy, and two forward everything to callLibraryLambda by class and
 * lambda name. All branches except the two forwarding ones cast their inputs unchecked, so target,
 * p1 and p2 must match the kind or the call throws.
 */
package unnamed

import app.util2.getStatusBarHeight
import android.graphics.RectF
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.EnterExitState
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.gestures.AnchoredDragScope
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.graphics.toComposeRect
import androidx.compose.ui.text.TextInclusionStrategy
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.core.widget.PopupWindowCompat
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentAiifEnterLoadingBinding
import com.velvoto.crucio.feature.ai.home.AiHomeTabFragment
import com.velvoto.crucio.feature.ai.moment.AiMoment2Fragment
import com.velvoto.crucio.feature.ai.player.AiSimpleVideoPlayerFragment
import com.velvoto.crucio.feature.ai.skin.detail.AiSkinDetailFragment
import com.velvoto.crucio.feature.ai.skin.draft.AiSkinDraftPageFragment
import com.velvoto.crucio.feature.ai.skin.editor.AiSkinEditorFragment
import com.velvoto.crucio.feature.ai.skin.editor.component.AiSkinEditorSketchComponent
import com.velvoto.crucio.feature.ai.skin.page.AiSkinRecommendPageFragment
import com.velvoto.crucio.ui.ai.skin.page.AiSkinSelfPageFragment
import com.velvoto.crucio.ui.ai.skin.page.AiSkinTabFragment
import com.velvoto.crucio.feature.ai_chat.chat_single_profile.AiChatSingleProfileFragment
import com.velvoto.crucio.feature.ai_chat.chat_single_profile.comment.AiChatSingleCommentFragment
import com.velvoto.crucio.feature.ai_chat.chat_single_share_selection.AiChatSingleShareSelectionFragment
import com.velvoto.crucio.feature.ai_chat.chat_thread.AiChatStaggeredPageFragment
import com.velvoto.crucio.feature.ai_chat.chat_thread.AiChatThreadPageFragment
import com.velvoto.crucio.feature.ai_gallery.detail.AiImageDetailFragment
import com.velvoto.crucio.feature.ai_gallery.gallery.AiGalleryFragment
import com.velvoto.crucio.feature.ai_gallery.picker.AiImagePickerFragment
import com.velvoto.crucio.feature.ai_game.enter.AiGameEnterErrorFragment
import com.velvoto.crucio.feature.ai_game.enter.AiGameEnterLoadingFragment
import com.velvoto.crucio.feature.ai_game.reader.AiGameReaderFragment
import com.velvoto.crucio.feature.ai_quest.detail.ZalreViaDetailFragment
import com.velvoto.crucio.feature.ai_quest.enter.ZalreViaEnterErrorFragment
import com.velvoto.crucio.feature.ai_quest.enter.ZalreViaEnterLoadingFragment
import com.velvoto.crucio.feature.ai_tts.AiTTSVoicePickFragment
import com.velvoto.crucio.feature.web.android.AndroidWebViewActivity
import com.velvoto.crucio.instances.AppPreferences

/**
 * 按 [kind] 分派的双参数回调，大部分分支为各页面的 WindowInsets 适配。
 */
class InsetsPaddingHandler(
    val target: Any?,
    val kind: Byte,
) : (Any?, Any?) -> Any? {

    /**
     * Every insets branch and the sketch branch return Unit; the drag branch returns whatever
     * dragTo returns, the inclusion branch a Boolean, and the two forwarding branches whatever
     * callLibraryLambda returns.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // kind is widened to Int before matching, so a negative Byte stays negative and, like any
        // value above 0x1C, falls to the else branch.
        return when (kind.toInt()) {
            0x00 -> {
                // A null or differently typed target, p1 or p2 throws at these casts before any
                // view is touched; the same holds in every cast-based branch below.
                val f = target as AiChatSingleCommentFragment
                val view = p1 as View
                val windowInsets = p2 as WindowInsetsCompat
                // Unit.also runs the block only for its side effects and still yields Unit as the
                // branch result.
                Unit.also {
                    val insets = WindowInsetsUtils.getSystemBarsInsets(windowInsets)
                    // updatePadding changes only the named side; if dpToPx(64) were 168 and
                    // insets.bottom 63, the bottom padding becomes 231 while top, left and right
                    // keep their values.
                    f.binding.recyclerView.updatePadding(bottom = DimenUtils.dpToPx(64) + insets.bottom)
                    // The empty view gets the same bottom value as the list, so whichever is
                    // visible clears the same space.
                    f.binding.emptyView.updatePadding(bottom = DimenUtils.dpToPx(64) + insets.bottom)
                }
            }

            0x01 -> {
                val f = target as AiChatSingleProfileFragment
                val view = p1 as View
                val windowInsets = p2 as WindowInsetsCompat
                Unit.also {
                    val insets = WindowInsetsUtils.getSystemBarsInsets(windowInsets)
                    val toolbarBinding = f.toolbarBinder.binding
                    // A null toolbar binding only skips the toolbar padding; the header and bottom
                    // bar margins below are still applied.
                    if (toolbarBinding != null) {
                        toolbarBinding.rootView
                            .updatePadding(left = insets.left, top = insets.top, right = insets.right)
                    }
                    // updateLayoutParams casts the current params to MarginLayoutParams and
                    // reassigns them, so the parent must supply margin-capable params or this
                    // throws; the top margin stacks getStatusBarHeight() on top of insets.top.
                    f.binding.headerLayout.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        topMargin = f.requireContext().getStatusBarHeight() + insets.top
                    }
                    f.binding.bottomBar.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        bottomMargin = DimenUtils.dpToPx(10) + insets.bottom
                    }
                }
            }

            0x02 -> {
                val f = target as AiChatSingleShareSelectionFragment
                val view = p1 as View
                val windowInsets = p2 as WindowInsetsCompat
                Unit.also {
                    val insets = WindowInsetsUtils.getSystemBarsInsets(windowInsets)
                    // The top inset goes on the root once, while the side insets go on toolbar,
                    // list and bottom bar one by one; only the bottom bar takes the bottom inset.
                    f.binding.rootView.updatePadding(top = insets.top)
                    f.binding.toolbar.updatePadding(left = insets.left, right = insets.right)
                    f.binding.recyclerView.updatePadding(left = insets.left, right = insets.right)
                    f.binding.bottomBarLayout.updatePadding(left = insets.left, right = insets.right, bottom = insets.bottom)
                }
            }

            0x03 -> {
                val f = target as AiChatStaggeredPageFragment
                val view = p1 as View
                val windowInsets = p2 as WindowInsetsCompat
                Unit.also {
                    val insets = WindowInsetsUtils.getSystemBarsInsets(windowInsets)
                    f.binding.rootView.updatePadding(top = insets.top)
                    // Left and right padding are a fixed 10 dp and ignore the side insets; only
                    // the bottom follows the inset.
                    f.binding.recyclerView.updatePadding(left = DimenUtils.dpToPx(10), right = DimenUtils.dpToPx(10), bottom = insets.bottom)
                    // Receives the raw WindowInsetsCompat rather than the extracted insets, after
                    // the padding updates are done.
                    NavigationBarContrast.applyNavigationBarContrast(f, windowInsets)
                }
            }

            0x04 -> {
                val f = target as AiChatThreadPageFragment
                val view = p1 as View
                val windowInsets = p2 as WindowInsetsCompat
                Unit.also {
                    val insets = WindowInsetsUtils.getSystemBarsInsets(windowInsets)
                    // Bottom padding is the pixel size of home_navigation_bar_height plus the
                    // bottom inset, so the list keeps that height clear on top of the inset.
                    f.binding.recyclerView.updatePadding(
                        bottom = App.context.getDimensionPixelSize(R.dimen.home_navigation_bar_height) + insets.bottom
                    )
                }
            }

            0x05 -> {
                val f = target as AiGalleryFragment
                val view = p1 as View
                val windowInsets = p2 as WindowInsetsCompat
                Unit.also {
                    val insets = WindowInsetsUtils.getSystemBarsInsets(windowInsets)
                    // The toolbar is shifted by margin, not padding, so its own size stays the
                    // same while it moves down by insets.top.
                    f.binding.toolbar.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        topMargin = insets.top
                    }
                    // The list gets 100 dp plus the inset at the bottom, while the action button
                    // below is held 40 dp above the inset by margin.
                    f.binding.recyclerView.updatePadding(bottom = DimenUtils.dpToPx(100) + insets.bottom)
                    f.binding.actionButton.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        bottomMargin = DimenUtils.dpToPx(40) + insets.bottom
                    }
                    NavigationBarContrast.applyNavigationBarContrast(f, windowInsets)
                }
            }

            0x06 -> {
                val f = target as AiGameEnterErrorFragment
                val view = p1 as View
                val windowInsets = p2 as WindowInsetsCompat
                Unit.also {
                    val insets = WindowInsetsUtils.getSystemBarsInsets(windowInsets)
                    // Only the vertical insets are applied; left and right padding are not
                    // changed.
                    f.binding.rootView.updatePadding(top = insets.top, bottom = insets.bottom)
                }
            }

            0x07 -> {
                val f = target as AiGameEnterLoadingFragment
                val view = p1 as View
                val windowInsets = p2 as WindowInsetsCompat
                Unit.also {
                    val insets = WindowInsetsUtils.getSystemBarsInsets(windowInsets)
                    // f.binding must be a FragmentAiifEnterLoadingBinding for this cast to pass.
                    val binding = f.binding as FragmentAiifEnterLoadingBinding
                    // setPadding replaces all four sides at once, unlike the updatePadding calls
                    // elsewhere that keep unnamed sides.
                    binding.rootView.setPadding(insets.left, insets.top, insets.right, insets.bottom)
                }
            }

            0x08 -> {
                val f = target as AiGameReaderFragment
                val view = p1 as View
                val windowInsets = p2 as WindowInsetsCompat
                Unit.also {
                    val insets = WindowInsetsUtils.getSystemBarsInsets(windowInsets)
                    // setGuidelineBegin places the toolbar's top guideline insets.top pixels from
                    // the start edge of its ConstraintLayout.
                    f.toolbarComponent.binding.topGuideline
                        .setGuidelineBegin(insets.top)
                    val adapter = f.adapterManager.getFooterAdapter()
                    // The footer adapter's first item is rebound only when a bottom inset exists;
                    // a zero bottom inset leaves the footer untouched.
                    if (insets.bottom != 0) {
                        adapter.notifyItemChanged(0)
                    }
                }
            }

            0x09 -> {
                val f = target as AiHomeTabFragment
                val view = p1 as View
                val windowInsets = p2 as WindowInsetsCompat
                Unit.also {
                    val insets = WindowInsetsUtils.getSystemBarsInsets(windowInsets)
                    // Pads the view passed in as p1, not a binding field, by 4 dp plus the top
                    // inset.
                    view.updatePadding(top = DimenUtils.dpToPx(4) + insets.top)
                    f.binding.floatingButton.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        bottomMargin = DimenUtils.dpToPx(72) + insets.bottom
                    }
                    // The flag is written true before the popup is shown, so the guide appears at
                    // most once per stored preference even though an insets callback can run many
                    // times.
                    if (!AppPreferences.getInstance().getBoolean("ai_chat_thread_guide", false)) {
                        AppPreferences.getInstance().putBoolean("ai_chat_thread_guide", true)
                        val guide = GuidePopupWindow(f.requireActivity())
                        val targetView = f.binding.floatingButton
                        guide.popupWindow.apply {
                            // Overlap anchor makes the popup cover the floating button instead of
                            // opening below it.
                            PopupWindowCompat.setOverlapAnchor(this, true)
                            // The popup is then shifted 216 dp to the left and 20 dp up, with TOP
                            // or LEFT as the gravity used to align it to the anchor.
                            showAsDropDown(targetView, DimenUtils.dpToPx(-216), DimenUtils.dpToPx(-20), Gravity.TOP or Gravity.LEFT)
                        }
                    }
                }
            }

            0x0A -> {
                val f = target as AiImageDetailFragment
                val view = p1 as View
                val windowInsets = p2 as WindowInsetsCompat
                Unit.also {
                    val insets = WindowInsetsUtils.getSystemBarsInsets(windowInsets)
                    // The top inset pads the toolbar and the bottom inset pads the bottom layout;
                    // nothing else on the page is moved.
                    f.binding.toolbar.updatePadding(top = insets.top)
                    f.binding.bottomLayout.updatePadding(bottom = insets.bottom)
                }
            }

            0x0B -> {
                val f = target as AiImagePickerFragment
                val view = p1 as View
                val windowInsets = p2 as WindowInsetsCompat
                Unit.also {
                    val insets = WindowInsetsUtils.getSystemBarsInsets(windowInsets)
                    f.binding.toolbar.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        // As in the gallery branch, the toolbar moves by margin; the list here
                        // uses only a 10 dp base below the inset.
                        topMargin = insets.top
                    }
                    f.binding.recyclerView.updatePadding(bottom = DimenUtils.dpToPx(10) + insets.bottom)
                    // Contrast is applied after the margin and padding updates, with the raw
                    // insets.
                    NavigationBarContrast.applyNavigationBarContrast(f, windowInsets)
                }
            }

            0x0C -> {
                val f = target as AiMoment2Fragment
                val view = p1 as View
                val windowInsets = p2 as WindowInsetsCompat
                Unit.also {
                    val insets = WindowInsetsUtils.getSystemBarsInsets(windowInsets)
                    // Same rule as kind 0x04: the dimension's pixel size plus the bottom inset.
                    f.binding.recyclerView.updatePadding(
                        bottom = App.context.getDimensionPixelSize(R.dimen.home_navigation_bar_height) + insets.bottom
                    )
                }
            }

            0x0D -> {
                val f = target as ZalreViaDetailFragment
                val view = p1 as View
                val windowInsets = p2 as WindowInsetsCompat
                Unit.also {
                    val insets = WindowInsetsUtils.getSystemBarsInsets(windowInsets)
                    // The toolbar root is padded by insets.top, while the content's top margin
                    // adds getStatusBarHeight() to the same inset.
                    f.binding.toolbarLayout.rootView.updatePadding(top = insets.top)
                    f.binding.contentLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        topMargin = f.requireContext().getStatusBarHeight() + insets.top
                    }
                    // bottomH is computed once and used twice, as the bottom bar height and as the
                    // action view's bottom margin, so both change together; if dpToPx(65) were 171
                    // and insets.bottom 63, both become 234.
                    val bottomH = DimenUtils.dpToPx(65) + insets.bottom
                    val v1 = f.binding.bottomBar.rootView
                    // The untyped updateLayoutParams works on plain ViewGroup.LayoutParams and
                    // sets only the height here.
                    v1.updateLayoutParams { height = bottomH }
                    // The bar's bottom padding is a separate 10 dp plus the inset inside that
                    // height; with the numbers above it is dpToPx(10) + 63.
                    v1.updatePadding(bottom = DimenUtils.dpToPx(10) + insets.bottom)
                    f.binding.actionView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        bottomMargin = bottomH
                    }
                }
            }

            0x0E -> {
                val f = target as ZalreViaEnterErrorFragment
                val view = p1 as View
                val windowInsets = p2 as WindowInsetsCompat
                Unit.also {
                    val insets = WindowInsetsUtils.getSystemBarsInsets(windowInsets)
                    // Only the vertical insets are applied; left and right padding are not
                    // changed.
                    f.binding.rootView.updatePadding(top = insets.top, bottom = insets.bottom)
                }
            }

            0x0F -> {
                val f = target as ZalreViaEnterLoadingFragment
                val view = p1 as View
                val windowInsets = p2 as WindowInsetsCompat
                Unit.also {
                    val insets = WindowInsetsUtils.getSystemBarsInsets(windowInsets)
                    val binding = f.binding as FragmentAiifEnterLoadingBinding
                    // Unlike kind 0x07, this uses updatePadding, so left and right padding keep
                    // their values.
                    binding.rootView.updatePadding(top = insets.top, bottom = insets.bottom)
                }
            }

            0x10 -> {
                val f = target as AiSimpleVideoPlayerFragment
                val view = p1 as View
                val windowInsets = p2 as WindowInsetsCompat
                Unit.also {
                    val insets = WindowInsetsUtils.getSystemBarsInsets(windowInsets)
                    // Only the top inset is used on this page.
                    f.binding.toolbarLayout.updatePadding(top = insets.top)
                }
            }

            0x11 -> {
                val f = target as AiSkinDetailFragment
                val view = p1 as View
                val windowInsets = p2 as WindowInsetsCompat
                Unit.also {
                    val insets = WindowInsetsUtils.getSystemBarsInsets(windowInsets)
                    f.binding.toolbar.updatePadding(top = insets.top)
                    // setGuidelineEnd places the bottom guideline insets.bottom pixels from the
                    // end edge; with a zero inset it sits on the edge itself.
                    f.binding.guidelineBottom.setGuidelineEnd(insets.bottom)
                }
            }

            0x12 -> {
                val f = target as AiSkinDraftPageFragment
                val view = p1 as View
                val windowInsets = p2 as WindowInsetsCompat
                Unit.also {
                    val insets = WindowInsetsUtils.getSystemBarsInsets(windowInsets)
                    f.binding.rootView.updatePadding(top = insets.top)
                    // The list's top padding is a fixed 10 dp; only its bottom follows the inset.
                    f.binding.recyclerView.updatePadding(top = DimenUtils.dpToPx(10), bottom = insets.bottom)
                    NavigationBarContrast.applyNavigationBarContrast(f, windowInsets)
                }
            }

            0x13 -> {
                val f = target as AiSkinEditorFragment
                val view = p1 as View
                val windowInsets = p2 as WindowInsetsCompat
                Unit.also {
                    val insets = WindowInsetsUtils.getSystemBarsInsets(windowInsets)
                    f.binding.rootView.updatePadding(top = insets.top)
                    // The scroll view and the bottom layout each get 20 dp plus the bottom inset,
                    // so both move by the same amount when the inset changes.
                    f.binding.scrollView.updatePadding(top = DimenUtils.dpToPx(10), bottom = DimenUtils.dpToPx(20) + insets.bottom)
                    f.binding.bottomLayout.updatePadding(bottom = DimenUtils.dpToPx(20) + insets.bottom)
                    NavigationBarContrast.applyNavigationBarContrast(f, windowInsets)
                }
            }

            0x14 -> {
                // Not an insets branch: p1 must be a DraftState.Draft and p2 an Int or null.
                val component = target as AiSkinEditorSketchComponent
                val draft = p1 as DraftState.Draft
                val selectedIndex = p2 as Int?
                component.binding.sketchSelectView.isEnabled =
                    draft.imageUuid.isNullOrEmpty().not()
                // The line above enables the select view only when imageUuid is neither null nor
                // empty. A null index skips scrolling; otherwise smoothScrollToCenter gets the
                // sketch list and that index.
                if (selectedIndex != null) {
                    smoothScrollToCenter(
                        component.binding.sketchRecyclerView,
                        selectedIndex
                    )
                }
                // Explicit Unit so this branch yields the same result type as the insets branches.
                Unit
            }

            0x15 -> {
                val f = target as AiSkinRecommendPageFragment
                val view = p1 as View
                val windowInsets = p2 as WindowInsetsCompat
                Unit.also {
                    val insets = WindowInsetsUtils.getSystemBarsInsets(windowInsets)
                    // Left, right and bottom each get a fixed 10 dp, and the bottom inset is added
                    // on top of that 10 dp.
                    f.binding.recyclerView.updatePadding(
                        left = DimenUtils.dpToPx(10),
                        right = DimenUtils.dpToPx(10),
                        bottom = DimenUtils.dpToPx(10) + insets.bottom
                    )
                }
            }

            0x16 -> {
                val f = target as AiSkinSelfPageFragment
                val view = p1 as View
                val windowInsets = p2 as WindowInsetsCompat
                Unit.also {
                    val insets = WindowInsetsUtils.getSystemBarsInsets(windowInsets)
                    // Only the bottom changes: a 100 dp base plus the inset.
                    f.binding.recyclerView.updatePadding(bottom = DimenUtils.dpToPx(100) + insets.bottom)
                }
            }

            0x17 -> {
                val f = target as AiSkinTabFragment
                val view = p1 as View
                val windowInsets = p2 as WindowInsetsCompat
                Unit.also {
                    val insets = WindowInsetsUtils.getSystemBarsInsets(windowInsets)
                    f.binding.rootView.updatePadding(top = insets.top)
                    // The bottom guideline sits insets.bottom pixels from the end edge, while the
                    // root takes the top inset.
                    f.binding.bottomGuideline.setGuidelineEnd(insets.bottom)
                    NavigationBarContrast.applyNavigationBarContrast(f, windowInsets)
                }
            }

            0x18 -> {
                val f = target as AiTTSVoicePickFragment
                val view = p1 as View
                val windowInsets = p2 as WindowInsetsCompat
                Unit.also {
                    val insets = WindowInsetsUtils.getSystemBarsInsets(windowInsets)
                    f.binding.rootView.updatePadding(top = insets.top)
                    // A 40 dp base plus the bottom inset at the list's bottom, and the top inset
                    // on the root.
                    f.binding.recyclerView.updatePadding(bottom = DimenUtils.dpToPx(40) + insets.bottom)
                    NavigationBarContrast.applyNavigationBarContrast(f, windowInsets)
                }
            }

            // Both arguments must be boxed Floats; a null or another numeric type throws at the
            // cast.
            0x19 -> {
                // Drags the anchored state to the animated value with its velocity.
                (target as AnchoredDragScope).dragTo(p1 as Float, p2 as Float)
            }

            0x1A -> {
                // Forwards target and both arguments unchanged, together with the class name and
                // lambda name as strings; the dollar signs are escaped so they stay literal.
                callLibraryLambda("androidx.compose.ui.contentcapture.AndroidContentCaptureManager", "updateBuffersOnAppeared\$lambda\$0", target, p1, p2)
            }

            // Both arguments must be android.graphics.RectF; each is turned into a Compose Rect
            // before the check, and the Boolean is returned as is.
            0x1B -> {
                // Whether a text segment's bounds count as inside the area, by the inclusion strategy.
                (target as TextInclusionStrategy).isIncluded((p1 as RectF).toComposeRect(), (p2 as RectF).toComposeRect())
            }

            0x1C -> {
                // Same insets handling, but on an activity: the toolbar takes the top inset and
                // the root takes left, right and bottom, leaving its top padding as it was.
                val activity = target as AndroidWebViewActivity
                val view = p1 as View
                val windowInsets = p2 as WindowInsetsCompat
                Unit.also {
                    val insets = WindowInsetsUtils.getSystemBarsInsets(windowInsets)
                    activity.binding.toolbarLayout.updatePadding(top = insets.top)
                    activity.binding.rootView.updatePadding(left = insets.left, right = insets.right, bottom = insets.bottom)
                }
            }

            else -> {
                // Any kind not listed above, negative bytes included, ends up here and is
                // forwarded to callLibraryLambda instead of failing.
                callLibraryLambda("androidx.compose.animation.AnimatedContentKt", "AnimatedContentImpl\$lambda\$13\$0\$7\$0", target, p1, p2)
            }
        }
    }
}
