/*
 * Shows or hides the reconnect banner for each ReconnectState passed to renderState, and forwards
 * retry taps to the listener. A countdown state launches a coroutine in the caller's
 * lifecycleScope that rewrites the status text on each tick. The previous job is cancelled on
 * every new state and on onDestroyView, so at most one countdown updates the text.
 */
package com.velvoto.crucio.live.ui.streaming.reconnect

import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.ui.base.BaseContract
import gz.CountdownFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import mf.LiveConnection.ReconnectState
import re.LiveStreamingReconnectBinding

class LiveStreamingReconnectComponent(private val callback: ReconnectListener) : BaseContract.ComponentBinding<LiveStreamingReconnectBinding>() {
    interface ReconnectListener {
        fun onRetry()
    }

    /**
     * Cancelled before every render so an old countdown cannot overwrite newer text.
     */
    private var reconnectJob: Job? = null

    override fun bindView(binding: LiveStreamingReconnectBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)
        binding.retryView.setOnClickListener {
            callback.onRetry()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        reconnectJob?.cancel()
    }

    fun renderState(lifecycleOwner: LifecycleOwner, state: ReconnectState) {
        reconnectJob?.cancel()
        if (state is ReconnectState.Countdown) {
            binding.root.isVisible = true
            // Milliseconds are floored to whole seconds, for example 4500 ms passes 4 to tick. At
            // 0 or below, the banner shows but no job starts, so the existing text stays.
            if (state.remainingMillis > 0L) {
                reconnectJob = lifecycleOwner.lifecycleScope.launch {
                    // Upstream runs on IO while collect updates the view in lifecycleScope. Errors
                    // are swallowed, which just stops further text updates.
                    CountdownFlow.tick(state.remainingMillis / 1000L)
                        .flowOn(Dispatchers.IO)
                        .catch {
                        }.collect { second ->
                            binding.statusText.text = "已与服务器断开连接，${second}s后尝试重连..."
                        }
                }
            }

        } else if (state is ReconnectState.Disconnected) {
            binding.root.isVisible = true
            binding.statusText.text = "已与服务器断开连接,请检查网络..."
        } else if (state is ReconnectState.Connecting) {
            // Only the text changes here, so the banner keeps whatever visibility it already had.
            binding.statusText.text = "正在连接中..."
        } else {
            // Any other state hides the whole banner.
            binding.root.isVisible = false
        }
    }
}
