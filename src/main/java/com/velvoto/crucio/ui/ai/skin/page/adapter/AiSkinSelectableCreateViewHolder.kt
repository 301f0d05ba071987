/*
 * Holds the root view of the create-item layout binding for a recycler row.
 */
package com.velvoto.crucio.ui.ai.skin.page.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiSkinSelectableCreateBinding

class AiSkinSelectableCreateViewHolder(binding: ItemAiSkinSelectableCreateBinding) : RecyclerView.ViewHolder(binding.root)
