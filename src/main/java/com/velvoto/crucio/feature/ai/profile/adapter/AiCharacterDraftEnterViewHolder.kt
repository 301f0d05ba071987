/*
 * Holds the inflated draft-entry row root; the adapter attaches its click listener.
 */
package com.velvoto.crucio.feature.ai.profile.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiCharacterDraftEnterBinding

class AiCharacterDraftEnterViewHolder(binding: ItemAiCharacterDraftEnterBinding) : RecyclerView.ViewHolder(binding.root)
