/*
 * Shows a loading row that turns into a reconnect button once a request has waited 65 seconds,
 * counted from aiLoadingCreateTime. Because holders are recycled, each bind first clears any
 * pending timeout. It then either shows reconnect at once or schedules it for the time left.
 * cancelTimeout lets the owner drop the pending switch when the row goes away.
 */
package com.velvoto.crucio.ui.ai_game.reader.adapter

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiGameDialogLoadingBinding
import com.velvoto.crucio.feature.ai_game.repository.DialogItem as DialogComposite
import com.velvoto.crucio.feature.ai_game.reader.AiGameReaderFragment

class AiGameReaderDialogLoadingViewHolder(
    private val binding: ItemAiGameDialogLoadingBinding
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * A main-looper handler, so the timeout runnable changes views on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val timeoutRunnable = Runnable {
        showReconnect()
    }

    companion object Factory {
        fun create(parent: ViewGroup): AiGameReaderDialogLoadingViewHolder {
            return AiGameReaderDialogLoadingViewHolder(
                ItemAiGameDialogLoadingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }

    fun bind(dialogComposite: DialogComposite, dialogItemCallback: AiGameReaderFragment.ReaderListener?) {
        val now = System.currentTimeMillis()
        // A missing create time counts as just requested, which gives the full 65-second wait.
        val requestTime = dialogComposite.dialog.aiLoadingCreateTime ?: now

        binding.reconnectView.setOnClickListener {
            dialogItemCallback?.retryClick()
        }

        handler.removeCallbacksAndMessages(null)

        val elapsed = now - requestTime
        if (elapsed > 65_000) {
            showReconnect()
        } else {
            binding.loadingLayout.isVisible = true
            binding.reconnectView.isVisible = false
            // Example: a request created 20,000 ms ago leaves 45,000 ms before the reconnect view
            // appears.
            val remaining = 65_000 - elapsed
            handler.postDelayed(timeoutRunnable, if (remaining > 0) remaining else 65_000)
        }
    }

    fun cancelTimeout() {
        handler.removeCallbacksAndMessages(null)
    }

    private fun showReconnect() {
        binding.loadingLayout.isVisible = false
        binding.reconnectView.isVisible = true
    }
}
