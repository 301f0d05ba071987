/*
 * Runs one of several small UI, playback, paging and lifecycle actions on a single target object,
 * picked by a byte code given at construction. Each branch casts the target to the type that code
 * expects, so a code paired with the wrong object fails with a ClassCastException when the
 * runnable runs. Some branches act directly on app types, such as views, bindings, adapters, a
 * network call or the audio helper. Others pass a class name, a method name and the target to
 * callLibraryLambda, and one reads fields by name through readFieldByName.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.compose.material3.ripple.RippleHostView
import androidx.fragment.app.FragmentManager
import androidx.media3.common.video.SurfaceHolderFrameWriter
import androidx.paging.LivePagedList
import androidx.room.RoomTrackingLiveData
import app.lanravel.skypaging.SkyPager
import app.lanravel.skypaging.SkyPagingAdapter
import com.dalrilor.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.prefab.ScopeArcView
import com.google.android.material.motion.MaterialBackOrchestrator
import com.google.android.material.timepicker.MaterialTimePicker
import com.velvoto.crucio.databinding.IncludeRoleDetailToolbarBinding
import com.velvoto.crucio.databinding.IncludeStory3ReaderBottomBarBinding
import com.velvoto.crucio.feature.index2.adapter.IndexPagingAdapter
import com.velvoto.crucio.feature.index2.pager.Index2Pager
import com.velvoto.crucio.feature.story3.chapter.Story3ChapterDialogFragment
import com.velvoto.crucio.tools.media.AudioPlayerHelper
import com.velvoto.crucio.ui.widget.ad.ThirdPartyAdVideoView
import com.talnobex.ixvovo.openadsdk.template.rendering.reward.activity.RewardAdActivity
import okhttp3.Call

/**
 * The target and type are fixed for the life of the runnable, so posting it repeatedly always
 * repeats the same action on the same object.
 */
