/*
 * Plain holder for the draft-entry layout; it only wraps the binding's root view.
 */
package com.velvoto.crucio.ui.ai.skin.page.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiSkinDraftEnterBinding

class AiSkinSelfDraftEnterViewHolder(binding: ItemAiSkinDraftEnterBinding) : RecyclerView.ViewHolder(binding.root)
