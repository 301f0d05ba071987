/*
 * Shows an options entry as a nested list of choices fed by AiGameOptionsAdapter, plus an optional
 * line with the remaining daily AI chat count. Each holder owns one adapter, attached once in
 * init. Each bind swaps in the entry's options through submitList, so DiffUtil updates only what
 * changed, and routes option clicks to the reader listener.
 */
package com.velvoto.crucio.ui.ai_game.reader.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.databinding.ItemAiGameDialogOptionsBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import kotlin.LazyThreadSafetyMode
import com.velvoto.crucio.feature.ai_game.repository.DialogItem as DialogComposite
import com.velvoto.crucio.feature.ai_game.reader.AiGameReaderFragment

class AiGameReaderDialogOptionsViewHolder(
    private val binding: ItemAiGameDialogOptionsBinding
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * The adapter is lazy without synchronization, and its first access is in init below, which
     * creates it.
     */
    private val adapter: AiGameOptionsAdapter by lazy(LazyThreadSafetyMode.NONE) { createAdapter() }

    companion object Factory {
        fun create(parent: ViewGroup): AiGameReaderDialogOptionsViewHolder {
            return AiGameReaderDialogOptionsViewHolder(
                ItemAiGameDialogOptionsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }

        private fun createAdapter(): AiGameOptionsAdapter {
            return AiGameOptionsAdapter()
        }
    }

    init {
        binding.recyclerView.apply {
            // A linear layout manager, with change animations turned off so that rows whose text
            // changed do not cross-fade when a new list is submitted.
            layoutManager = LinearLayoutManagerFixed(binding.root.context)
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            adapter = this@AiGameReaderDialogOptionsViewHolder.adapter
        }
    }

    fun bind(dialogComposite: DialogComposite, optionAiConsumeCount: Int, dialogItemCallback: AiGameReaderFragment.ReaderListener?) {
        // The listener is set again on every bind because a recycled holder may now show another
        // entry with another listener.
        adapter.setOnItemClickListener { option ->
            dialogItemCallback?.optionClick(option)
        }
        adapter.submitList(dialogComposite.dialog.aiOptions)
        if (optionAiConsumeCount > 0) {
            binding.aiChatCountView.isVisible = true
            // A missing pending value shows 0 remaining. For example, 5 left and a cost of 2 per
            // option yields a line stating 5 remaining and 2 consumed per option.
            binding.aiChatCountView.text = "AI互动：今日余" + (AuthStore.getInstance().pendingFlow.value?.remainingChatCount ?: 0) + "条，每选项消耗" + optionAiConsumeCount + "条"
        } else {
            binding.aiChatCountView.isVisible = false
        }
    }
}
