/*
 * Lets one function object stand in for many unrelated callbacks. Each instance holds a target and
 * a byte code, and invoke casts the target and its single argument to the types that code expects,
 * then runs that code's action. Wiring codes attach click listeners and set up views on a freshly
 * bound view binding; theme codes recolor views from a ColorTheme; other codes route deep links,
 * update state, or hand their values to callLibraryLambda. If a code is paired with the wrong
 * target or argument type, the cast throws a ClassCastException. Most branches return Unit; the
 * callLibraryLambda branches return that call's result.
 */
package unnamed

import android.content.res.ColorStateList
import android.view.View
import com.velvoto.crucio.ui.media.audio.AudioRecordPopupHost
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.instances.DeepLinkRouter
import com.velvoto.crucio.databinding.IncludeStory3SharePanelBinding
import com.velvoto.crucio.databinding.IncludeStory3UgcPreviewToolbarBinding
import com.velvoto.crucio.databinding.IncludeStoryDetail3PickCollectionBinding
import com.velvoto.crucio.databinding.IncludeStoryDialogCommentBottomBarBinding
import com.velvoto.crucio.databinding.IncludeStoryDialogCommentTabBinding
import com.velvoto.crucio.databinding.IncludeStoryShareLongBinding
import com.velvoto.crucio.databinding.IncludeStorySharePanelBinding
import com.velvoto.crucio.databinding.IncludeStoryShareShortBinding
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.story.dialog.StoryDialogEditorDialog
import com.velvoto.crucio.feature.story.dialog.StoryGuideTextDialog
import com.velvoto.crucio.feature.story.dialog_comment2.StoryDialogCommentTabFragment
import com.velvoto.crucio.feature.story.dialog_comment2.binder.StoryDialogCommentBottomBarBinder
import com.velvoto.crucio.feature.story.dialog_comment2.binder.StoryDialogCommentTabBinder
import com.velvoto.crucio.feature.story.share.image.StoryShareActivity
import com.velvoto.crucio.feature.story.share.image.components.StoryShareLongBinder
import com.velvoto.crucio.feature.story.share.image.components.StorySharePanelBinder
import com.velvoto.crucio.feature.story.share.image.components.StoryShareShortBinder
import com.velvoto.crucio.feature.story.story.tools.ColorTheme
import com.velvoto.crucio.feature.story.story.tools.StoryResource2
import com.velvoto.crucio.feature.story.storycomment.StoryCommentPage2Fragment
import com.velvoto.crucio.feature.story.storydetail.about.binder.StoryDetailAboutPickCollectionBinder
import com.velvoto.crucio.feature.story.storydetail.video_highlight.StoryVideoHighlightFragment
import com.velvoto.crucio.feature.story3.share.SharePanelClickListener
import com.velvoto.crucio.feature.story3.share.Story3SharePanelBinder
import com.velvoto.crucio.feature.story3.ugc_preview.Story3UgcPreviewToolbarBinder
import com.velvoto.crucio.feature.storylist.like.StoryLikePageFragment
import com.velvoto.crucio.feature.tag.detail.TagDetailFragment
import com.velvoto.crucio.feature.tag.feed.TagStoryFeedFragment
import com.velvoto.crucio.feature.tag.moment.AlneDexPage2Fragment
import com.velvoto.crucio.feature.tag.moment.AlneDexViewModel
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.theme.R
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder

/**
 * target is the receiver captured when the instance is built, and type picks the branch in invoke;
 * both are read-only, so an instance runs the same action every time it is called.
 */
