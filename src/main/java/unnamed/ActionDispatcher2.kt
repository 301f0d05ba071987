/*
 * Acts as a one-argument function whose behavior is chosen by a byte kind fixed at construction,
 * so one class can serve as many different callbacks that each capture three values. invoke
 * switches on kind. Several kinds bind native ad results into a view holder's icon and logo, and
 * others fill view bindings for role cards, chapter lists, comment bottom bars and share cards.
 * One kind builds lazy list content, and the rest pass the captured values and the argument on to
 * callLibraryLambda with a class and member name. The casts in each branch fix which type every
 * slot must hold for that kind. A mismatch throws ClassCastException when invoke runs, not when
 * the object is built.
 */
package unnamed

import android.view.View
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.TextFieldDelegate
import androidx.compose.material3.SearchBarState
import androidx.compose.material3.SliderState
import androidx.compose.material3.SwipeToDismissBoxState
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.input.EditProcessor
import androidx.compose.ui.unit.Density
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.base.tools.ad.AdViewHelper
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.IncludeRoleDetailCardBinding
import com.velvoto.crucio.databinding.IncludeStory3DetailAboutChapterBinding
import com.velvoto.crucio.databinding.IncludeStory3DialogueCommentBottomBarBinding
import com.velvoto.crucio.databinding.IncludeStoryDetail3AboutChapterBinding
import com.velvoto.crucio.databinding.IncludeStoryDialogCommentBottomBarBinding
import com.velvoto.crucio.databinding.IncludeStoryShareShortBinding
import com.velvoto.crucio.feature.index2.adapter.cell.Index2StoryWaterfallAdGMViewHolder
import com.velvoto.crucio.feature.moment.adapter.notify.viewholder.NotifyMomentAdGMViewHolder
import com.velvoto.crucio.feature.moment.adapter.tags.viewholder.AlneDexAdGM2ViewHolder
import com.velvoto.crucio.feature.role.detail.binder.RoleDetailContentCardBinder
import com.velvoto.crucio.feature.story.share.image.components.StoryShareShortBinder
import com.velvoto.crucio.feature.story.storydetail.about.binder.StoryDetailAboutChapterBinder
import com.velvoto.crucio.feature.story3.detail.about.binder.Story3DetailAboutChapterBinder
import com.velvoto.crucio.feature.story3.dialogue_comment.render.Story3DialogueCommentAdGmViewHolder
import com.velvoto.crucio.feature.story3.reader.adapter.Story3SegmentDialogueAdLandscapeViewHolder
import com.velvoto.crucio.feature.story3.reader.adapter.Story3SegmentDialogueAdPortraitViewHolder
import com.velvoto.crucio.feature.story3.reader.adapter.Story3SegmentDialogueAdTraditionalViewHolder
import com.velvoto.crucio.feature.story3.reader.adapter.Story3SegmentFooterAdViewHolder
import kotlin.jvm.internal.Ref
import kotlin.math.max

/**
 * Single-argument callback whose body is selected by [kind]; the three captured values are
 * held in [firstArg], [secondArg] and [thirdArg].
 */
class ActionDispatcher2 : Function1<Any?, Any?> {
    /**
     * Set once in a constructor and read on every invoke. Values 0 through 28 have their own
     * branch, and every other byte, negatives included, falls through to the else branch, which
     * delegates to the TextFieldDelegate companion member.
     */
    val kind: Byte
    /**
     * Captured values whose meaning and expected type depend only on kind, as the casts in invoke
     * show; nothing here checks them up front.
     */
    val firstArg: Any?
    val secondArg: Any?
    val thirdArg: Any?

    constructor(composite: GmComposite, ad: AdViewSize, holder: RecyclerView.ViewHolder, kind: Byte) {
        // The ad goes into firstArg and the composite into secondArg, the reverse of the parameter
        // order. This matches the ad branches, which read firstArg as AdViewSize and secondArg as
        // GmComposite.
        this.kind = kind
        secondArg = composite
        firstArg = ad
        thirdArg = holder
    }

