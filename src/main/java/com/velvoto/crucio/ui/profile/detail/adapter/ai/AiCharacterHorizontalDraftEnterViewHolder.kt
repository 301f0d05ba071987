package com.velvoto.crucio.ui.profile.detail.adapter.ai

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemSelfAiCharacterDraftBinding

/**
 * Wraps the draft-entry row's root view without keeping the binding, since it binds no data.
 */
class AiCharacterHorizontalDraftEnterViewHolder(binding: ItemSelfAiCharacterDraftBinding) : RecyclerView.ViewHolder(binding.root)
