/*
 * Packs three captured values and a one-byte tag into one Function1 whose invoke picks one of
 * thirty branches by the tag. The constructors decide which slot gets each argument, so a call
 * site must pair its tag with the argument order that branch reads. Each branch casts the slots
 * and the argument back to concrete types, and a mismatch throws ClassCastException. Some branches
 * run app logic directly: a bound SQL statement, a video-preview toggle, removal of a tracked job,
 * a profile-header bind and ad-icon refreshes. The others pass the slots and the argument to
 * callLibraryLambda with a library class name and a lambda name. All slots are final, so one
 * instance can be invoked many times with the same captured values.
 */
package unnamed

import android.content.Context
import android.view.View
import androidx.compose.animation.AnimatedContentTransitionScopeImpl
import androidx.compose.animation.EnterExitState
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.AnimationScope
import androidx.compose.foundation.BasicTooltipState
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuData
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession
import androidx.compose.material3.BottomAppBarState
import androidx.compose.material3.DragHandleColors
import androidx.compose.material3.DragHandleShapes
import androidx.compose.material3.FloatingToolbarState
import androidx.compose.material3.TooltipState
import androidx.compose.material3.TopAppBarState
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.draganddrop.DragAndDropEvent
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.db.SupportSQLiteDatabase
import com.velvoto.crucio.base.tools.ad.AdViewHelper
import com.velvoto.crucio.database.ai_if.AIIFDao_Impl
import com.velvoto.crucio.databinding.IncludeAiChatSingleProfileHeaderBinding
import com.velvoto.crucio.feature.ai_chat.chat_common.binder.AiChatProfileHeaderBinder
import com.velvoto.crucio.feature.ai_chat.chat_common.viewmodel.AiChatActionViewModel
import com.velvoto.crucio.feature.ai_if.reader.adapter.AIIFHeaderIntroductionViewHolder
import com.velvoto.crucio.feature.comment2.story_dialog.DialogCommentAdGM2ViewHolder
import com.velvoto.crucio.feature.index2.adapter.cell.Index2StorySubscriptionChildAdGMViewHolder
import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogAdChatLandscapeGMViewHolder
import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogAdChatPortraitGMViewHolder
import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogAdTraditionalGMViewHolder
import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogFooterAdGMViewHolder
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Shared single-argument callback; [fieldD] selects which behavior [invoke] runs.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterial3Api::class)
class TaggedCallback : Function1<Any?, Any?> {
    /**
     * The three slots have no fixed meaning; each branch of invoke casts them to its own types, so
     * fieldA under tag 0 is bound text, while under tag 4 it is a profile. fieldD holds the tag,
     * and any value outside 0..28 falls to the else branch.
     */
    @JvmField
    val fieldA: Any?
    @JvmField
    val fieldB: Any?
    @JvmField
    val fieldC: Any?
    @JvmField
    val fieldD: Byte

    /**
     * Stores first in fieldC and second in fieldA, not in argument order. Under tag 0, for
     * example, the caller must pass the SQL text first and the first bound value second.
     */
    constructor(first: Any?, second: Any?, third: Any?, tag: Byte) {
        this.fieldD = tag
        this.fieldC = first
        this.fieldA = second
        this.fieldB = third
    }

    /**
     * Unlike the constructor above, first goes to fieldA and the String goes to fieldC, so the
     * same tag reads different slots depending on which constructor built the object.
     */
    constructor(first: Any?, text: String, third: Any?, tag: Byte) {
        this.fieldD = tag
        this.fieldA = first
        this.fieldC = text
        this.fieldB = third
    }

    /**
     * Fixes the tag at 1, the video-preview branch, so the caller cannot pair these arguments with
     * the wrong tag.
     */
    constructor(holder: AIIFHeaderIntroductionViewHolder, listener: ErrorListener?, text: String) {
        this.fieldD = 1
        this.fieldA = holder
        this.fieldB = listener
        this.fieldC = text
    }

