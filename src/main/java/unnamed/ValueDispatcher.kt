/*
 * Routes a single value to one of 30 behaviours chosen by the kind byte fixed at construction,
 * with target as the receiver and invoke's argument cast to the type the chosen branch needs. Many
 * branches pass a class name, a method name, the target and the cast value to callLibraryLambda
 * and return its result. The rest act directly on app screens and views and return Unit:
 * leaderboard header margins, loading animators, loop auto-scroll, message-detail insets and bar
 * wiring, the moment-detail section title and toolbar, story picking and tag removal. A target or
 * value of the wrong type, or a null where a cast needs a non-null type, makes the cast throw.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.collection.MutableObjectList
import androidx.collection.ObjectList
import androidx.collection.OrderedScatterSet
import androidx.compose.foundation.lazy.LazyListPrefetchStrategy
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridPrefetchStrategy
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.material3.DrawerState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.spatial.RelativeLayoutBounds
import androidx.compose.ui.unit.Density
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.navigationevent.NavigationEventTransitionState
import androidx.navigationevent.compose.NavigationEventState
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeMessageDetailToolbarBinding
import com.velvoto.crucio.databinding.IncludeMomentDetailToolbarBinding
import com.velvoto.crucio.databinding.IncludeNotifyMessageSendbarBinding
import com.velvoto.crucio.feature.discovery.leaderboard.LeaderBoardPageFragment
import com.velvoto.crucio.feature.message.detail2.MessageDetail2Activity
import com.velvoto.crucio.feature.message.detail2.binder.MessageDetail2SendbarBinder
import com.velvoto.crucio.feature.message.detail2.binder.MessageDetail2ToolbarBinder
import com.velvoto.crucio.feature.moment.detail2.MomentDetailFragment
import com.velvoto.crucio.feature.moment.detail2.binder.MomentDetailToolbarBinder
import com.velvoto.crucio.feature.moment.publish.editor.adapter.tag.MomentEditorTagAdapter
import com.velvoto.crucio.feature.moment.publish.story.page.MomentEditorStoryPageFragment
import com.velvoto.theme.loading.LoadingView
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import li.etc.skywidget.LoadingView2
import li.etc.skywidget.looprecyclerview.LoopRecyclerView
import density.DensityUtils
import li.etc.skywidget.looprecyclerview.LoopRecyclerView2
import kotlin.math.abs
import app.media2.AppConfigManager
import app.storage.AppStorage
import com.velvoto.crucio.ui.media.audio.AudioRecordPopupHost

/**
 * Single-argument callback whose behaviour is selected by [kind].
 */
