/*
 * Renders the live-room bottom bar and forwards every tap to the BottomBarListener passed to the
 * constructor. Share, chat, gift and more are wired once in bindView. The co-live entry and mic
 * button are rebuilt from repository state on each updateState call. Three co-live layouts are
 * possible: already co-live, no mic info, or holding a mic. The mic button is decided separately
 * from the co-live layout.
 */
package app.lanravel.real.ui.live.streaming.bottombar

import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import app.lanravel.real.R
import com.velvoto.crucio.ui.base.BaseContract
import re.LiveStreamingBottomBarBinding
import vf.LiveSettings
import wf.LiveStreamingRepository
import unnamed.ToastHelper as ToastUtil

class LiveStreamingBottomBarComponent(private val callback: BottomBarListener) : BaseContract.ComponentBinding<LiveStreamingBottomBarBinding>() {
    interface BottomBarListener {
        fun onShareClick()
        fun onCoLiveRequestClick()
        fun onCoLiveViewClick()
        fun onChatClick()
        fun onGiftClick()
        fun onMicClick()
        fun onMoreClick()
    }

    /**
     * Any count above zero shows the dot, and zero or a negative count hides it.
     */
    fun updateMessageDot(unreadCount: Int) {
        binding.messageDotView.isVisible = unreadCount > 0
    }

    /**
     * Only the drawable changes here: true gives the paused icon, false the active one, and the
     * click handler is left as it was.
     */
    fun updateMicIcon(disable: Boolean) {
        binding.micView.setImageResource(if (disable) R.drawable.ic_live_mic_pause else R.drawable.ic_live_mic_start)
    }

    /**
     * Passing 0 hides the new-request counter and dot in the co-live layout; the other layouts
     * ignore the count.
     */
    fun refresh(repository: LiveStreamingRepository) {
        updateState(repository, 0)
    }

    /**
     * Listeners are replaced on every call, so the co-live button runs the action of the branch
     * chosen last. The co-live check comes first, so a co-live user who also has micInfo still
     * sees coLiveView and the mic button.
     */
    fun updateState(repository: LiveStreamingRepository, coLiveRequestNewCount: Int) {
        val micInfo = repository.getMicInfo()
        val visible = repository.getCoLiveState().coLiveEnabled.value
        val coLiveInfo = repository.getCoLiveInfo()
        if (coLiveInfo?.isCoLive == true) {
            // 已经连麦
            binding.coLiveView.isVisible = visible!!
            binding.coLiveView.setOnClickListener {
                callback.onCoLiveViewClick()
            }
            // For example, 3 new requests shows the text "3" plus the dot, and 0 hides both.
            if (coLiveRequestNewCount > 0) {
                binding.coLiveTextView.text = coLiveRequestNewCount.toString()
                binding.coLiveTextView.isVisible = true
                binding.coLiveDotView.isVisible = true
            } else {
                binding.coLiveTextView.isVisible = false
                binding.coLiveDotView.isVisible = false
            }
        } else if (micInfo == null) {
            // 默认状态
            binding.coLiveView.isVisible = visible!!
            binding.coLiveView.setOnClickListener {
                callback.onCoLiveRequestClick()
            }
            // The label follows whether a co-live request is already pending.
            binding.coLiveTextView.text = if (repository.isCoLiveRequesting()) "申请中" else "上麦"
            binding.coLiveTextView.isVisible = true
            binding.coLiveDotView.isVisible = false
        } else {
            // 自己上麦中
            binding.coLiveView.isVisible = false
        }
        // This runs whichever co-live branch was taken: the mic button exists only while micInfo
        // is non-null.
        if (micInfo != null) {
            binding.micView.isVisible = true
            // Without mic permission, the icon is forced to paused and a tap only shows a toast
            // instead of calling onMicClick.
            if (micInfo.canUseMic()) {
                updateMicIcon(LiveSettings.getInstance().isMicDisabled())
                binding.micView.setOnClickListener {
                    callback.onMicClick()
                }
            } else {
                updateMicIcon(true)
                binding.micView.setOnClickListener {
                    ToastUtil.show(R.string.live_streaming_mic_no_auth)
                }
            }
        } else {
            binding.micView.isVisible = false
        }
    }

    /**
     * These buttons do not depend on repository state, so they are wired once at bind time.
     */
    override fun bindView(binding: LiveStreamingBottomBarBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)
        binding.shareView.setOnClickListener {
            callback.onShareClick()
        }
        binding.chatView.setOnClickListener {
            callback.onChatClick()
        }
        binding.giftView.setOnClickListener {
            callback.onGiftClick()
        }
        binding.moreView.setOnClickListener {
            callback.onMoreClick()
        }
    }
}
