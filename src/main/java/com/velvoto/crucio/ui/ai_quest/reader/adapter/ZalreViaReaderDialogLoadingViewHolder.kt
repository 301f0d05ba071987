/*
 * Shows a loading indicator for a pending dialog request and switches to a reconnect button once
 * 65 seconds have passed since the request time. bind either shows the reconnect button at once or
 * posts a delayed switch on a main-thread handler; cancelTimeout clears that pending switch.
 * Clicks on the reconnect button go to the adapter callback's onReconnectClick.
 */
package com.velvoto.crucio.ui.ai_quest.reader.adapter

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.velvoto.crucio.databinding.ItemAiGameDialogLoadingBinding

import p8.DialogItem
import com.velvoto.crucio.feature.ai_quest.reader.adapter.ZalreViaReaderAdapter

class ZalreViaReaderDialogLoadingViewHolder(val binding: ItemAiGameDialogLoadingBinding) : RecyclerView.ViewHolder(binding.root) {
    private val handler = Handler(Looper.getMainLooper())
    private val reconnectRunnable = Runnable {
        showReconnect()
    }

    fun bind(model: DialogItem, dialogItemCallback: ZalreViaReaderAdapter.Callback?) {
        val now = System.currentTimeMillis()
        // With no request time the elapsed time is 0, so the full 65 000 ms wait is scheduled.
        val requestStartedTime = model.dialog.requestTime ?: now
        binding.reconnectView.setOnClickListener {
            onReconnectClick(dialogItemCallback, it)
        }

        // Clears any switch posted by an earlier bind, so a recycled holder does not flip to
        // reconnect on the old item's schedule.
        handler.removeCallbacksAndMessages(null)
        val elapsed = now - requestStartedTime
        val timeoutMillis = 65_000L

        // Strictly greater: a request made 70 000 ms ago skips the wait and shows reconnect at
        // once.
        if (elapsed > timeoutMillis) { // 至少要过一遍超时时间
            binding.loadingLayout.isVisible = false
            binding.reconnectView.isVisible = true
            return
        }

        // 未超时：先保持 loading，到时再切换为重连
        binding.loadingLayout.isVisible = true
        binding.reconnectView.isVisible = false

        val remaining = timeoutMillis - elapsed
        // A request made 20 000 ms ago posts the switch 45 000 ms ahead. When elapsed equals
        // exactly 65 000, remaining is 0 and a full 65 000 ms is posted instead.
        handler.postDelayed(reconnectRunnable, if (remaining > 0) remaining else timeoutMillis)
    }

    /**
     * Callers use this to drop the pending switch, for example when the row leaves the screen;
     * otherwise it still runs later on this holder's views.
     */
    fun cancelTimeout() {
        handler.removeCallbacksAndMessages(null)
    }

    private fun showReconnect() {
        binding.loadingLayout.isVisible = false
        binding.reconnectView.isVisible = true
    }

    companion object Factory {
        fun create(parent: ViewGroup): ZalreViaReaderDialogLoadingViewHolder {
            val binding = ItemAiGameDialogLoadingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ZalreViaReaderDialogLoadingViewHolder(binding)
        }

        private fun onReconnectClick(dialogItemCallback: ZalreViaReaderAdapter.Callback?, view: View) {
            dialogItemCallback?.onReconnectClick()
        }
    }
}
