/*
 * Renders the single "more" button from a loading flag. While loading, the button is disabled and
 * shows progress text. Otherwise it is enabled, shows the prompt text and forwards taps to the
 * listener passed in.
 */
package com.velvoto.crucio.feature.ai.detail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiMessageIdealMoreBinding

internal class AiMessageIdealMoreHolder(private val binding: ItemAiMessageIdealMoreBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(loading: Boolean, moreClickListener: (() -> Unit)?) {
        if (loading) {
            binding.button.isEnabled = false
            binding.button.text = "灵感生成中…"
        } else {
            binding.button.isEnabled = true
            binding.button.text = "更多灵感"
            // A listener set by an earlier ready bind stays attached during loading, but the
            // button is disabled then and delivers no clicks.
            binding.button.setOnClickListener { moreClickListener?.invoke() }
        }
    }

    companion object Factory {
        fun create(parent: ViewGroup): AiMessageIdealMoreHolder {
            return AiMessageIdealMoreHolder(
                ItemAiMessageIdealMoreBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }
}
