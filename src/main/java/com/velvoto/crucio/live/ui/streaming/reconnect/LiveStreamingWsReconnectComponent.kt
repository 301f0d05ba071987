/*
 * Turns WebSocket connection states into a reconnect banner that shows either a connecting
 * message, a network error, or a per-second countdown until the next retry, and hides it
 * otherwise. Each bindWebSocketState call first cancels the previous countdown coroutine, so at
 * most one timer writes the message text. onDestroyView also cancels that coroutine so it stops
 * touching the binding once the view is gone. The retry button only forwards to the supplied
 * callback.
 */
package com.velvoto.crucio.live.ui.streaming.reconnect

import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.databinding.IncludeLiveStreamingReconnectBinding
import com.velvoto.crucio.live.network.ws.BaseWebSocketManager.WebSocketState
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import li.etc.kotlinext.coroutines.flow.FlowTimer

class LiveStreamingWsReconnectComponent(
    private val callback: ReconnectCallback
) : ComponentBinding<IncludeLiveStreamingReconnectBinding>() {
    /**
     * Countdown coroutine started by the latest Reconnect state; it stays null until the first
     * positive delay arrives.
     */
    private var reconnectJob: Job? = null

    override fun onDestroyView() {
        super.onDestroyView()
        reconnectJob?.cancel()
    }

    fun bindWebSocketState(lifecycleOwner: LifecycleOwner, state: WebSocketState?) {
        // Cancelling first stops an older countdown from overwriting the text set for the new
        // state.
        reconnectJob?.cancel()

        when (state) {
            is WebSocketState.Connecting -> {
                // Visibility is left unchanged here, so the banner stays shown or hidden as the
                // previous state left it.
                binding.messageText.text = "正在连接中..."
            }
            is WebSocketState.NetworkError -> {
                binding.root.isVisible = true
                binding.messageText.text = "已与服务器断开连接,请检查网络..."
            }
            is WebSocketState.Reconnect -> {
                binding.root.isVisible = true
                val delayTime = state.retryDelayTime

                // The delay is in milliseconds but the countdown is in whole seconds, so 4500
                // gives 4. A zero or negative delay shows the banner but keeps whatever text was
                // there before.
                if (delayTime > 0L) {
                    reconnectJob = lifecycleOwner.lifecycleScope.launch {
                        FlowTimer.countDown(delayTime / 1000L)
                            .flowOn(Dispatchers.IO)
                            .catch { }
                            .collect {
                                binding.messageText.text = "已与服务器断开连接，${it}s后尝试重连..."
                            }
                    }
                }
            }
            else -> {
                binding.root.isVisible = false
            }
        }
    }

    override fun bindView(binding: IncludeLiveStreamingReconnectBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)
        binding.retryButton.setOnClickListener { callback.onRetry() }
    }

    interface ReconnectCallback {
        fun onRetry()
    }
}
