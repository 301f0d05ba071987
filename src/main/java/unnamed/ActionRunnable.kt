/*
 * Bundles many small deferred actions into one Runnable type: each instance pairs a target object
 * with a byte kind, and run() casts the target to the type that kind expects and performs that one
 * action. Some kinds act directly on app objects: they hide or swap views, start an animation,
 * report a position to a listener, reschedule autofocus or close a resource. Other kinds pass a
 * library class name and a member name, together with the target, to callLibraryLambda. Target and
 * kind are fixed at construction, and run() keeps no state of its own between calls.
 */
package unnamed

import android.view.View
import androidx.activity.ComponentDialog
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentContainerView
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.media3.exoplayer.audio.AudioCapabilitiesReceiver
import androidx.media3.exoplayer.source.ads.AdsMediaSource
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

import com.google.common.util.concurrent.ClosingFuture
import com.journeyapps.barcodescanner.CameraPreview
import com.velvoto.crucio.databinding.ItemAiGameDialogLoadingBinding
import com.velvoto.crucio.feature.ai_game.reader.adapter.AiGameReaderDialogLoadingViewHolder
import com.velvoto.crucio.feature.ai_quest.reader.adapter.ZalreViaReaderDialogLoadingViewHolder
import com.velvoto.crucio.ui.base.BaseContract
import com.velvoto.crucio.feature.discovery.gallery3.adapter.Discovery3LeaderboardAdapter
import com.velvoto.crucio.feature.homeguide.welcome_c.adapter.CarouselLayoutManager
import com.velvoto.crucio.feature.message.detail2.adapter.BaseMessage2PagingAdapter
import com.velvoto.crucio.feature.ugc_aiif.character.component.AugcCharacterManagerVoiceComponent

import java.util.logging.Level
import java.util.logging.Logger

import li.etc.media.AACAudioRecordController

/** [kind] selects which action [run] performs on [target]. */
class ActionRunnable(val target: Any, val kind: Byte) : Runnable {

    /**
     * Whatever Int is passed, this constructor always yields kind 20, the branch that treats the
     * target as this carousel layout manager and notifies its items.
     */
    constructor(layoutManager: CarouselLayoutManager, i: Int) : this(layoutManager, 20.toByte())