    /**
     * Stores the values in the order given, so the caller must already place each value in the
     * slot that the chosen kind casts it from.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Byte) {
        this.kind = kind
        firstArg = first
        secondArg = second
        thirdArg = third
    }

    /**
     * Branches that work on views directly return Unit. The delegating branches return whatever
     * callLibraryLambda gives back, so callers can only rely on the return value for those kinds.
     */
    override fun invoke(arg: Any?): Any? {
        when (kind.toInt()) {
            0 -> {
                // Kinds 0, 7, 17, 19, 20, 21, 22 and 28 run this same body. They differ only in
                // the view holder class cast from thirdArg, whose binding must expose adIconView
                // and adLogoView.
                val adViewSize = firstArg as AdViewSize
                val composite = secondArg as GmComposite
                val binding = (thirdArg as Index2StoryWaterfallAdGMViewHolder).binding
                val nativeAd = arg as NativeAdInfo
                // When the ad size has no mediation manager, the safe call passes null to
                // updateShowEcpm rather than skipping the update.
                composite.updateShowEcpm(adViewSize.getMediationManager()?.getShowEcpm())
                val adCode = composite.sdkName
                val payload = composite.adInfo
                val icon: SimpleDraweeView = binding.adIconView
                // Both the shake icon and the logo resource are chosen from the composite's
                // sdkName, so one composite always gives a matching icon and logo. Every ad branch
                // passes true as the last flag here.
                AdViewHelper.showShakeIcon(adCode, payload, icon, true)
                binding.adLogoView.setImageResource(AdViewHelper.getBannerIconRes(composite.sdkName))
                return Unit
            }
            // Delegates with the draw modifier node, a block and the draw scope. firstArg is
            // passed without a cast.
            1 -> return callLibraryLambda("androidx.compose.ui.node.LayoutNodeDrawScope", "record_JVtK1S4\$lambda\$0", firstArg, secondArg as DrawModifierNode, thirdArg as Function1<*, *>, arg as DrawScope)
            // Only the IntRef and the Int argument are type-checked. The first two captured values
            // go through uncast.
            2 -> return callLibraryLambda("androidx.compose.foundation.lazy.layout.LegacyCacheWindowLogic", "scheduleNextItemIfNeeded\$lambda\$1", firstArg, secondArg, thirdArg as Ref.IntRef, arg as Int)
            // Kinds 3, 4 and 5 each take a LifecycleOwner plus a DisposableEffectScope argument.
            // They differ in the member named and in the type of the second and third captured
            // values.
            3 -> return callLibraryLambda("androidx.lifecycle.compose.LifecycleEffectKt", "LifecycleEventEffect\$lambda\$1\$0", firstArg as LifecycleOwner, secondArg as Lifecycle.Event, thirdArg as State<*>, arg as DisposableEffectScope)
            4 -> return callLibraryLambda("androidx.lifecycle.compose.LifecycleEffectKt", "LifecycleStartEffectImpl\$lambda\$0\$0", firstArg as LifecycleOwner, secondArg as LifecycleStartStopEffectScope, thirdArg as Function1<*, *>, arg as DisposableEffectScope)
            5 -> return callLibraryLambda("androidx.lifecycle.compose.LifecycleEffectKt", "LifecycleResumeEffectImpl\$lambda\$0\$0", firstArg as LifecycleOwner, secondArg as LifecycleResumePauseEffectScope, thirdArg as Function1<*, *>, arg as DisposableEffectScope)
            // Passes density, shape and a State read inside a graphics layer block. The argument
            // must be a GraphicsLayerScope.
            6 -> return callLibraryLambda("androidx.compose.material3.ListItemKt", "InteractiveListItem\$lambda\$23\$1\$0", firstArg as Density, secondArg as Shape, thirdArg as State<*>, arg as GraphicsLayerScope)
            // Same steps as kind 0, applied to the moment notification ad holder's binding.
            7 -> {
                val adViewSize = firstArg as AdViewSize
                val composite = secondArg as GmComposite
                val binding = (thirdArg as NotifyMomentAdGMViewHolder).binding
                val nativeAd = arg as NativeAdInfo
                composite.updateShowEcpm(adViewSize.getMediationManager()?.getShowEcpm())
                val adCode = composite.sdkName
                val payload = composite.adInfo
                val icon: SimpleDraweeView = binding.adIconView
                AdViewHelper.showShakeIcon(adCode, payload, icon, true)
                binding.adLogoView.setImageResource(AdViewHelper.getBannerIconRes(composite.sdkName))
                return Unit
            }
            // The first captured value must be a Function0. The padding and horizontal alignment
            // are passed through with a ContentDrawScope argument.
            8 -> return callLibraryLambda("androidx.compose.material3.OutlinedTextFieldKt", "outlineCutout\$lambda\$0", firstArg as Function0<*>, secondArg as PaddingValues, thirdArg as Alignment.Horizontal, arg as ContentDrawScope)
            // secondArg is the only value passed uncast. The others must be a MeasureScope, a
            // Placeable and a PlacementScope.
            9 -> return callLibraryLambda("androidx.compose.animation.RenderInTransitionOverlayNode", "measure_3p2s80s\$lambda\$0\$0", 
                firstArg as MeasureScope,
                secondArg,
                thirdArg as Placeable,
                arg as Placeable.PlacementScope
            )

            10 -> {
                // Binds a role detail card. Items are pushed to both adapters first, then the
                // barrage scrolling starts, then the card list optionally scrolls to a target.
                val model = firstArg as RoleDetailModel
                val binder = secondArg as RoleDetailContentCardBinder
                val targetUuid = thirdArg as String?
                val binding = arg as IncludeRoleDetailCardBinding
                val roleCards: List<RoleCardBean> = model.roleCards
                val tags = model.tags
                // The indicator is shown (0, VISIBLE) only when there are two or more cards, and
                // is GONE (8) for zero or one.
                binding.cardIndicatorLayout.setVisibility(if (roleCards.size > 1) 0 else 8)
                binder.cardAdapter.setItems(roleCards)
                // The tags run in the barrage row, as on the no-card layout.
                binding.rvBarrage.setVisibility(if (tags.isNotEmpty()) 0 else 8)
                binder.barrageAdapter.setItems(tags)
                // The adapters get their items before the barrage ticker starts, so it sees the
                // new tags.
                binder.startBarrageAutoScroll()
                // A null or empty target skips scrolling entirely. Otherwise the first card with a
                // matching uuid wins. With no match, idx stays -1 and max(0, -1) gives 0, so an
                // unknown uuid scrolls to the first card.
                if (!targetUuid.isNullOrEmpty()) {
                    var idx = -1
                    for ((j, roleCard) in roleCards.withIndex()) {
                        if (roleCard.uuid == targetUuid) {
                            idx = j
                            break
                        }
                    }
                    val target = max(0, idx)
                    binding.cardRecyclerView.scrollToPosition(target)
                }
                return Unit
            }
            11 -> return callLibraryLambda("androidx.compose.material3.SearchBarDefaults", "InputField\$lambda\$5\$0", firstArg as String, secondArg as SearchBarState, thirdArg as String, arg as SemanticsPropertyReceiver)
            12 -> return callLibraryLambda("androidx.compose.foundation.text.selection.SelectionGesturesKt", "mouseSelection\$lambda\$2", 
                firstArg,
                secondArg,
                thirdArg as Ref.BooleanRef,
                arg as PointerInputChange
            )

            13 -> return callLibraryLambda("androidx.compose.animation.SharedBoundsNode", "drawContentWithOptionalDebug\$lambda\$0", firstArg as ContentDrawScope, secondArg as Rect, thirdArg, arg as DrawScope)
            14 -> return callLibraryLambda("androidx.compose.animation.SharedTransitionScope", "skipToLookaheadPosition\$lambda\$3\$0\$0", firstArg as Function0<*>, secondArg as Placeable, thirdArg as SharedTransitionScope, arg as Placeable.PlacementScope)
            15 -> return callLibraryLambda("androidx.compose.material3.SliderKt", "sliderSemantics\$lambda\$0\$0", firstArg as SliderState, secondArg as Function1<*, *>, thirdArg as Function0<*>, arg as Float)
            16 -> {
                // Binds a story3 chapter list. Each chapter is paired with a selected flag, and
                // the list is submitted together with a runnable built from the target position.
                val chapters = firstArg as List<Story3ChapterModel>
                val binder = secondArg as Story3DetailAboutChapterBinder
                val targetUuid = thirdArg as String?
                val binding = arg as IncludeStory3DetailAboutChapterBinding
                // Every chapter whose story uuid equals targetUuid gets a true flag. Each other
                // chapter gets false.
                val items = chapters.map { chapter ->
                    Story3DetailChapterItem(chapter, chapter.story.uuid == targetUuid)
                }
                // indexOfFirst returns -1 when no chapter matches. That value is handed to the
                // runnable unchanged, with no clamping here.
                val index = chapters.indexOfFirst { it.story.uuid == targetUuid }
                binder.adapter.submitList(items, ChapterListScrollRunnable(index, binding))
                return Unit
            }
            // Same steps as kind 0, applied to the story3 dialogue comment ad holder's binding.
            17 -> {
                val adViewSize = firstArg as AdViewSize
                val composite = secondArg as GmComposite
                val binding = (thirdArg as Story3DialogueCommentAdGmViewHolder).binding
                val nativeAd = arg as NativeAdInfo
                composite.updateShowEcpm(adViewSize.getMediationManager()?.getShowEcpm())
                val adCode = composite.sdkName
                val payload = composite.adInfo
                val icon: SimpleDraweeView = binding.adIconView
                AdViewHelper.showShakeIcon(adCode, payload, icon, true)
                binding.adLogoView.setImageResource(AdViewHelper.getBannerIconRes(composite.sdkName))
                return Unit
            }
            18 -> {
                val targetTab = firstArg as String?
                val comment = secondArg as CommentItemData?
                val message = thirdArg as ChatMessage?
                val binding = arg as IncludeStory3DialogueCommentBottomBarBinding
                // Only the exact strings comment and audio select a bar. Any other tab value,
                // including null, leaves both bars GONE.
                val commentTab = targetTab == "comment"
                val audioTab = targetTab == "audio"
                val story = comment?.story
                // Each arrayOf holds a single type, so each check is a plain equality test. A null
                // comment or a comment with no story makes all three flags false.
                val showHighlight = story != null && story.type in arrayOf("text")
                val showLong = story != null && story.type in arrayOf("long_text")
                val showShort = story != null && story.type in arrayOf("short_text")
                val isTextMessage = message is ChatMessage.Text
                binding.commentBar.setVisibility(if (commentTab) 0 else 8)
                binding.audioBar.setVisibility(if (audioTab) 0 else 8)
                // Example: on the comment tab, a long_text or short_text story hides the tool
                // view, while a text story or no story at all shows it.
                binding.commentToolView.setVisibility(if (commentTab && !showLong && !showShort) 0 else 8)
                // The highlight view needs all four at once: the comment tab, a text story, a
                // ChatMessage.Text message, and story_highlight_creating in the API constants'
                // features.
                binding.highlightView.setVisibility(if (commentTab && showHighlight && isTextMessage && ApiConstantsHolder.getConstants().features.contains("story_highlight_creating")) 0 else 8)
                return Unit
            }
            19 -> {
                val composite = secondArg as GmComposite
                val adViewSize = firstArg as AdViewSize
                // Same steps as kind 0 for the landscape dialogue ad holder. This branch reaches
                // the views through holder.binding each time.
                val holder = thirdArg as Story3SegmentDialogueAdLandscapeViewHolder
                val nativeAd = arg as NativeAdInfo
                composite.updateShowEcpm(adViewSize.getMediationManager()?.getShowEcpm())
                val adCode = composite.sdkName
                val payload = composite.adInfo
                val icon: SimpleDraweeView = holder.binding.adIconView
                AdViewHelper.showShakeIcon(adCode, payload, icon, true)
                holder.binding.adLogoView.setImageResource(AdViewHelper.getBannerIconRes(composite.sdkName))
                return Unit
            }
            20 -> {
                val composite = secondArg as GmComposite
                val adViewSize = firstArg as AdViewSize
                // Same steps as kind 0 for the portrait dialogue ad holder.
                val binding = (thirdArg as Story3SegmentDialogueAdPortraitViewHolder).binding
                val nativeAd = arg as NativeAdInfo
                composite.updateShowEcpm(adViewSize.getMediationManager()?.getShowEcpm())
                val adCode = composite.sdkName
                val payload = composite.adInfo
                val icon: SimpleDraweeView = binding.adIconView
                AdViewHelper.showShakeIcon(adCode, payload, icon, true)
                binding.adLogoView.setImageResource(AdViewHelper.getBannerIconRes(composite.sdkName))
                return Unit
            }
            21 -> {
                val composite = secondArg as GmComposite
                val adViewSize = firstArg as AdViewSize
                // Same steps as kind 0 for the traditional dialogue ad holder, reading its views
                // through holder.binding.
                val holder = thirdArg as Story3SegmentDialogueAdTraditionalViewHolder
                val nativeAd = arg as NativeAdInfo
                composite.updateShowEcpm(adViewSize.getMediationManager()?.getShowEcpm())
                val adCode = composite.sdkName
                val payload = composite.adInfo
                val icon: SimpleDraweeView = holder.binding.adIconView
                AdViewHelper.showShakeIcon(adCode, payload, icon, true)
                holder.binding.adLogoView.setImageResource(AdViewHelper.getBannerIconRes(composite.sdkName))
                return Unit
            }
            22 -> {
                val composite = secondArg as GmComposite
                val adViewSize = firstArg as AdViewSize
                // Same steps as kind 0 for the segment footer ad holder.
                val binding = (thirdArg as Story3SegmentFooterAdViewHolder).binding
                val nativeAd = arg as NativeAdInfo
                composite.updateShowEcpm(adViewSize.getMediationManager()?.getShowEcpm())
                val adCode = composite.sdkName
                val payload = composite.adInfo
                val icon: SimpleDraweeView = binding.adIconView
                AdViewHelper.showShakeIcon(adCode, payload, icon, true)
                binding.adLogoView.setImageResource(AdViewHelper.getBannerIconRes(composite.sdkName))
                return Unit
            }
            23 -> {
                val story = firstArg as StoryComposite
                val binder = secondArg as StoryDetailAboutChapterBinder
                val chapters = thirdArg as List<Nothing>?
                val binding = arg as IncludeStoryDetail3AboutChapterBinding
                val isSpecialStory = story.isSpecialStory()
                // A special story only hides the root view. The state text, the chapter adapter
                // and the scroll position are all left as they were.
                if (isSpecialStory) {
                    binding.rootView.setVisibility(View.GONE)
                } else {
                    binding.rootView.setVisibility(View.VISIBLE)
                    // Joins a state label and a count string with a middle dot. toBeContinued
                    // picks both the label and the count format, and storyCount fills the format.
                    binding.stateView.setText(
                        buildString {
                            append(
                                App.getContext().getString(
                                    if (story.collection.toBeContinued) {
                                        R.string.collection_state_to_be_continued
                                    } else {
                                        R.string.collection_state_completed
                                    }
                                )
                            )
                            append("·")
                            append(
                                App.getContext().getString(
                                    if (story.collection.toBeContinued) {
                                        R.string.story_collection_count_to_be_continued_format
                                    } else {
                                        R.string.story_collection_count_completed_format
                                    },
                                    story.collection.storyCount
                                )
                            )
                        }
                    )
                    val chapterAdapter = binder.chapterAdapter
                    // The adapter's story and items are replaced while holding the adapter's
                    // monitor. Any other block synchronized on the same adapter therefore sees
                    // either the old state or the new one.
                    synchronized(chapterAdapter) {
                        chapterAdapter.story = story
                        chapterAdapter.items.clear()
                        // Chapters are added, and the adapter notified, only when the list is
                        // non-null and non-empty.
                        if (!(chapters == null || chapters.isEmpty())) {
                            chapterAdapter.items.addAll(chapters)
                            chapterAdapter.notifyDataSetChanged()
                        }
                    }
                    val order = story.story.index
                    // Example: with itemWidth 200 and index 3, this calls
                    // scrollToPositionWithOffset(3, -100), putting item 3's start edge 100 pixels
                    // before the list's start. Index 0 uses offset 0, so the first item sits
                    // flush.
                    val halfOffset = if (order != 0) -binder.itemWidth / 2 else 0
                    // If the list uses any layout manager other than LinearLayoutManager, the safe
                    // cast yields null and no scroll happens.
                    val mLayoutManager = (binding.recyclerView.getLayoutManager() as? LinearLayoutManager)
                    mLayoutManager?.scrollToPositionWithOffset(order, halfOffset)
                }
                return Unit
            }
            24 -> {
                val targetTab = firstArg as String?
                val story = secondArg as StoryComposite
                val dialogComposite = thirdArg as DialogComposite
                val binding = arg as IncludeStoryDialogCommentBottomBarBinding
                // As in kind 18, only the exact strings comment and audio select a bar.
                val commentTab = targetTab == "comment"
                val audioTab = targetTab == "audio"
                val playing = story.isPlaying()
                // A null dialog makes textType false, which keeps the highlight view GONE.
                val textType = dialogComposite.dialog?.type == "text"
                binding.commentBar.setVisibility(if (commentTab) 0 else 8)
                binding.audioBar.setVisibility(if (audioTab) 0 else 8)
                // The tool view shows only on the comment tab, for a story that is neither locked
                // nor special.
                binding.commentToolView.setVisibility(if (commentTab && !story.isLocked() && !story.isSpecialStory()) 0 else 8)
                // The highlight view needs the comment tab, a playing story, a text dialog and the
                // story_highlight_creating feature, all together.
                binding.highlightView.setVisibility(if (commentTab && playing && textType && ApiConstantsHolder.getConstants().features.contains("story_highlight_creating")) 0 else 8)
                return Unit
            }
            25 -> {
                val binder = firstArg as StoryShareShortBinder
                val shareItems = secondArg as List<*>
                val story = thirdArg as StoryComposite
                val binding = arg as IncludeStoryShareShortBinding
                // The root is set VISIBLE on every bind, whatever its earlier state.
                binding.rootView.setVisibility(View.VISIBLE)
                binder.adapter.setItems(shareItems)
                // The cover URI is built by ApiUrl.buildUri from the binder's coverWidth and the
                // collection's coverUuid.
                binding.coverView.setImageURI(ApiUrl.buildUri(binder.coverWidth, story.collection.coverUuid))
                binding.titleView.setText(story.collection.name)
                // Avatars come from the story's writers, while the author line uses the text from
                // authorNames.
                binding.avatarListLayout.bindAvatars(story.writers)
                binding.authorView.setText(story.authorNames())
                return Unit
            }
            26 -> {
                val density = firstArg as Density
                val firstCallback = secondArg as Function1<*, *>
                val secondCallback = thirdArg as Function1<*, *>
                // The library's Saver restore lambda takes the captured density and callbacks
                // first and the restored swipe value last.
                return callLibraryLambda("androidx.compose.material3.SwipeToDismissBoxState\$Companion", "Saver\$lambda\$1", density, firstCallback, secondCallback, arg as SwipeToDismissBoxValue)
            }
            // Builds the lazy list content: a header item, one row per element of items, and a
            // trailing item keyed WindowInsetsBottomHeight.
            27 -> {
                val items = firstArg as List<*>
                val firstCallback = secondArg as Function1<*, *>
                val secondCallback = thirdArg as Function1<*, *>
                val scope = arg as LazyListScope
                // The header has a null key and comes first. The row indexes passed to rowContent
                // still start at 0 for items[0], because the items call counts its own indexes.
                scope.item(key = null, contentType = null) { ComposableLambdaHolder.lambda5(this, currentComposer, 0) }
                // Created once per invoke and shared by every row. It captures the list and both
                // callbacks, which must be Function1 values.
                val rowContent = composableLambdaInstance(-198296174, true, PagerItemLambda(items, firstCallback, secondCallback, 2.toByte()))
                // The second function supplies each row's key and the third its content type. Lazy
                // list keys must be unique, so row keys may not repeat or equal
                // WindowInsetsBottomHeight.
                scope.items(items.size, ListBindAction(items, 5.toByte()) as (Int) -> Any, ByteSwitchFunction(23.toByte())) { index -> rowContent(this, index, currentComposer, 0) }
                // The trailing item is added after the rows, so it always ends the list.
                scope.item(key = "WindowInsetsBottomHeight", contentType = null) { ComposableLambdaHolder.lambda6(this, currentComposer, 0) }
                return Unit
            }
            28 -> {
                // Same steps as kind 0, applied to the AlneDexAdGM2ViewHolder binding.
                val adViewSize = firstArg as AdViewSize
                val composite = secondArg as GmComposite
                val binding = (thirdArg as AlneDexAdGM2ViewHolder).binding
                val nativeAd = arg as NativeAdInfo
                composite.updateShowEcpm(adViewSize.getMediationManager()?.getShowEcpm())
                val adCode = composite.sdkName
                val payload = composite.adInfo
                val icon: SimpleDraweeView = binding.adIconView
                AdViewHelper.showShakeIcon(adCode, payload, icon, true)
                binding.adLogoView.setImageResource(AdViewHelper.getBannerIconRes(composite.sdkName))
                return Unit
            }
            else -> return callLibraryLambda("androidx.compose.foundation.text.TextFieldDelegate\$Companion", "restartInput\$lambda\$0", firstArg as EditProcessor, secondArg as Function1<*, *>, thirdArg as Ref.ObjectRef<*>, arg as List<*>)
        }
    }
}
