/*
 * Holds a reader dialog row that embeds its own list of options. Each holder owns one
 * AiGameOptionsAdapter and wires it to the nested RecyclerView at construction, so callers only
 * need to pass new options to optionsAdapter.
 */
package com.velvoto.crucio.feature.ai_game.reader.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.databinding.ItemAiGameDialogOptionsBinding
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed

class AiGameReaderDialogOptionsViewHolder(val binding: ItemAiGameDialogOptionsBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * First read in init, so it is created together with the holder; NONE skips locking for that
     * single-thread access.
     */
    val optionsAdapter by lazy(LazyThreadSafetyMode.NONE) {
        AiGameOptionsAdapter()
    }

    init {
        binding.aiGameOptionsRecyclerView.apply {
            layoutManager = LinearLayoutManagerFixed(binding.root.context)
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            adapter = optionsAdapter
        }
    }

    companion object {
        fun create(parent: ViewGroup): AiGameReaderDialogOptionsViewHolder {
            return AiGameReaderDialogOptionsViewHolder(
                ItemAiGameDialogOptionsBinding.inflate(LayoutInflater.from(parent.context), parent)
            )
        }
    }
}
