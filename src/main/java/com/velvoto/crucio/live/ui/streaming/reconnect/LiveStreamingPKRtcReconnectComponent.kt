/*
 * Shows a reconnect banner while the forwarded PK RTC session is disconnected and hides it for any
 * other state. The retry button does not reconnect; it ends the PK through LiveManager. bindView
 * must run before onSessionChanged, because onSessionChanged writes to the bound views.
 */
package com.velvoto.crucio.live.ui.streaming.reconnect

import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.databinding.IncludeLiveStreamingReconnectBinding
import com.velvoto.crucio.live.service.LiveManager
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding
import livemodel.ForwardRtcSession

/**
 * PK 专用 RTC 重连组件
 */
class LiveStreamingPKRtcReconnectComponent : ComponentBinding<IncludeLiveStreamingReconnectBinding>() {
    companion object {
        /**
         * The clicked view is ignored, and the same shared LiveManager call runs for every
         * instance of this component.
         */
        private fun onReconnectClick(view: View) {
            LiveManager.getInstance().onPkEnd()
        }
    }

    fun onSessionChanged(livePKRtcSession: ForwardRtcSession?) {
        // Only the Disconnected state shows the banner; null or any other session state hides it.
        if (livePKRtcSession == ForwardRtcSession.Disconnected) {
            binding.root.isVisible = true
            binding.messageText.text = "已与对方房间失去连接"
        } else {
            binding.root.isVisible = false
        }
    }

    override fun bindView(binding: IncludeLiveStreamingReconnectBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)
        binding.retryButton.setOnClickListener {
            Companion.onReconnectClick(it)
        }
    }
}
