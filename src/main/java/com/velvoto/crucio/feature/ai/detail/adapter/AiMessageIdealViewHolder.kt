/*
 * Inflates one suggestion row whose root view carries the text, so bind only sets that text to the
 * given string. Factory.create inflates the row without attaching it to the parent, as
 * RecyclerView expects.
 */
package com.velvoto.crucio.feature.ai.detail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiMessageIdealBinding

internal class AiMessageIdealViewHolder(private val binding: ItemAiMessageIdealBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(content: String) {
        binding.root.text = content
    }

    companion object Factory {
        fun create(parent: ViewGroup): AiMessageIdealViewHolder {
            return AiMessageIdealViewHolder(
                ItemAiMessageIdealBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }
}