class ActionDispatcher5(
    val target: Any,
    val type: Byte,
) : (Any?) -> Any? {
    /**
     * Every branch begins by casting. Several branches shadow p1 with a cast local of the same
     * name. From code 21 on, the names are swapped so that p1 holds the target and p2 the
     * argument, which is the order they are handed on in.
     */
    override fun invoke(p1: Any?): Any? = when (type) {
        0.toByte() -> {
            val thisRef = target as Story3SharePanelBinder
            val binding = p1 as IncludeStory3SharePanelBinding
            // Each of the eight share views gets unnamed.SharePanelClickListener with its own code
            // from 0 to 7, so inside that listener each code stands for exactly one of these
            // views.
            binding.shareWeixinView.setOnClickListener(unnamed.SharePanelClickListener(thisRef, 0))
            binding.sharePengyouquanView.setOnClickListener(unnamed.SharePanelClickListener(thisRef, 1))
            binding.shareXhsView.setOnClickListener(unnamed.SharePanelClickListener(thisRef, 2))
            binding.shareDouyinView.setOnClickListener(unnamed.SharePanelClickListener(thisRef, 3))
            binding.shareKuaishouView.setOnClickListener(unnamed.SharePanelClickListener(thisRef, 4))
            binding.shareQqView.setOnClickListener(unnamed.SharePanelClickListener(thisRef, 5))
            binding.shareQzoneView.setOnClickListener(unnamed.SharePanelClickListener(thisRef, 6))
            binding.shareWeiboView.setOnClickListener(unnamed.SharePanelClickListener(thisRef, 7))
            // These two use the imported SharePanelClickListener from the story3.share package,
            // because an explicit import takes precedence over a same-package class of the same
            // name. Their codes 1 and 0 therefore belong to that class and do not clash with the
            // codes above.
            binding.downloadView.setOnClickListener(SharePanelClickListener(thisRef, 1))
            binding.shareLinkView.setOnClickListener(SharePanelClickListener(thisRef, 0))
            Unit
        }

        1.toByte() -> {
            val thisRef = target as Story3UgcPreviewToolbarBinder
            val binding = p1 as IncludeStory3UgcPreviewToolbarBinding
            // Codes 0, 1 and 2 tell the listener whether close, publish or back was tapped; all
            // three listeners share the binder as receiver.
            binding.closeView.setOnClickListener(Story3PreviewToolbarClickListener(thisRef, 0))
            binding.publishView.setOnClickListener(Story3PreviewToolbarClickListener(thisRef, 1))
            binding.backView.setOnClickListener(Story3PreviewToolbarClickListener(thisRef, 2))
            Unit
        }

        2.toByte() -> {
            val thisRef = target as StoryCommentPage2Fragment
            // In this branch the argument is the list position reported by the sticky header, not
            // a binding.
            val p1 = p1 as Int
            // The sticky section header shows the title of the section at the given list position,
            // as the fragment's own sticky listener does.
            val text = thisRef.adapter.getSectionTitle(p1)
            thisRef.binding.sectionView.root.text = text
            Unit
        }

        3.toByte() -> {
            val thisRef = target as StoryDetailAboutPickCollectionBinder
            val binding = p1 as IncludeStoryDetail3PickCollectionBinding
            // The row and the pay view get separate codes, so a tap on the pay view runs its own
            // listener with code 1 rather than the row's code 0.
            binding.root.setOnClickListener(PickCollectionClickListener3(thisRef, 0))
            binding.payCollectionView.setOnClickListener(PickCollectionClickListener3(thisRef, 1))
            Unit
        }

        4.toByte() -> {
            val thisRef = target as StoryDialogCommentBottomBarBinder
            val binding = p1 as IncludeStoryDialogCommentBottomBarBinding
            binding.likeLayout.setOnClickListener(StoryDialogCommentBottomBarClickListener(thisRef, 0))
            binding.shareView.setOnClickListener(StoryDialogCommentBottomBarClickListener(thisRef, 1))
            binding.commentView.setOnClickListener(StoryDialogCommentBottomBarClickListener(thisRef, 2))
            binding.highlightNewView.setOnClickListener(StoryDialogCommentBottomBarClickListener(thisRef, 3))
            // The three labels are passed in normal, recording, cancelable order, matching the
            // three record states they name.
            binding.recordButton.setTexts(
                binding.root.context.getString(com.velvoto.crucio.R.string.dialog_comment_audio_record_state_normal),
                binding.root.context.getString(com.velvoto.crucio.R.string.audio_record_state_recording),
                binding.root.context.getString(com.velvoto.crucio.R.string.audio_record_state_cancelable)
            )
            // Recordings go to the record directory, configured as the other comment send bars do.
            val recordDir = AppFileDirs.ExternalCache.AudioDir.RecordDir.getRecordDir()
            binding.recordButton.setFileConfig(recordDir.absolutePath, true)
            // The two callbacks use codes 8 and 9 of DispatchingThunk, one bound to the binding
            // (the record button) and one to the binder (the page's audio popup host).
            binding.recordButton.setRecordListener(DialogCommentAudioCallback(
                thisRef,
                DispatchingThunk(binding, 8) as () -> View,
                DispatchingThunk(thisRef, 9) as () -> AudioRecordPopupHost,
            ))
            Unit
        }

        5.toByte() -> {
            val thisRef = target as StoryDialogCommentTabBinder
            val binding = p1 as IncludeStoryDialogCommentTabBinding
            binding.commentTabView.setOnClickListener(CommentTabClickListener(thisRef, 0))
            // The count views get a listener bound to the binding rather than the binder. Codes 0
            // and 1 match the comment and audio tabs the count views sit beside.
            binding.commentTabCountView.setOnClickListener(CommentTabCountClickListener(binding, 0))
            binding.audioTabView.setOnClickListener(CommentTabClickListener(thisRef, 1))
            binding.audioTabCountView.setOnClickListener(CommentTabCountClickListener(binding, 1))
            binding.moreView.setOnClickListener(CommentTabClickListener(thisRef, 2))

            // not visible item
            binding.moreView.isVisible = false
            // The listeners are attached before the views are hidden, so showing these views later
            // needs no rewiring.
            binding.audioTabView.isVisible = false
            binding.audioTabCountView.isVisible = false
            Unit
        }

        6.toByte() -> {
            val thisRef = target as StoryDialogCommentTabFragment
            val colorTheme = p1 as ColorTheme
            // A single text color derived from the theme drives the background, the accent icon
            // tint and the card's normal color. The plain icon tint and the card's pressed color
            // come from fixed day/night resources instead.
            val color = StoryResource2.BubbleColorResolver.getTextColor(thisRef.requireContext(), colorTheme)
            thisRef.binding.backgroundView.setBackgroundColor(color)
            ImageViewCompat.setImageTintList(thisRef.binding.accentIconView, ColorStateList.valueOf(color))
            ImageViewCompat.setImageTintList(thisRef.binding.iconView, ContextCompat.getColorStateList(thisRef.requireContext(), R.color.fade_black_40_daynight))
            thisRef.binding.cardLayout.setCardColors(color, ContextCompat.getColor(thisRef.requireContext(), com.velvoto.crucio.R.color.story_surface_pressed_daynight))

            // the tab binding is restyled by a shared dispatcher
            val tabAction = BindingActionDispatcher(21)
            // Reading the lazy binder creates it even if its view was never bound; the null check
            // then skips restyling until a view binding exists.
            val tabBinding = thisRef.tabBinder.binding
            if (tabBinding != null) {
                tabAction.invoke(tabBinding)
            }

            // The bottom bar follows the same rule as the tab: it is skipped while no binding
            // exists, and otherwise each child is restyled in place.
            val bottomBarBinding = thisRef.bottomBarBinder.binding
            if (bottomBarBinding != null) {
                // The cast narrows the binder's binding to the concrete bottom-bar type so its
                // child views can be reached.
                val it = bottomBarBinding as IncludeStoryDialogCommentBottomBarBinding
                it.likeLayout.setCardBackgroundColorRes(R.color.fade_black_5_daynight_10)
                it.likeView.applyTheme()
                it.likeCountView.refreshStyle()
                it.shareView.refreshState()
                // This tint is applied after refreshState, so if refreshState sets a tint of its
                // own, this fixed tint replaces it.
                ImageViewCompat.setImageTintList(it.shareView, ContextCompat.getColorStateList(it.shareView.context, R.color.fade_black_80_daynight))
                it.highlightNewView.refreshStyle()
                it.commentView.refreshStyle()
                it.recordButton.refreshTheme()
            }
            Unit
        }

        7.toByte() -> {
            val thisRef = target as StoryDialogEditorDialog
            val insets = p1 as WindowInsetsCompat
            // The system bar and keyboard insets are combined here; only their top and bottom
            // values are used below.
            val barsAndKeyboardInsets = WindowInsetsUtils.getSystemBarsAndImeInsets(insets)
            val root = thisRef.binding.root
            // Padding is replaced rather than added to, so repeated inset passes give the same
            // result. The root's top padding follows the inset top, and its other three sides keep
            // their current values.
            root.setPadding(
                root.paddingLeft,
                barsAndKeyboardInsets.top,
                root.paddingRight,
                root.paddingBottom
            )
            val bottomLayout = thisRef.binding.bottomLayout
            // The bottom layout's bottom padding takes the combined inset's bottom value. For
            // example, a bottom of 120 px gives padding bottom 120, and the other three sides stay
            // unchanged.
            bottomLayout.setPadding(
                bottomLayout.paddingLeft,
                bottomLayout.paddingTop,
                bottomLayout.paddingRight,
                barsAndKeyboardInsets.bottom
            )
            Unit
        }

        8.toByte() -> {
            val thisRef = target as StoryGuideTextDialog
            val colorTheme = p1 as ColorTheme

            // A night UI picks the night story surface color; any other theme picks fade_white_90.
            thisRef.binding.cardLayout.setCardBackgroundColorRes(
                if (colorTheme.isNightUiActive) {
                    com.velvoto.crucio.R.color.story_surface_night
                } else {
                    li.etc.skycommons.R.color.fade_white_90
                }
            )

            // The button colors come from day/night resources, so they follow the context's
            // configuration rather than colorTheme.
            thisRef.binding.button.setColors(
                ContextCompat.getColor(thisRef.requireContext(), R.color.fade_black_100_daynight),
                ContextCompat.getColor(thisRef.requireContext(), R.color.fade_black_10_daynight),
            )
            Unit
        }

        9.toByte() -> {
            val thisRef = target as StoryLikePageFragment
            // Only a RemoveLikedCollectionEvent changes the list, by removing the item for its
            // storyComposite. Every other value, including null, falls through to the empty
            // branch.
            when (val event = p1) {
                is RemoveLikedCollectionEvent -> {
                    thisRef.adapter.removeItem(event.storyComposite)
                }

                else -> {}
            }
            Unit
        }

        10.toByte() -> {
            val thisRef = target as StoryShareActivity
            val p1 = p1 as String
            // The given message is shown first and the activity is then finished; the screen
            // closes whatever the text is.
            ToastUtils.showToast(p1)
            thisRef.finish()
            Unit
        }

        11.toByte() -> {
            val thisRef = target as StoryShareLongBinder
            val binding = p1 as IncludeStoryShareLongBinding

            binding.recyclerView.apply {
                // Nested scrolling is turned off for this list. On the next line, the cast throws
                // if itemAnimator is null or is not a SimpleItemAnimator, and turning off change
                // animations stops item updates from playing a change animation.
                isNestedScrollingEnabled = false
                (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                layoutManager = LinearLayoutManagerFixed(context)
                adapter = thisRef.adapter
            }
            Unit
        }

        12.toByte() -> {
            val thisRef = target as StorySharePanelBinder
            val binding = p1 as IncludeStorySharePanelBinding
            // The codes are not assigned in view order; for example, imageShareView gets 4 and
            // downloadView gets 10. Each code from 0 to 12 is used exactly once, so every tap
            // reaches exactly one branch of the listener.
            binding.imageShareView.setOnClickListener(StorySharePanelClickListener(thisRef, 4))
            binding.imageDownloadView.setOnClickListener(StorySharePanelClickListener(thisRef, 8))
            binding.weiboView.setOnClickListener(StorySharePanelClickListener(thisRef, 9))
            binding.downloadView.setOnClickListener(StorySharePanelClickListener(thisRef, 10))
            binding.linkView.setOnClickListener(StorySharePanelClickListener(thisRef, 11))
            binding.imageLinkView.setOnClickListener(StorySharePanelClickListener(thisRef, 12))
            binding.wechatView.setOnClickListener(StorySharePanelClickListener(thisRef, 0))
            binding.wechatFriendsView.setOnClickListener(StorySharePanelClickListener(thisRef, 1))
            binding.xhsView.setOnClickListener(StorySharePanelClickListener(thisRef, 2))
            binding.douyinView.setOnClickListener(StorySharePanelClickListener(thisRef, 3))
            binding.kuaishouView.setOnClickListener(StorySharePanelClickListener(thisRef, 5))
            binding.qqView.setOnClickListener(StorySharePanelClickListener(thisRef, 6))
            binding.qqSpaceView.setOnClickListener(StorySharePanelClickListener(thisRef, 7))
            Unit
        }

        13.toByte() -> {
            val thisRef = target as StoryShareShortBinder
            val binding = p1 as IncludeStoryShareShortBinding
            // Unlike the long share layout in code 11, this branch leaves nested scrolling at its
            // default.
            binding.recyclerView.apply {
                (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                layoutManager = LinearLayoutManagerFixed(context)
                adapter = thisRef.adapter
            }

            // The content card becomes a white, filled shape with all four corners rounded by 10
            // dp, converted to pixels when the shape is built.
            binding.contentView.background = MaterialShapeDrawable(
                ShapeAppearanceModel.builder().also {
                    it.setAllCornerSizes(DimenUtils.dpToPxFloat(10f))
                }.build()
            ).apply {
                setTint(Color.WHITE)
                setPaintStyle(Paint.Style.FILL)
            }

            // The bottom panel rounds only its two top corners, by 30 dp each, and keeps its
            // bottom corners square, so only its upper edge is curved.
            binding.bottomPanelView.background = MaterialShapeDrawable(
                ShapeAppearanceModel.builder().also {
                    it.setTopLeftCornerSize(DimenUtils.dpToPxFloat(30f))
                    it.setTopRightCornerSize(DimenUtils.dpToPxFloat(30f))
                    it.setBottomRightCornerSize(0f)
                    it.setBottomLeftCornerSize(0f)
                }.build()
            ).apply {
                setTint(Color.WHITE)
                setPaintStyle(Paint.Style.FILL)
            }
            Unit
        }

        14.toByte() -> {
            val thisRef = target as StoryVideoHighlightFragment
            val colorTheme = p1 as ColorTheme

            thisRef.binding.titleView.setTextColor(ContextCompat.getColor(thisRef.requireContext(), R.color.theme_text_60))
            thisRef.binding.headerLayout.setCardColorRes(R.color.fade_black_5_daynight_10)
            thisRef.binding.iconView.refreshStyle()
            thisRef.binding.actionButton.refreshStyle()
            thisRef.binding.tabLayout.setCardColorRes(com.velvoto.crucio.R.color.story_detail_discuss_tab)
            thisRef.binding.stateView.applyTheme()

            // When an adapter is attached, its items are refreshed so rows redraw with the new
            // styles; with no adapter, nothing happens.
            thisRef.binding.recyclerView.adapter?.let {
                RecyclerViewScrollUtils.refreshItems(it)
            }
            Unit
        }

        15.toByte() -> {
            val thisRef = target
            val p1 = p1 as androidx.compose.ui.graphics.GraphicsLayerScope
            // Passes the target and the graphics layer scope to callLibraryLambda, together with
            // the class and lambda names, and returns that call's result.
            callLibraryLambda("androidx.compose.foundation.style.StyleOuterNode", "_get_layerBlockNonNull_\$lambda\$0\$0", thisRef, p1)
        }

        16.toByte() -> {
            val thisRef = target as kotlin.jvm.internal.Ref.LongRef
            val p1 = p1 as String
            // Adds code points, not chars. For example, a string made of one letter and one emoji
            // outside the basic plane has length 3 but adds 2.
            thisRef.element += p1.codePointCount(0, p1.length)
            Unit
        }

        17.toByte() -> {
            val thisRef = target as TagDetailFragment
            val p1 = p1 as String
            // Opens a tag detail page for the given string, passing null as the third argument.
            TagDetailFragment.start(thisRef.requireActivity(), p1, null)
            Unit
        }

        18.toByte() -> {
            val thisRef = target as AlneDexPage2Fragment
            val p1 = p1 as OpSlot2Bean
            val deeplink = p1.deeplink
            // For a link that requires login while no user is signed in, the landing screen opens
            // and the link is not routed. In every other case the URL is parsed and routed.
            if (deeplink.loginRequired && !AuthStore.getInstance().isLoggedIn) {
                LandingActivity.start(thisRef.requireActivity())
            } else {
                DeepLinkRouter.route(thisRef.requireActivity(), Uri.parse(deeplink.url))
            }
            Unit
        }

        19.toByte() -> {
            val thisRef = target as AlneDexViewModel
            val p1 = p1 as OpSlot2Bean
            // Publishes the chosen slot by assigning it to opSlot's value.
            thisRef.opSlot.value = p1
            Unit
        }

        20.toByte() -> {
            val thisRef = target as TagStoryFeedFragment
            val p1 = p1 as OpSlotBean
            if (p1.loginRequired && !AuthStore.getInstance().isLoggedIn) {
                // Unlike code 18, the landing screen is started through the fragment's launcher,
                // and the slot's action is passed along with "redirect_url" so the login flow
                // receives the target action.
                thisRef.launcher.launch(
                    LandingActivity.createIntent(
                        thisRef.requireContext(),
                        "redirect_url",
                        p1.action,
                    )
                )
            } else {
                DeepLinkRouter.route(thisRef.requireActivity(), Uri.parse(p1.action))
            }
            Unit
        }

        21.toByte() -> {
            // Here the target is the builder scope and the argument is the block to apply to it;
            // they are passed on in scope-then-block order.
            val p2 = p1 as kotlin.jvm.functions.Function1<androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope, kotlin.Unit>
            val p1 = target as androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
            callLibraryLambda("androidx.compose.foundation.text.contextmenu.modifier.TextContextMenuModifierKt", "collectTextContextMenuData\$lambda\$0\$0", p1, p2)
        }

        22.toByte() -> {
            // The argument is the layout coordinates; the target is passed first without a cast.
            val p2 = p1 as androidx.compose.ui.layout.LayoutCoordinates
            val p1 = target
            callLibraryLambda("androidx.compose.foundation.text.input.internal.TextFieldCoreModifierNode", "textContextMenuToolbarHandlerNode\$lambda\$0", p1, p2)
        }

        23.toByte() -> {
            val p2 = p1 as androidx.compose.ui.semantics.SemanticsPropertyReceiver
            // The target text is passed together with the semantics receiver it is applied to.
            val p1 = target as CharSequence
            callLibraryLambda("androidx.compose.material3.internal.TextFieldImplKt", "visualTextSemantics\$lambda\$0", p1, p2)
        }

        24.toByte() -> {
            // The argument is cast to a non-null Float, so a null or non-Float value fails before
            // the call.
            val p2 = p1 as Float
            val p1 = target
            callLibraryLambda("androidx.compose.foundation.text.TextFieldScrollKt", "textFieldScrollable\$lambda\$1\$0\$0", p1, p2)
        }

        25.toByte() -> {
            val p2 = p1 as androidx.compose.ui.text.AnnotatedString.Range<androidx.compose.ui.text.LinkAnnotation>
            // The target holds the link styles, and the argument is the link range they are
            // applied to.
            val p1 = target as androidx.compose.ui.text.TextLinkStyles
            callLibraryLambda("androidx.compose.material3.TextKt", "createTextWithLinkStyles\$lambda\$0", p1, p2)
        }

        26.toByte() -> {
            val p2 = p1 as Boolean
            val p1 = target as com.velvoto.crucio.ui.widget.ad.ThirdPartyAdVideoView
            // true lets the player start playing once it is ready; false stops it from playing.
            p1.player.playWhenReady = p2
            Unit
        }

        27.toByte() -> {
            val p2 = p1 as androidx.compose.runtime.DisposableEffectScope
            val p1 = target as androidx.compose.animation.core.Transition<*>
            // Codes 27 and 28 differ only in the target type, Transition or TransitionInstance,
            // and in the lambda they name; both receive a DisposableEffectScope.
            callLibraryLambda("androidx.compose.animation.core.TransitionKt", "rememberTransition\$lambda\$3\$0", p1, p2)
        }

        28.toByte() -> {
            val p2 = p1 as androidx.compose.runtime.DisposableEffectScope
            val p1 = target as androidx.compose.animation.core.TransitionInstance<*>
            callLibraryLambda("androidx.compose.animation.core.TransitionKt", "updateTransition\$lambda\$1\$0", p1, p2)
        }

        else -> {
            // Every code not listed above, including any out-of-range value, ends up here and is
            // run as a TripleSerializer (the class is internal, so it is not cast here).
            val thisRef = target
            // Any argument that is not a ClassSerialDescriptorBuilder fails this cast before
            // callLibraryLambda is reached.
            val it = p1 as ClassSerialDescriptorBuilder
            callLibraryLambda("kotlinx.serialization.internal.TripleSerializer", "descriptor\$lambda\$0", thisRef, it)
        }
    }
}
