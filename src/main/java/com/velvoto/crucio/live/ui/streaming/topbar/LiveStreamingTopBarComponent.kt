/*
 * Drives the top bar of a live streaming screen. bindView wires the bar's buttons and the viewer
 * strip, and bindRoomInfo, bindFollowButton and bindViewers then fill it with data. Each tap,
 * including a viewer row tap that comes back from the adapter, is passed on to the Callback given
 * at construction. The component acts on its own in only one place: the follow toast. The viewer
 * strip is a horizontal list backed by a LiveStreamingViewersAdapter that is created on first use.
 */
package com.velvoto.crucio.live.ui.streaming.topbar

import unnamed.ToastUtils
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.databinding.IncludeLiveStreamingTopBarBinding
import com.velvoto.crucio.live.service.streaming.LiveStreamingRepository
import com.velvoto.crucio.live.ui.streaming.topbar.adapter.LiveStreamingViewersAdapter
import com.velvoto.crucio.recycler.decoration.ItemSpaceDecoration
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding
import unnamed.DimenUtils
import app.room.Channel as LiveRoom
import liveviewer.LiveViewer
import unnamed.CountFormatter
import kotlin.LazyThreadSafetyMode

class LiveStreamingTopBarComponent(
    private val callback: Callback
) : ComponentBinding<IncludeLiveStreamingTopBarBinding>() {
    /**
     * Receives the bar's user actions. onViewerSelected carries the viewer whose row was tapped,
     * and onDebugUnlock fires after the title tap sequence.
     */
    interface Callback {
        fun onClose()
        fun onShare(view: View)
        fun onMore()

        fun onDebugUnlock()
        fun onViewerSelected(model: LiveViewer)
    }

    /**
     * Built on first access without locking, which assumes it is only reached from one thread.
     */
    private val viewersAdapter by lazy(LazyThreadSafetyMode.NONE) {
        LiveStreamingViewersAdapter { handleViewerClick(it) }
    }

    override fun bindView(binding: IncludeLiveStreamingTopBarBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)

        binding.closeButton.setOnClickListener(::onCloseClick)
        binding.shareButton.setOnClickListener(::onShareClick)
        binding.marqueeText.setOnClickListener(::onTitleTap)

        binding.viewerList.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

            layoutManager = LinearLayoutManagerFixed(context, RecyclerView.HORIZONTAL, false)
            adapter = viewersAdapter
            addItemDecoration(ItemSpaceDecoration(DimenUtils.dpToPx(3), orientation = 1))
        }

        binding.actionButton.setOnClickListener(::onMoreClick)
    }

    private fun onCloseClick(view: View) {
        callback.onClose()
    }

    private fun onShareClick(view: View) {
        callback.onShare(view)
    }

    /**
     * lastTapTime starts at zero, so the first tap always falls outside the one-second window and
     * resets the count to 1.
     */
    private var lastTapTime = 0L
    private var tapCount = 1

    // Five taps on the title, each within a second of the previous one, trigger the debug callback.
    private fun onTitleTap(view: View) {
        val now = System.currentTimeMillis()
        // Example: taps at 0, 600, 1200, 1800 and 2400 ms count 1 to 5, and the fifth tap fires
        // the callback. A pause of 1000 ms or more before any tap restarts the count at 1.
        if (now - lastTapTime < 1000L) {
            tapCount++
        } else {
            tapCount = 1
        }
        lastTapTime = now
        if (tapCount >= 5) {
            // Resetting to 1 means four more quick taps are needed to fire again.
            tapCount = 1
            callback.onDebugUnlock()
        }
    }

    private fun onMoreClick(view: View) {
        callback.onMore()
    }

    private fun handleViewerClick(viewer: LiveViewer) {
        callback.onViewerSelected(viewer)
    }

    fun bindFollowButton(sessionUuid: String, liveRoom: LiveRoom) {
        getBinding().followButton.apply {
            isVisible = true
            setTrackData(sessionUuid)
            setFollowState(liveRoom)
            setFollowingCallback { showFollowToast() }
        }
    }

    private fun showFollowToast() {
        ToastUtils.showRes(2131887143)
    }

    fun bindRoomInfo(repository: LiveStreamingRepository) {
        getBinding().apply {
            marqueeText.text = repository.liveComposite.room.name
            descView.isVisible = repository.isRoomIdVisible
            descView.text = "ID：${repository.liveComposite.room.code}"
        }

        bindFollowButton(repository.sessionUuid, repository.liveComposite.room)
    }

    fun bindViewers(users: List<LiveViewer>, onlineCount: Int) {
        // The adapter shows at most four viewers, so the fading edge appears only when the strip
        // is full.
        getBinding().viewerList.setHorizontalFadingEdgeEnabled(users.count() >= 4)
        viewersAdapter.submitViewers(users)
        // The online total is its own count and can be larger than the number of viewers shown.
        getBinding().actionButton.text = CountFormatter.format(onlineCount.toLong())
    }
}
