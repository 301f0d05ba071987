/*
 * Plain holder for the draft-entry row; it keeps no reference to its binding.
 */
package com.velvoto.crucio.feature.ai.skin.page.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiSkinDraftEnterBinding

class AiSkinSelfDraftEnterViewHolder(binding: ItemAiSkinDraftEnterBinding) : RecyclerView.ViewHolder(binding.root)
