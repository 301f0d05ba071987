/*
 * Drives the bottom bar of a live-streaming screen. bindView attaches the chat, gift, more and
 * settings buttons to the callback once. bindRepository reads the repository's seat,
 * mic-permission and co-live state and sets what the co-live and mic buttons show and what they
 * call when tapped. It uses the binding, so it must run after bindView, and each call replaces
 * those two buttons' listeners. updateMessageDot and setMuteIcon adjust single views between
 * rebinds.
 */
package com.velvoto.crucio.live.ui.streaming.bottombar

import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeLiveStreamingBottomBarBinding
import com.velvoto.crucio.live.rtc2.Rtc2Engine
import com.velvoto.crucio.live.service.LiveManager
import com.velvoto.crucio.live.service.streaming.LiveStreamingRepository
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding
import unnamed.ToastUtils

class LiveStreamingBottomBarComponent(
    val callback: LiveStreamingBottomBarCallback,
) : ComponentBinding<IncludeLiveStreamingBottomBarBinding>() {

    /**
     * These four buttons always do the same thing; the co-live and mic buttons get their listeners
     * in bindRepository because their action depends on the current state.
     */
    override fun bindView(binding: IncludeLiveStreamingBottomBarBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)
        binding.secondButton.setOnClickListener(this::onChatClicked)
        binding.secondIcon.setOnClickListener(this::onGiftClicked)
        binding.iconImage.setOnClickListener(this::onMoreClicked)
        binding.footerLayout.setOnClickListener(this::onSettingsClicked)
    }

    fun bindRepository(liveStreamingRepository: LiveStreamingRepository) {
        // Passing zero hides the co-live badge and dot when co-live is open.
        bindRepository(liveStreamingRepository, 0)
    }

    fun bindRepository(liveStreamingRepository: LiveStreamingRepository, coLiveRequestNewCount: Int) {
        val seatUser = liveStreamingRepository.findSelfSeatUser()
        val micHasPermission = liveStreamingRepository.permission().micPermission.value()

        // A null coLiveStatus counts as closed, so the request or hidden branch is taken.
        val statusOpened = liveStreamingRepository.coLiveStatus?.isEnabled == true
        if (statusOpened) {
            // Co-live is open: the button manages requests and shows the number of new ones
            binding.coLiveView.isVisible = micHasPermission
            binding.coLiveView.setOnClickListener(this::onCoLiveClicked)

            // For example, a count of 3 shows "3" with the dot, while 0 or any negative number
            // hides both.
            if (coLiveRequestNewCount > 0) {
                binding.coLiveTextView.text = coLiveRequestNewCount.toString()
                binding.coLiveTextView.isVisible = true
                binding.coLiveDotView.isVisible = true
            } else {
                binding.coLiveTextView.isVisible = false
                binding.coLiveDotView.isVisible = false
            }
        } else if (seatUser == null) {
            // Not seated yet: the button sends or shows a co-live request
            binding.coLiveView.isVisible = micHasPermission
            binding.coLiveView.setOnClickListener(this::onCoLiveRequestClicked)
            // The label depends only on seatAccepted and switches between the two fixed strings.
            binding.coLiveTextView.text = if (liveStreamingRepository.seatAccepted) "申请中" else "上麦"
            binding.coLiveTextView.isVisible = true
            binding.coLiveDotView.isVisible = false
        } else {
            // A seated user with co-live closed gets no co-live button at all.
            binding.coLiveView.isGone = true
        }

        if (seatUser != null) {
            binding.micView.isVisible = true
            if (seatUser.isMicOpen()) {
                // If no RTC repository exists for the current room, the icon falls back to muted.
                setMuteIcon(Rtc2Engine.getRepositoryFor(LiveManager.getInstance().rtcRoom)?.localMicMute ?: true)
                binding.micView.setOnClickListener(this::onMicClicked)
            } else {
                setMuteIcon(true)
                // While the seat's mic is closed, a tap only shows a toast and never reaches the
                // callback.
                binding.micView.setOnClickListener(this::showMicHint)
            }
        } else {
            binding.micView.isGone = true
        }
    }

    fun updateMessageDot(count: Int) {
        // Only a positive count shows the dot.
        binding.messageDotView.isVisible = count > 0
    }

    private fun onChatClicked(view: View?) {
        callback.onChatClick()
    }

    private fun onGiftClicked(view: View?) {
        callback.onGiftClick()
    }

    private fun onMoreClicked(view: View?) {
        callback.onMoreClick()
    }

    private fun onSettingsClicked(view: View?) {
        callback.onSettingsClick()
    }

    private fun onCoLiveClicked(view: View?) {
        callback.onCoLiveManageClick()
    }

    private fun onCoLiveRequestClicked(view: View?) {
        callback.onCoLiveRequestClick()
    }

    private fun onMicClicked(view: View?) {
        callback.onMicClick()
    }

    private fun showMicHint(view: View?) {
        ToastUtils.showRes(R.string.live_streaming_mic_close)
    }

    /**
     * Callers can update the icon after toggling the mic without calling bindRepository again.
     */
    fun setMuteIcon(muted: Boolean) {
        binding.micView.setImageResource(if (muted) R.drawable.ic_streaming_mic_mute else R.drawable.ic_streaming_mic)
    }

    /**
     * Each method is invoked from exactly one click handler above, so the host decides what every
     * tap does.
     */
    interface LiveStreamingBottomBarCallback {
        fun onChatClick()

        fun onGiftClick()

        fun onMoreClick()

        fun onSettingsClick()

        fun onCoLiveRequestClick()

        fun onCoLiveManageClick()

        fun onMicClick()
    }
}