class ActionRunnable2(private val target: Any, private val type: Byte) : Runnable {
    override fun run() {
        // Codes 0 to 28 have their own branches; every other value, negative ones included, falls
        // to the final branch and is treated as a ThirdPartyAdVideoView.
        when (type) {
            // Reports the playback position every 100 ms until the player is idle or ended
            0.toByte() -> {
                // AudioPlayerHelper's progress tick: it drops a pending copy, and while the player
                // is neither idle nor ended reposts itself in 100 ms and reports the position.
                (target as AudioPlayerHelper).updateProgress()
            }
            1.toByte() -> callLibraryLambda("androidx.window.layout.adapter.extensions.ExtensionWindowBackendApi0", "registerLayoutChangeCallback\$lambda\$0", target)
            2.toByte() -> callLibraryLambda("androidx.fragment.app.FragmentManager", "lambda\$cancelBackStackTransition\$4", target as FragmentManager) // the only no-argument void lambda in FragmentManager
            3.toByte() -> callLibraryLambda("androidx.activity.FullyDrawnReporter", "reportRunnable\$lambda\$0", target)
            // Reports the last position bound by this adapter among the attached children
            4.toByte() -> {
                val adapter = target as IndexPagingAdapter
                val recyclerView = adapter.recyclerView
                // -1 works as "nothing found", and it equals RecyclerView.NO_POSITION, so holders
                // whose position is still pending never raise the maximum.
                var lastPosition = -1
                if (recyclerView != null) {
                    for (i in 0 until recyclerView.childCount) {
                        val holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i))
                        // Only holders bound by this adapter count, so rows from other adapters
                        // sharing the list are skipped. For example, a header from another adapter
                        // plus this adapter's positions 3, 4 and 5 report 5.
                        if (holder.bindingAdapter == adapter) {
                            lastPosition = maxOf(lastPosition, holder.bindingAdapterPosition)
                        }
                    }
                }
                // Nothing is reported when the adapter has no recycler view or none of its rows is
                // attached.
                if (lastPosition != -1) {
                    // The adapter reports bound positions to its pager's receiver.
                    val listener = adapter.pagerCallback
                    if (listener != null) {
                        listener.onItemBound(lastPosition)
                    }
                }
            }
            5.toByte() -> callLibraryLambda("androidx.paging.LivePagedList", "refreshRetryCallback\$lambda\$0", target as LivePagedList<*, *>) // the only void (Runnable) lambda in LivePagedList
            6.toByte() -> callLibraryLambda("com.google.android.material.button.MaterialButton", "lambda\$setOpticalCenterEnabled\$5", target)
            7.toByte() -> callLibraryLambda("com.google.android.material.timepicker.MaterialTimePicker", "lambda\$onViewCreated\$3", target as MaterialTimePicker)
            8.toByte() -> (target as MaterialBackOrchestrator).startListeningForBackCallbacksWithPriorityOverlay()
            9.toByte() -> (target as Call).cancel()
            10.toByte() -> callLibraryLambda("androidx.media3.exoplayer.video.PlaybackVideoGraphWrapper", "lambda\$flush\$1", target)
            // Fades the video view in over 300 ms, and only when a listener is set.
            // IllustrationVideoPlayer is declared nowhere and no code builds this kind: its fields are read by name.
            11.toByte() -> {
                // With no listener set, the branch does nothing and the view keeps its current
                // alpha.
                val listener = readFieldByName(target, "videoListener")
                if (listener != null) {
                    (readFieldByName(listener, "binding", "videoView") as View).animate().alpha(1.0f).setDuration(300L).start()
                }
            }
            12.toByte() -> callLibraryLambda("androidx.media3.exoplayer.source.preload.PreCacheHelper", "lambda\$stop\$1", target)
            13.toByte() -> callLibraryLambda("androidx.lifecycle.ProcessLifecycleOwner", "delayedPauseRunnable\$lambda\$0", target)
            // The activity's back-invoked callback (its only Runnable lambda: handleBackPress).
            14.toByte() -> (target as RewardAdActivity).handleBackPress()
            15.toByte() -> callLibraryLambda("androidx.compose.material3.ripple.RippleHostView", "setRippleState\$lambda\$1", target)
            16.toByte() -> callLibraryLambda("androidx.compose.material.ripple.RippleHostView", "setRippleState\$lambda\$1", target)
            // GONE removes the text view from layout as well as hiding it.
            17.toByte() -> (target as TextView).visibility = View.GONE
            18.toByte() -> {
                // Swaps the placeholder for the real content. Both visibilities are set together,
                // so the two views are never shown at once.
                val binding = target as IncludeRoleDetailToolbarBinding
                binding.placeholderView.visibility = View.GONE
                binding.contentView.visibility = View.VISIBLE
            }
            // Room's invalidation observer hands the invalidation to the main thread (its only lambda).
            19.toByte() -> callLibraryLambda("androidx.room.RoomTrackingLiveData\$observer\$1", "onInvalidated\$lambda\$0", target as RoomTrackingLiveData<*>)
            20.toByte() -> ScopeArcView.e(target as ScopeArcView)
            21.toByte() -> callLibraryLambda("com.google.android.material.search.SearchBar", "lambda\$startOnLoadAnimation\$0", target)
            // Reports the last position bound by this adapter among the attached children
            22.toByte() -> {
                val adapter = target as SkyPagingAdapter<*, *>
                // Same scan as code 4, reading this adapter's own recycler-view and listener
                // properties.
                val recyclerView = adapter.attachedRecyclerView
                var lastPosition = -1
                if (recyclerView != null) {
                    for (i in 0 until recyclerView.childCount) {
                        val holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i))
                        if (holder.bindingAdapter == adapter) {
                            lastPosition = maxOf(lastPosition, holder.bindingAdapterPosition)
                        }
                    }
                }
                if (lastPosition != -1) {
                    val listener = adapter.positionListener
                    if (listener != null) {
                        listener.onItemBound(lastPosition)
                    }
                }
            }
            23.toByte() -> callLibraryLambda("androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView", "lambda\$onDetachedFromWindow\$0", target)
            24.toByte() -> {
                val fragment = target as Story3ChapterDialogFragment
                // Hands the dialog's recycler view to ViewUtils.notifyAdapterChanged.
                ViewUtils.notifyAdapterChanged(fragment.binding.recyclerView)
            }
            25.toByte() -> {
                val binding = target as IncludeStory3ReaderBottomBarBinding
                binding.tipsView.visibility = View.GONE
            }
            26.toByte() -> callLibraryLambda("androidx.media3.common.video.SurfaceHolderFrameWriter", "lambda\$queueInputFrame\$7", target)
            // Tells the frame-writer listener that the stream has ended.
            27.toByte() -> (target as SurfaceHolderFrameWriter.Listener).onEnded()
            28.toByte() -> callLibraryLambda("com.google.android.material.textfield.TextInputLayout", "lambda\$onGlobalLayout\$1", target)
            else -> (target as ThirdPartyAdVideoView).updatePlayState(false)
        }
    }
}
