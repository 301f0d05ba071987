/*
 * Holds the loading row of the reader's dialog list together with a main-looper handler and a
 * runnable tied to this holder, letting delayed work be scheduled per row.
 */
package com.velvoto.crucio.feature.ai_quest.reader.adapter

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velvoto.crucio.databinding.ItemAiGameDialogLoadingBinding

import unnamed.ActionRunnable

internal class ZalreViaReaderDialogLoadingViewHolder(
    val binding: ItemAiGameDialogLoadingBinding
) : RecyclerView.ViewHolder(binding.root) {
    val timeoutRunnable = ActionRunnable(this, 7.toByte())
    /**
     * Bound to the main looper, so anything posted runs on the UI thread and may touch the views.
     */
    val handler = Handler(Looper.getMainLooper())

    companion object {
        fun create(parent: ViewGroup): ZalreViaReaderDialogLoadingViewHolder {
            return ZalreViaReaderDialogLoadingViewHolder(
                ItemAiGameDialogLoadingBinding.inflate(LayoutInflater.from(parent.context), parent)
            )
        }
    }
}
