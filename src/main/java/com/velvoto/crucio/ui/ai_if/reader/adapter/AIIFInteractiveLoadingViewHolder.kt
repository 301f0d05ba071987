/*
 * Binds the row that stands for a pending option. While loading, it shows only the spinner; after
 * a failure, it shows a failure text and a reconnect button that asks the adapter's callback to
 * retry.
 */
package com.velvoto.crucio.ui.ai_if.reader.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel
import com.velvoto.crucio.databinding.ItemAiifInteractiveLoadingBinding
import com.velvoto.crucio.feature.ai_if.reader.adapter.AIIFInteractiveAdapter

class AIIFInteractiveLoadingViewHolder(val binding: ItemAiifInteractiveLoadingBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: AIIFDialogModel.OptionDialogModel, itemCallback: AIIFInteractiveAdapter.ItemCallback?) {
        if (item.isLoadFailed()) {
            binding.textView.isVisible = true
            binding.textView.text = "加载失败"

            binding.loadingView.isVisible = false
            binding.reconnectView.isVisible = true
            // The retry listener is set only on failure. In the loading state the button is
            // hidden, so a listener left from an earlier bind cannot be tapped, and with a null
            // callback the tap does nothing.
            binding.reconnectView.setOnClickListener {
                itemCallback?.retry()
            }
        } else {
            binding.textView.isVisible = false

            binding.loadingView.isVisible = true
            binding.reconnectView.isVisible = false
        }
    }

    companion object Creator {
        fun create(parent: ViewGroup): AIIFInteractiveLoadingViewHolder {
            val binding = ItemAiifInteractiveLoadingBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            return AIIFInteractiveLoadingViewHolder(binding)
        }
    }
}
