/*
 * Adapter with at most one row, a create entry whose click calls onItemClick.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single.skin_config.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemAiSkinConfigCreateBinding

class AiSkinSelectableCreateAdapter(val onItemClick: () -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * getItemCount reads this to give 1 or 0 rows. Changing it sends no notify call here, so the
     * caller must refresh the list.
     */
    var showCreateItem = false

    override fun getItemCount() = if (showCreateItem) 1 else 0

    /**
     * The layout resource id doubles as the only view type.
     */
    override fun getItemViewType(position: Int) = R.layout.item_ai_skin_config_create

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AiSkinConfigCreateViewHolder(ItemAiSkinConfigCreateBinding.inflate(LayoutInflater.from(parent.context), parent))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.setOnClickListener { onItemClick() }
    }
}
