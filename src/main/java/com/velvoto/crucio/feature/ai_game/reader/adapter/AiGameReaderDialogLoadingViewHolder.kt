/*
 * Holds the binding for a loading row in the reader dialog together with a runnable built from
 * this holder and a handler for scheduling it.
 */
package com.velvoto.crucio.feature.ai_game.reader.adapter

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiGameDialogLoadingBinding
import unnamed.ActionRunnable

class AiGameReaderDialogLoadingViewHolder(val binding: ItemAiGameDialogLoadingBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Created once per holder, so the same instance can be posted and later removed through the
     * handler.
     */
    val animationRunnable = ActionRunnable(this, 6.toByte())
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread whatever
     * thread posts it.
     */
    val handler = Handler(Looper.getMainLooper())

    companion object {
        fun create(parent: ViewGroup): AiGameReaderDialogLoadingViewHolder {
            return AiGameReaderDialogLoadingViewHolder(
                ItemAiGameDialogLoadingBinding.inflate(LayoutInflater.from(parent.context), parent)
            )
        }
    }
}
