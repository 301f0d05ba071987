package com.velvoto.crucio.feature.ai_quest.reader.adapter

import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.velvoto.crucio.databinding.ItemAiGameDialogOptionsBinding
import com.velvoto.crucio.feature.ai_game.reader.adapter.AiGameOptionsAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed

import kotlin.LazyThreadSafetyMode

/**
 * Holds a reader row that lists selectable options in a nested vertical list and shows a chat
 * count text whose links respond to taps.
 */
class ZalreViaReaderDialogOptionsViewHolder(
    val binding: ItemAiGameDialogOptionsBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Built lazily without synchronization and read by the init block, so it exists once the
     * holder is constructed.
     */
    val optionsAdapter by lazy(LazyThreadSafetyMode.NONE) { AiGameOptionsAdapter() }

    init {
        binding.aiGameOptionsRecyclerView.layoutManager = LinearLayoutManagerFixed(binding.root.context)
        (binding.aiGameOptionsRecyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        binding.aiGameOptionsRecyclerView.adapter = optionsAdapter
        // A transparent highlight hides the colored flash a tapped link would otherwise get.
        binding.aiChatCountView.highlightColor = Color.TRANSPARENT
        // LinkMovementMethod makes clickable spans in this text react to taps.
        binding.aiChatCountView.movementMethod = LinkMovementMethod.getInstance()
    }

    companion object {
        fun create(parent: ViewGroup): ZalreViaReaderDialogOptionsViewHolder {
            return ZalreViaReaderDialogOptionsViewHolder(
                ItemAiGameDialogOptionsBinding.inflate(LayoutInflater.from(parent.context), parent)
            )
        }
    }
}