    /**
     * Returns Unit from every app-logic branch and whatever callLibraryLambda returns from every
     * forwarding branch. A wrong argument type surfaces as ClassCastException before any work is
     * done.
     */
    override fun invoke(p1: Any?): Any? {
        // Byte to Int keeps the sign, so a negative tag such as -1 matches no case and runs the
        // else branch.
        when (fieldD.toInt()) {
            // Runs the SQL in fieldC once, binding fieldA as the first parameter and each id in
            // the list fieldB after it.
            0 -> {
                val connection = p1 as SQLiteConnection
                fieldA as String
                fieldB as ArrayList<*>
                fieldC as String

                AIIFDao_Impl.Companion
                // SQLite parameter indexes start at 1. With fieldA = "x" and fieldB = ["a", "b"],
                // "x" binds to index 1, "a" to 2 and "b" to 3, so the statement needs exactly 1 +
                // fieldB.size placeholders.
                var i = 1
                // use closes the prepared statement even if binding or step throws, so a failed
                // call leaves no open statement on the connection.
                connection.prepare(fieldC).use { statement ->
                    statement.bindText(i++, fieldA)
                    fieldB.forEach { id ->
                        statement.bindText(i++, id as String)
                    }
                    // A single step is enough for a write statement. Any rows a query would
                    // produce are not read.
                    statement.step()
                }
                // An empty fieldB still runs the statement, with only index 1 bound.
                return Unit
            }
            // The Boolean argument decides whether the introduction header shows a video preview
            // and whether its content area reacts to taps.
            1 -> {
                (fieldA as AIIFHeaderIntroductionViewHolder).binding.apply {
                    val hasVideo = p1 as Boolean

                    // isVisible maps true to VISIBLE and false to GONE, so a header without video
                    // takes no space for the preview.
                    previewView.isVisible = hasVideo
                    if (hasVideo) {
                        // The listener gets tag 4 plus the error listener and text captured at
                        // construction. Each call with true installs a fresh listener.
                        contentLayout.setOnClickListener(
                            MultiActionClickListener(
                                fieldB as ErrorListener?,
                                fieldC as String,
                                4
                            )
                        )
                    } else {
                        // On Android, setOnClickListener makes a view clickable even when passed
                        // null, so clickable has to be reset afterwards.
                        contentLayout.setOnClickListener(null)
                        // Without this line the content area would keep taking taps and showing
                        // press feedback after the preview is hidden.
                        contentLayout.isClickable = false
                    }
                }
                return Unit
            }
            // Passes the lifecycle owner, a callback and a no-argument function to the named
            // library lambda, with the effect scope as argument.
            2 -> return callLibraryLambda(
                "androidx.compose.material3.internal.AccessibilityServiceStateProvider_androidKt", "ObserveState\$lambda\$2\$0",
                fieldC as LifecycleOwner,
                fieldA as Function1<*, *>,
                fieldB as Function0<*>,
                p1 as DisposableEffectScope
            )
            // Runs when a job tracked in the view model ends and removes it from innerVoiceJobs by
            // its key.
            3 -> {
                val viewModel = fieldA as AiChatActionViewModel
                val key = fieldC as String
                val job = fieldB as Job
                // The two-argument remove drops the entry only while the key still maps to this
                // job. A newer job stored under the same key stays registered.
                viewModel.innerVoiceJobs.remove(key, job)
                return Unit
            }
            // Fills a single-character profile header from the profile in fieldA, comparing its
            // owner with the uuid in fieldC.
            4 -> {
                val profile = fieldA as AiCharacterProfile
                val currentUuid = fieldC as String
                val binder = fieldB as AiChatProfileHeaderBinder
                val binding = p1 as IncludeAiChatSingleProfileHeaderBinding

                binding.nameView.text = profile.name
                // Formats popularity with the "#.##" pattern, so large numbers keep at most two
                // decimals.
                binding.popularityView.text = NumberFormatter.formatLargeNumber(profile.popularity, "#.##")

                // A null or empty action text hides the button instead of showing an empty one.
                val actionText = profile.actionText
                if (!actionText.isNullOrEmpty()) {
                    binding.actionButton.isVisible = true
                    binding.actionButton.setText(actionText)
                    // The click listener captures the profile with tag 27, so taps act on the
                    // profile bound here.
                    binding.actionButton.setOnClickListener(TaggedClickListener(profile, 27))
                } else {
                    binding.actionButton.isVisible = false
                }

                // Only the owner sees the owner-count button; a null count is shown as 0.
                if (currentUuid == profile.ownerUuid) {
                    binding.ownerCountButton.isVisible = true
                    binding.ownerCountButton.setText(
                        NumberFormatter.formatLargeNumber(profile.ownerCount ?: 0L, "#.##")
                    )
                } else {
                    binding.ownerCountButton.isVisible = false
                }

                // The follow button is rebound on every call, so a recycled header never keeps the
                // follow state of an earlier profile.
                binding.followButton.followHelper.bind(profile.uuid, profile.followed)

                // The cover media goes in front of the other media. With cover "c" and media ["a",
                // "b"], the adapter gets ["c", "a", "b"]; a null or empty cover leaves the list as
                // it is.
                var mediaList = profile.mediaList
                val coverMedia = profile.coverMedia
                if (!coverMedia.isNullOrEmpty()) {
                    mediaList = listOf(coverMedia) + mediaList
                }
                // Hides the media area when the list is empty but still submits the list, so the
                // adapter drops any stale items.
                binding.mediaLayout.isVisible = mediaList.isNotEmpty()
                binder.mediaAdapter.submitList(mediaList)

                // The binder's own binding can be null, and then the like controls are skipped
                // while the rest of the header is still filled.
                val headerBinding = binder.binding
                if (headerBinding != null) {
                    // A null liked flag counts as not liked.
                    val liked = profile.liked == true
                    val likeCount = profile.likeCount
                    // A count of 0 or less shows the fixed label instead of a number. For example,
                    // 1500 is passed to CountFormatter, while 0 shows the label.
                    headerBinding.likeButton.setText(
                        if (likeCount > 0L) CountFormatter.format(likeCount) else "\u70b9\u8d5e"
                    )
                    // isActivated drives the button's activated-state drawables, and setLiked
                    // keeps the animation in the same state.
                    headerBinding.likeButton.isActivated = liked
                    headerBinding.likeAnimatedView.setLiked(liked)
                }
                return Unit
            }
            // Forwards the three slots untyped and casts only the argument to DrawScope.
            5 -> return callLibraryLambda(
                "androidx.compose.ui.viewinterop.AndroidViewHolder", "layoutNode\$lambda\$0\$1",
                fieldC,
                fieldA,
                fieldB,
                p1 as DrawScope
            )
            // Forwards a snapshot list, an untyped value and a transition scope, with a
            // DisposableEffectScope argument.
            6 -> return callLibraryLambda(
                "androidx.compose.animation.AnimatedContentKt", "AnimatedContentImpl\$lambda\$13\$0\$8\$0\$0",
                fieldC as SnapshotStateList<*>,
                fieldA,
                fieldB as AnimatedContentTransitionScopeImpl<*>,
                p1 as DisposableEffectScope
            )
            // The two float refs and the top bar state go to the library lambda for each animation
            // frame given as argument.
            7 -> return callLibraryLambda(
                "androidx.compose.material3.AppBarKt", "settleAppBar\$lambda\$0",
                fieldC as Ref.FloatRef,
                fieldA as TopAppBarState,
                fieldB as Ref.FloatRef,
                p1 as AnimationScope<*, *>
            )
            // Same shape as tag 7, but with BottomAppBarState.
            8 -> return callLibraryLambda(
                "androidx.compose.material3.AppBarKt", "settleAppBarBottom\$lambda\$0",
                fieldC as Ref.FloatRef,
                fieldA as BottomAppBarState,
                fieldB as Ref.FloatRef,
                p1 as AnimationScope<*, *>
            )
            // Forwards table name, where clause and bind arguments to a Room delete lambda that
            // runs on the given database.
            9 -> return callLibraryLambda(
                "androidx.room.support.AutoClosingRoomOpenHelper\$AutoClosingSupportSQLiteDatabase", "delete\$lambda\$5",
                fieldC as String,
                fieldA as String,
                fieldB as Array<Any?>,
                p1 as SupportSQLiteDatabase
            )
            // Forwards a callback and two mutable states, with the new TextFieldValue as argument.
            10 -> return callLibraryLambda(
                "androidx.compose.foundation.text.BasicTextFieldKt", "BasicTextField\$lambda\$21\$0",
                fieldC as Function1<*, *>,
                fieldA as MutableState<*>,
                fieldB as MutableState<*>,
                p1 as TextFieldValue
            )
            // Forwards a label, a coroutine scope and the foundation tooltip state to the
            // semantics lambda.
            11 -> return callLibraryLambda(
                "androidx.compose.foundation.BasicTooltipKt", "anchorSemantics\$lambda\$0",
                fieldC as String,
                fieldA as CoroutineScope,
                fieldB as BasicTooltipState,
                p1 as SemanticsPropertyReceiver
            )
            // Forwards a scope, a mutable state and the Material3 tooltip state, with the focus
            // state as argument.
            12 -> return callLibraryLambda(
                "androidx.compose.material3.internal.BasicTooltipKt", "keyboardBehavior\$lambda\$0",
                fieldC as CoroutineScope,
                fieldA as MutableState<*>,
                fieldB as TooltipState,
                p1 as FocusState
            )
            // Same call as tag 11, but with TooltipState and the Material3 internal class.
            13 -> return callLibraryLambda(
                "androidx.compose.material3.internal.BasicTooltipKt", "anchorSemantics\$lambda\$0",
                fieldC as String,
                fieldA as CoroutineScope,
                fieldB as TooltipState,
                p1 as SemanticsPropertyReceiver
            )
            // Forwards an untyped slot, a rounded outline and a brush to the border-drawing
            // lambda.
            14 -> return callLibraryLambda(
                "androidx.compose.material3.ripple.BorderLogic", "createDrawRoundRectBorder\$lambda\$0",
                fieldC,
                fieldA as Outline.Rounded,
                fieldB as Brush,
                p1 as DrawScope
            )
            // Forwards the text value and offset mapping to the default text-field draw lambda.
            15 -> return callLibraryLambda(
                "androidx.compose.foundation.text.CoreTextFieldKt", "defaultTextFieldDraw\$lambda\$0",
                fieldC,
                fieldA as TextFieldValue,
                fieldB as OffsetMapping,
                p1 as DrawScope
            )
            // All three values are nullable Longs, so null passes through every cast here.
            16 -> return callLibraryLambda(
                "androidx.compose.material3.DateRangePickerKt", "VerticalMonthsList\$lambda\$1\$0\$0",
                fieldC as Long?,
                fieldA as Long?,
                fieldB as Function2<*, *, *>,
                p1 as Long?
            )
            // The argument is passed uncast, unlike most forwarding branches.
            17 -> return callLibraryLambda(
                "androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt", "DefaultTextContextMenuDropdown\$lambda\$0\$0",
                fieldC as TextContextMenuData,
                fieldA as Context,
                fieldB as TextContextMenuSession,
                p1
            )
            // Refreshes the ad icons of the chat landscape view holder once a native ad is
            // available; tags 19 to 22 and else repeat these steps for other holders.
            18 -> {
                val viewSize = fieldC as AdViewSize
                val composite = fieldA as GmComposite
                val gmBinder = fieldB as DialogAdChatLandscapeGMViewHolder
                val vhDialogAdLandscapeBinding = gmBinder.binding
                // The cast only checks that the argument is a NativeAdInfo; the steps below read
                // the composite in fieldA.
                p1 as NativeAdInfo

                DialogAdChatLandscapeGMViewHolder.Companion
                // A null mediationManager passes null to updateShowEcpm instead of throwing.
                composite.updateShowEcpm(viewSize.mediationManager?.showEcpm)
                // The shake icon is chosen from the composite's sdkName and adInfo.
                AdViewHelper.showShakeIcon(
                    composite.sdkName,
                    composite.adInfo,
                    vhDialogAdLandscapeBinding.shakeView,
                    true
                )
                // The channel icon comes from the same sdkName, so both icons match the same ad
                // source.
                vhDialogAdLandscapeBinding.channelView.setImageResource(
                    AdViewHelper.getBannerIconRes(
                        composite.sdkName
                    )
                )
                return Unit
            }
            // Same steps as tag 18, for the chat portrait view holder.
            19 -> {
                val viewSize = fieldC as AdViewSize
                val composite = fieldA as GmComposite
                val gmBinder = fieldB as DialogAdChatPortraitGMViewHolder
                val vhDialogAdPortraitBinding = gmBinder.binding
                p1 as NativeAdInfo

                DialogAdChatPortraitGMViewHolder.Companion
                composite.updateShowEcpm(viewSize.mediationManager?.showEcpm)
                AdViewHelper.showShakeIcon(
                    composite.sdkName,
                    composite.adInfo,
                    vhDialogAdPortraitBinding.shakeView,
                    true
                )
                vhDialogAdPortraitBinding.channelView.setImageResource(
                    AdViewHelper.getBannerIconRes(
                        composite.sdkName
                    )
                )
                return Unit
            }
            // Same steps for the traditional dialog holder, whose binding names its views
            // adShakeView and adChannelView.
            20 -> {
                val viewSize = fieldC as AdViewSize
                val composite = fieldA as GmComposite
                val gmBinder = fieldB as DialogAdTraditionalGMViewHolder
                val vhDialogAdTraditionalBinding = gmBinder.binding
                p1 as NativeAdInfo

                DialogAdTraditionalGMViewHolder.Companion
                composite.updateShowEcpm(viewSize.mediationManager?.showEcpm)
                AdViewHelper.showShakeIcon(
                    composite.sdkName,
                    composite.adInfo,
                    vhDialogAdTraditionalBinding.adShakeView,
                    true
                )
                vhDialogAdTraditionalBinding.adChannelView.setImageResource(
                    AdViewHelper.getBannerIconRes(
                        composite.sdkName
                    )
                )
                return Unit
            }
            // Same steps for the comment dialog holder.
            21 -> {
                val viewSize = fieldC as AdViewSize
                val composite = fieldA as GmComposite
                val gmBinder = fieldB as DialogCommentAdGM2ViewHolder
                val vhDialogFeedAdBinding = gmBinder.binding
                p1 as NativeAdInfo

                DialogCommentAdGM2ViewHolder.Companion
                composite.updateShowEcpm(viewSize.mediationManager?.showEcpm)
                AdViewHelper.showShakeIcon(
                    composite.sdkName,
                    composite.adInfo,
                    vhDialogFeedAdBinding.shakeView,
                    true
                )
                vhDialogFeedAdBinding.channelView.setImageResource(
                    AdViewHelper.getBannerIconRes(
                        composite.sdkName
                    )
                )
                return Unit
            }
            // Same steps for the dialog footer holder, using its adShakeView and adChannelView.
            22 -> {
                val viewSize = fieldC as AdViewSize
                val composite = fieldA as GmComposite
                val gmBinder = fieldB as DialogFooterAdGMViewHolder
                val vhDialogAdFooterBinding = gmBinder.binding
                p1 as NativeAdInfo

                DialogFooterAdGMViewHolder.Companion
                composite.updateShowEcpm(viewSize.mediationManager?.showEcpm)
                AdViewHelper.showShakeIcon(
                    composite.sdkName,
                    composite.adInfo,
                    vhDialogAdFooterBinding.adShakeView,
                    true
                )
                vhDialogAdFooterBinding.adChannelView.setImageResource(
                    AdViewHelper.getBannerIconRes(
                        composite.sdkName
                    )
                )
                return Unit
            }
            // Forwards the drag event, an untyped slot and a Boolean ref; the argument is passed
            // uncast.
            23 -> return callLibraryLambda(
                "androidx.compose.ui.draganddrop.DragAndDropNode", "acceptDragAndDropTransfer\$lambda\$0",
                fieldC as DragAndDropEvent,
                fieldA,
                fieldB as Ref.BooleanRef,
                p1
            )
            // Forwards drag-handle shapes and two states, with a GraphicsLayerScope as argument.
            24 -> return callLibraryLambda(
                "androidx.compose.material3.DragHandleKt", "VerticalDragHandle\$lambda\$7\$0",
                fieldC as DragHandleShapes,
                fieldA as State<*>,
                fieldB as MutableState<*>,
                p1 as GraphicsLayerScope
            )
            // Forwards drag-handle colors and two states, with a DrawScope as argument.
            25 -> return callLibraryLambda(
                "androidx.compose.material3.DragHandleKt", "VerticalDragHandle\$lambda\$9\$0",
                fieldC as DragHandleColors,
                fieldA as State<*>,
                fieldB as MutableState<*>,
                p1 as DrawScope
            )
            // Forwards a nullable transform origin with the enter and exit transitions, keyed by
            // the EnterExitState argument.
            26 -> return callLibraryLambda(
                "androidx.compose.animation.EnterExitTransitionKt", "createGraphicsLayerBlock\$lambda\$2\$0\$5",
                fieldC as TransformOrigin?,
                fieldA as EnterTransition,
                fieldB as ExitTransition,
                p1 as EnterExitState
            )
            // Same shape as tags 7 and 8, but with FloatingToolbarState.
            27 -> return callLibraryLambda(
                "androidx.compose.material3.FloatingToolbarKt", "settleFloatingToolbar\$lambda\$0",
                fieldC as Ref.FloatRef,
                fieldA as FloatingToolbarState,
                fieldB as Ref.FloatRef,
                p1 as AnimationScope<*, *>
            )
            // Only fieldB is cast, to a function; both other slots and the argument pass through
            // untyped.
            28 -> return callLibraryLambda(
                "androidx.compose.ui.focus.FocusOwnerImpl", "focusSearch_ULY8qGw\$lambda\$1",
                fieldC,
                fieldA,
                fieldB as Function1<*, *>,
                p1
            )
            else -> {
                // Every tag outside 0..28 lands here and refreshes the story-subscription child ad
                // holder, so a wrong tag fails on these casts.
                val viewSize = fieldC as AdViewSize
                val composite = fieldA as GmComposite
                val gmBinder = fieldB as Index2StorySubscriptionChildAdGMViewHolder
                val vhStorySubscriptionChildGmAdBinding = gmBinder.binding
                p1 as NativeAdInfo

                // Unlike tags 18 to 22, no companion is referenced before this update.
                composite.updateShowEcpm(viewSize.mediationManager?.showEcpm)
                AdViewHelper.showShakeIcon(
                    composite.sdkName,
                    composite.adInfo,
                    vhStorySubscriptionChildGmAdBinding.adShakeView,
                    true
                )
                vhStorySubscriptionChildGmAdBinding.adChannelView.setImageResource(
                    AdViewHelper.getBannerIconRes(
                        composite.sdkName
                    )
                )
                return Unit
            }
        }
    }
}