@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
class ValueDispatcher(
    @JvmField val target: Any?,
    @JvmField val kind: Byte,
) : (Any?) -> Any? {
    /**
     * The when is used as an expression, so each branch's last value is the result: whatever
     * callLibraryLambda returns for the delegating kinds, and Unit for the app-side ones. Any kind
     * above 28, and any negative byte, falls to the else branch.
     */
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0.toByte() -> {
                // The delegating kinds differ only in the class and method names handed over and
                // in the types that target and value are cast to. Where no cast appears, as with
                // the target here, the object is passed through as it is.
                callLibraryLambda(
                    "androidx.compose.ui.layout.LayoutBoundsNode", "rectChanged\$lambda\$0",
                    target,
                    value as RelativeLayoutBounds
                )
            }

            1.toByte() -> {
                callLibraryLambda(
                    "androidx.compose.foundation.lazy.grid.LazyGridState", "scrollableState\$lambda\$0",
                    target as LazyGridState,
                    value as Float
                )
            }

            // Here the target is cast to a prefetch strategy and the value to a list, unlike kind
            // 1, which casts the target to the grid state itself and passes a Float.
            2.toByte() -> {
                callLibraryLambda(
                    "androidx.compose.foundation.lazy.grid.LazyGridState\$Companion", "saver\$lambda\$1",
                    target as LazyGridPrefetchStrategy,
                    value as List<*>
                )
            }

            3.toByte() -> {
                callLibraryLambda(
                    "androidx.compose.foundation.lazy.LazyListMeasureKt", "measureLazyList_XKudsHE\$lambda\$7",
                    target,
                    value as Int
                )
            }

            4.toByte() -> {
                callLibraryLambda(
                    "androidx.compose.foundation.lazy.LazyListState", "scrollableState\$lambda\$0",
                    target as LazyListState,
                    value as Float
                )
            }

            5.toByte() -> {
                callLibraryLambda(
                    "androidx.compose.foundation.lazy.LazyListState\$Companion", "saver\$lambda\$1",
                    target as LazyListPrefetchStrategy,
                    value as List<*>
                )
            }

            // Kind 6 pairs a StaggeredGridItemSpan target with an Int value.
            6.toByte() -> {
                callLibraryLambda(
                    "androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridIntervalContent", "item\$lambda\$2\$0",
                    target as StaggeredGridItemSpan,
                    value as Int
                )
            }

            7.toByte() -> {
                callLibraryLambda(
                    "androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState", "scrollableState\$lambda\$0",
                    target as LazyStaggeredGridState,
                    value as Float
                )
            }

            8.toByte() -> {
                // Kind 8 treats the value as the header scroll offset and applies it as a top
                // margin on the fragment's root view.
                val fragment = target as LeaderBoardPageFragment
                val offset = value as Int
                // Shrinks the top margin as the header scrolls away.
                val newTopMargin = fragment.appbarHeight - abs(offset)
                // The layout params are replaced only when the margin actually differs, so
                // repeated offsets of the same size do not request a new layout. For example,
                // appbarHeight 100 with offset -40 or 40 gives 60 either way, because abs
                // makes the sign irrelevant.
                if ((fragment.binding.root.layoutParams as ViewGroup.MarginLayoutParams).topMargin != newTopMargin) {
                    // Offsets larger than appbarHeight give a negative margin, for example
                    // appbarHeight 100 with offset -120 gives -20, because the result is not
                    // clamped.
                    val root = fragment.binding.root
                    root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        topMargin = newTopMargin
                    }
                }
                Unit
            }

            9.toByte() -> {
                val view = target as LoadingView
                val running = value as Boolean
                val animator = view.animator
                // Kind 9 starts the view's animator on true and cancels it on false. A null
                // animator turns either call into a no-op through the ?. call.
                if (running) {
                    animator?.start()
                } else {
                    animator?.cancel()
                }
                Unit
            }

            10.toByte() -> {
                val view = target as LoadingView2
                val thirdAnimator = view.topAnimator
                val secondAnimator = view.middleAnimator
                val running = value as Boolean
                val firstAnimator = view.bottomAnimator
                // Kind 10 starts or cancels the three animators in the same order, bottom, then
                // middle, then top. A null one is skipped while the others still start or cancel.
                if (running) {
                    firstAnimator?.start()
                    secondAnimator?.start()
                    thirdAnimator?.start()
                } else {
                    firstAnimator?.cancel()
                    secondAnimator?.cancel()
                    thirdAnimator?.cancel()
                }
                Unit
            }

            11.toByte() -> {
                val view = target as LoopRecyclerView
                val running = value as Boolean
                val runnable = view.autoScrollTask
                // Kind 11 posts autoScrollTask on the view to run after 1500 ms. On false,
                // removeCallbacks drops the pending posts of that same runnable object, so a run
                // that has not happened yet is stopped.
                if (running) {
                    view.postDelayed(runnable, 1500L)
                } else {
                    view.removeCallbacks(runnable)
                }
                Unit
            }

            12.toByte() -> {
                val view = target as LoopRecyclerView2
                val running = value as Boolean
                val runnable = view.autoScrollTask
                // Kind 12 behaves like kind 11 but uses a 3000 ms delay.
                if (running) {
                    view.postDelayed(runnable, 3000L)
                } else {
                    view.removeCallbacks(runnable)
                }
                Unit
            }

            13.toByte() -> {
                callLibraryLambda(
                    "kotlin.text.MatcherMatchResult\$groups\$1", "iterator\$lambda\$0",
                    target,
                    value as Int
                )
            }

            14.toByte() -> {
                val activity = target as MessageDetail2Activity
                val windowInsets = value as WindowInsetsCompat
                // Kind 14 spreads window insets over the message detail screen. Only the
                // horizontal insets go to contentLayout, which keeps its own top and bottom
                // padding.
                val horizontalInsets = WindowInsetsUtils.horizontalInsets(windowInsets)
                val contentLayout = activity.binding.contentLayout
                contentLayout.setPadding(
                    horizontalInsets.left,
                    contentLayout.paddingTop,
                    horizontalInsets.right,
                    contentLayout.paddingBottom
                )
                // The system insets feed the toolbar (left, top and right), the send bar and the
                // bottom guideline. A binder whose binding is still null is skipped by ?.apply and
                // gets no padding.
                val systemInsets = WindowInsetsUtils.systemInsets(windowInsets)
                activity.toolbarBinder.binding?.apply {
                    root.setPadding(systemInsets.left, systemInsets.top, systemInsets.right, root.paddingBottom)
                }
                activity.sendbarBinder.binding?.apply {
                    // The send bar keeps a base of 15 dp on each side and 10 dp at the bottom,
                    // with the inset added on top. For instance, if dpToPx(10) yields 30 and the
                    // bottom inset is 48, the bottom padding becomes 78.
                    root.setPadding(
                        DensityUtils.dpToPx(15) + systemInsets.left,
                        root.paddingTop,
                        DensityUtils.dpToPx(15) + systemInsets.right,
                        DensityUtils.dpToPx(10) + systemInsets.bottom
                    )
                }
                // Setting the guideline's end offset to the bottom inset keeps views constrained
                // to it above the inset area. An inset of 0 puts the guideline on the parent's
                // bottom edge.
                activity.binding.bottomGuideline.setGuidelineEnd(systemInsets.bottom)
                Unit
            }

            15.toByte() -> {
                val binder = target as MessageDetail2SendbarBinder
                val binding = value as IncludeNotifyMessageSendbarBinding
                val inputSwitchView = binding.inputSwitchView
                val audioRecordButton = binding.audioRecordButton
                val sendButton = binding.sendButton
                val editText = binding.editText
                // Kind 15 wires the message send bar. The input switch is shown only when the
                // audio message flag from ApiConstantsHolder is on; otherwise it is GONE and takes
                // no space.
                inputSwitchView.visibility =
                    if (ApiConstantsHolder.getConstants().enableMessageAudioFeature) View.VISIBLE else View.GONE
                inputSwitchView.setInputText(true)
                // ViewBinderDispatcher 5 switches the bar between text input and recording.
                @Suppress("UNCHECKED_CAST")
                inputSwitchView.onSwitchListener = ViewBinderDispatcher(binder, binding, 5) as (Boolean) -> Unit
                // Visibility is synced once from the current text before the watcher is attached,
                // because a TextWatcher reacts only to later edits.
                MessageDetail2SendbarBinder.updateSendbarVisibility(binding, editText.text)
                editText.addTextChangedListener(MessageSendbarTextWatcher(binder, binding))
                val text = editText.text
                // The send button is enabled only when the text holds something other than
                // whitespace. For example, "  hi " trims to "hi", length 2, so the button is
                // enabled, while "   " or a null text gives "" and leaves it disabled.
                sendButton.isEnabled = (text?.trim()?.toString() ?: "").length > 0
                sendButton.setOnClickListener(ClickDispatcher5(binder, binding, 0))
                binding.extraButton.setOnClickListener(ClickListenerHolder(binder, 18))
                // The three labels are passed to setTexts in the order normal, recording,
                // cancelable.
                val normalText = App.context.getString(R.string.audio_record_state_normal)
                val recordingText = App.context.getString(R.string.audio_record_state_recording)
                val cancelableText = App.context.getString(R.string.audio_record_state_cancelable)
                audioRecordButton.setTexts(normalText, recordingText, cancelableText)
                // Recorded audio goes to the audio record cache directory, one file that each
                // recording overwrites (unique = true, as the older message send bar sets it).
                val outputPath = AppStorage.ExternalCache.AudioCache.RecordCache.recordDir.absolutePath
                audioRecordButton.setFileConfig(outputPath, true)
                // The listener finds the record button through the binding and the popup host
                // through the binder (MultiCaseFunction0 10 and 11).
                @Suppress("UNCHECKED_CAST")
                val onRecordStart = MultiCaseFunction0(binding, 10) as () -> View
                @Suppress("UNCHECKED_CAST")
                val onRecordComplete = MultiCaseFunction0(binder, 11) as () -> AudioRecordPopupHost
                // Functions are passed rather than the view and host themselves, so the listener
                // obtains those objects only when it calls the functions.
                audioRecordButton.setRecordListener(SendbarRecordListener(binder, onRecordStart, onRecordComplete))
                Unit
            }

            16.toByte() -> {
                val binder = target as MessageDetail2ToolbarBinder
                val binding = value as IncludeMessageDetailToolbarBinding
                // Kind 16 gives the back and more buttons the same listener class, told apart by
                // case 0 and case 1.
                binding.backButton.setOnClickListener(MessageToolbarClickListener(binder, 0))
                binding.moreButton.setOnClickListener(MessageToolbarClickListener(binder, 1))
                Unit
            }

            17.toByte() -> {
                // The sticky section header: the title of the section at the topmost position.
                val fragment = target as MomentDetailFragment
                // Kind 17 treats the value as an adapter position, and each call replaces the
                // title bar text with the title for that position.
                val position = value as Int
                fragment.binding.titleBar.root.text = fragment.adapter.getSectionTitle(position)
                Unit
            }

            18.toByte() -> {
                val binder = target as MomentDetailToolbarBinder
                val binding = value as IncludeMomentDetailToolbarBinding
                // Kind 18 does the same for the moment detail toolbar with its own listener class.
                binding.backButton.setOnClickListener(MomentToolbarClickListener(binder, 0))
                binding.moreButton.setOnClickListener(MomentToolbarClickListener(binder, 1))
                Unit
            }

            19.toByte() -> {
                val fragment = target as MomentEditorStoryPageFragment
                val storyItem = value as StoryComposite
                val collection = storyItem.collection
                // Kind 19 opens the chapter view for the whole collection when the picked story's
                // collection holds more than one story, and checks that single item directly
                // otherwise. So storyCount 3 shows chapters, while storyCount 1 checks the story.
                if (collection.storyCount > 1) {
                    fragment.viewModel.showStoryChapter(collection)
                } else {
                    fragment.viewModel.storyChecked(storyItem)
                }
                Unit
            }

            20.toByte() -> {
                val adapter = target as MomentEditorTagAdapter
                val tag = value as String
                // Kind 20 removes a tag while holding the adapter's monitor, so the search and the
                // removal happen as one step for any caller that locks the same adapter.
                synchronized(adapter) {
                    var index = -1
                    for (i in 0 until adapter.items.size) {
                        // Only the first equal entry is found. With items [a, b, a] and tag a,
                        // index 0 is removed and [b, a] remain.
                        if (tag == adapter.items[i]) {
                            index = i
                            break
                        }
                    }
                    // When the tag is not in the list, nothing changes and neither the adapter nor
                    // onDataChanged is notified.
                    if (index >= 0) {
                        adapter.items.removeAt(index)
                        // The exact index is reported, so only that row is animated out. After
                        // that, onDataChanged, if it is set, runs when the list is already
                        // shorter.
                        adapter.notifyItemRemoved(index)
                        adapter.onDataChanged?.invoke()
                    }
                }
                Unit
            }

            21.toByte() -> {
                // Kinds 21 to 28 and the else branch return to handing names and cast values to
                // callLibraryLambda. Kinds 24 and 28 pass the value uncast, so any object is
                // accepted there.
                callLibraryLambda(
                    "androidx.compose.material3.NavigationDrawerKt", "ModalNavigationDrawer_FHprtrg\$lambda\$9\$3\$0",
                    target as DrawerState,
                    value as Density
                )
            }

            22.toByte() -> {
                callLibraryLambda(
                    "androidx.navigationevent.compose.NavigationEventHandlerKt", "NavigationEventHandler\$lambda\$6\$0",
                    target as NavigationEventState<*>,
                    value as NavigationEventTransitionState
                )
            }

            23.toByte() -> {
                callLibraryLambda(
                    "androidx.compose.ui.node.NodeChainKt", "fillVector\$lambda\$0",
                    target as MutableObjectList<*>,
                    value as Modifier.Element
                )
            }

            24.toByte() -> {
                callLibraryLambda(
                    "androidx.collection.ObjectList", "toString\$lambda\$0",
                    target as ObjectList<*>,
                    value
                )
            }

            25.toByte() -> {
                callLibraryLambda(
                    "kotlinx.serialization.internal.ObjectSerializer", "descriptor_delegate\$lambda\$0\$0",
                    target,
                    value as ClassSerialDescriptorBuilder
                )
            }

            26.toByte() -> {
                callLibraryLambda(
                    "androidx.compose.foundation.OldBorderModifierNode", "drawWithCacheModifierNode\$lambda\$0",
                    target,
                    value as CacheDrawScope
                )
            }

            27.toByte() -> {
                callLibraryLambda(
                    "androidx.compose.ui.layout.OnVisibilityChangedNode", "rectChanged\$lambda\$0",
                    target,
                    value as RelativeLayoutBounds
                )
            }

            28.toByte() -> {
                callLibraryLambda(
                    "androidx.collection.OrderedScatterSet", "toString\$lambda\$0",
                    target as OrderedScatterSet<*>,
                    value
                )
            }

            else -> {
                // Every kind not matched above ends up here, including negative bytes, and the
                // value must then be a List.
                callLibraryLambda(
                    "androidx.window.embedding.OverlayControllerImpl", "_init_\$lambda\$6",
                    target,
                    value as List<*>
                )
            }
        }
    }
}
