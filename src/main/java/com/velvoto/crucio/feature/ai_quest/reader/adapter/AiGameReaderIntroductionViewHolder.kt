/*
 * Holds the introduction header row of the reader list, which shows a horizontal strip of avatars
 * through its own nested adapter.
 */
package com.velvoto.crucio.feature.ai_quest.reader.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.velvoto.crucio.databinding.ItemZalreViaHeaderIntroductionBinding
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed

import kotlin.LazyThreadSafetyMode

internal class AiGameReaderIntroductionViewHolder(
    val binding: ItemZalreViaHeaderIntroductionBinding
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Built lazily without synchronization; the init block reads it, so in practice it exists as
     * soon as the holder is constructed.
     */
    val avatarAdapter by lazy(LazyThreadSafetyMode.NONE) { ZalreViaIntroAvatarAdapter() }

    init {
        binding.avatarRecyclerView.layoutManager = LinearLayoutManagerFixed(binding.root.context, RecyclerView.HORIZONTAL, false)
        (binding.avatarRecyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        binding.avatarRecyclerView.adapter = avatarAdapter
    }

    companion object {
        fun create(parent: ViewGroup): AiGameReaderIntroductionViewHolder {
            return AiGameReaderIntroductionViewHolder(
                ItemZalreViaHeaderIntroductionBinding.inflate(LayoutInflater.from(parent.context), parent)
            )
        }
    }
}