    override fun run() {
        // Types are not checked at construction, so a target of the wrong type for its kind fails
        // with ClassCastException only when its branch casts it. The byte is signed, so any kind
        // above 28 or below 0 falls to the else branch, which closes all drawers of a DrawerLayout
        // target.
        when (kind.toInt()) {
            0 -> {
                // When the controller has no active callback at run time, the error is not
                // delivered anywhere.
                val audioEncoderController = target as AACAudioRecordController
                // The encoder codec callback's error, posted to the main thread
                // (AACAudioRecordController's MediaCodec.Callback.onError: error 3).
                audioEncoderController.activeCallback?.onError(3)
            }
            // Kinds 1 to 3, 8 to 12, 17 to 19, 21 and 23 to 27 do not act on the target here; they
            // hand callLibraryLambda a library class name, a member name and the target.
            1 -> callLibraryLambda("androidx.compose.ui.platform.AbstractComposeView", "onAttachedToWindow\$lambda\$0", target)
            2 -> callLibraryLambda("androidx.core.app.ActivityCompat", "lambda\$recreate\$0", target)
            // media3's AdsMediaSource posts this::maybeUpdateSourceInfo (its only Runnable of the source alone).
            3 -> callLibraryLambda("androidx.media3.exoplayer.source.ads.AdsMediaSource", "maybeUpdateSourceInfo", target as AdsMediaSource)
            // GONE also removes the container from layout, which INVISIBLE would not.
            4 -> (target as FragmentContainerView).setVisibility(View.GONE)
            5 -> {
                // The deferred popup show AiChatSingleDetailStateCollector posts until the anchor
                // has a window.
                val showAction = target as DeferredAction
                showAction.invoke()
            }
            6 -> {
                // Moves the AI game reader's loading row into its reconnect state: the loading
                // layout is hidden and the reconnect view is shown in its place.
                val binding: ItemAiGameDialogLoadingBinding = (target as AiGameReaderDialogLoadingViewHolder).binding
                val loadingLayout: View = binding.loadingLayout
                loadingLayout.setVisibility(View.GONE)
                val reconnectView: View = binding.reconnectView
                reconnectView.setVisibility(View.VISIBLE)
            }
            7 -> {
                // Performs the same swap as kind 6 for the quest reader's loading holder, whose
                // binding is also an ItemAiGameDialogLoadingBinding.
                val binding2: ItemAiGameDialogLoadingBinding = (target as ZalreViaReaderDialogLoadingViewHolder).binding
                val loadingLayout2: View = binding2.loadingLayout
                loadingLayout2.setVisibility(View.GONE)
                val reconnectView2: View = binding2.reconnectView
                reconnectView2.setVisibility(View.VISIBLE)
            }
            8 -> callLibraryLambda("androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat", "semanticsChangeChecker\$lambda\$0", target)
            9 -> callLibraryLambda("androidx.compose.ui.contentcapture.AndroidContentCaptureManager", "contentCaptureChangeChecker\$lambda\$0", target)
            10 -> callLibraryLambda("androidx.dynamicanimation.animation.AnimationHandler", "lambda\$new\$0", target)
            11 -> callLibraryLambda("androidx.media3.exoplayer.audio.AudioCapabilitiesReceiver", "updateCurrentAudioCapabilities", target as AudioCapabilitiesReceiver)
            12 -> callLibraryLambda("androidx.media3.exoplayer.audio.AudioTrackAudioOutput", "lambda\$releaseAudioTrackAsync\$0", target)
            13 -> {
                // If the component has no drawable, the null-safe call makes this branch do
                // nothing.
                val animation: AnimatedVectorDrawableCompat? = (target as AugcCharacterManagerVoiceComponent).drawable
                animation?.start()
            }
            14 -> {
                // Ends the current focus attempt by clearing the manager's focusing flag, then
                // asks the manager to schedule another try.
                val autoFocusManager = (target as CameraAutoFocusManager.FocusCallback).manager
                autoFocusManager.focusing = false
                autoFocusManager.scheduleAutoFocusRetry()
            }
            // The binding's type argument plays no part here; only releaseBinding is called.
            15 -> (target as BaseContract.ComponentBinding<*>).releaseBinding()
            16 -> {
                // Reports the lowest adapter position among this adapter's rows that are currently
                // attached to its RecyclerView. For example, attached rows at positions 12, 13 and
                // 14 report 12.
                val baseMessage2PagingAdapter = target as BaseMessage2PagingAdapter<*, *>
                val recyclerView = baseMessage2PagingAdapter.recyclerView
                val firstPosition: Int
                if (recyclerView != null) {
                    val childCount = recyclerView.childCount
                    var minPosition = Int.MAX_VALUE
                    for (i in 0 until childCount) {
                        val childViewHolder: RecyclerView.ViewHolder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i))
                        // Rows bound by a different adapter, such as a sibling under a
                        // ConcatAdapter, are skipped, as are rows without a position yet (-1,
                        // RecyclerView.NO_POSITION). Only this adapter's placed rows count toward
                        // the minimum.
                        if (childViewHolder.bindingAdapter == baseMessage2PagingAdapter && childViewHolder.bindingAdapterPosition != -1) {
                            minPosition = Math.min(minPosition, childViewHolder.bindingAdapterPosition)
                        }
                    }
                    // If minPosition is still Int.MAX_VALUE, no row qualified, so -1 stands for
                    // none.
                    firstPosition = if (minPosition == Int.MAX_VALUE) -1 else minPosition
                } else {
                    firstPosition = -1
                }
                // Nothing is reported when there is no recycler view or no qualifying row, and
                // nothing is reported when the listener is null.
                if (firstPosition != -1) {
                    val positionCallback = baseMessage2PagingAdapter.positionListener
                    positionCallback?.onPositionChanged(firstPosition)
                }
            }
            17 -> callLibraryLambda("com.google.android.material.bottomappbar.BottomAppBar", "lambda\$onLayout\$0", target)
            // zxing CameraPreview's rotation callback (CameraPreview$4), posted 250 ms after a
            // rotation: its only lambda re-runs the preview's rotationChanged().
            18 -> callLibraryLambda("com.journeyapps.barcodescanner.CameraPreview\$4", "lambda\$onRotationChanged\$0", target)
            19 -> callLibraryLambda("androidx.constraintlayout.helper.widget.Carousel", "lambda\$updateItems\$0", target)
            20 -> {
                val manager = target as CarouselLayoutManager
                val iterator = manager.items.iterator()
                // Each item selection listener hears the new centre item.
                while (iterator.hasNext()) {
                    iterator.next().notifyItem(manager.centerItemPosition)
                }
            }
            // material's CarouselLayoutManager posts its keyline refresh (this::refreshKeylineState,
            // the class's only Runnable) when it is attached.
            21 -> callLibraryLambda("com.google.android.material.carousel.CarouselLayoutManager", "refreshKeylineState",
                target as com.google.android.material.carousel.CarouselLayoutManager
            )
            22 -> {
                val autoCloseable = target as AutoCloseable
                try {
                    // The resource is closed on whichever thread runs this runnable.
                    autoCloseable.close()
                } catch (e: Exception) {
                    if (e is InterruptedException) {
                        // Catching an InterruptedException leaves the thread's interrupt flag
                        // cleared, so the flag is set again to keep the interruption visible to
                        // later code on this thread.
                        Thread.currentThread().interrupt()
                    }
                    // Close failures are logged, not rethrown, so the runnable always completes.
                    // ClosingFuture's own logger (its LazyLogger wraps the logger of this name).
                    Logger.getLogger(ClosingFuture::class.java.name).log(Level.WARNING, "thrown by close()", e)
                }
            }
            23 -> callLibraryLambda("androidx.activity.ComponentDialog", "onBackPressedDispatcher_delegate\$lambda\$0\$0", target as ComponentDialog)
            24 -> callLibraryLambda("androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector", "releaseInternal", target as DefaultAnalyticsCollector)
            25 -> callLibraryLambda("androidx.media3.exoplayer.audio.DefaultAudioSink", "lambda\$maybeAddAudioOutputProviderListener\$0", target)
            26 -> callLibraryLambda("androidx.media3.exoplayer.source.preload.DefaultPreloadManager", "lambda\$releasePreloadUtils\$1", target)
            27 -> callLibraryLambda("androidx.media3.exoplayer.trackselection.DefaultTrackSelector", "maybeInvalidateForAudioChannelCountConstraints", target as DefaultTrackSelector)
            28 -> {
                // Scrolls the leaderboard list back to its first row, but only while the adapter
                // holds a recycler view.
                val recyclerView = (target as Discovery3LeaderboardAdapter).recyclerView
                recyclerView?.scrollToPosition(0)
            }
            else -> (target as DrawerLayout).closeDrawers()
        }
    }
}
