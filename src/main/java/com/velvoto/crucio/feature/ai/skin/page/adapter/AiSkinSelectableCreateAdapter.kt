/*
 * Shows at most one "create" row, depending on visible. Clicking the row runs onCreateClick.
 */
package com.velvoto.crucio.feature.ai.skin.page.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemAiSkinConfigCreateBinding

class AiSkinSelectableCreateAdapter : RecyclerView.Adapter<AiSkinConfigCreateViewHolder>() {
    var onCreateClick: (() -> Unit)? = null
    var visible: Boolean = false
        set(value) {
            // This skips unchanged values, so repeated sets never send a second insert or remove
            // that getItemCount would not match.
            if (value == field) return
            field = value
            if (value) {
                notifyItemInserted(0)
            } else {
                notifyItemRemoved(0)
            }
        }

    override fun getItemCount(): Int = if (visible) 1 else 0

    override fun getItemViewType(position: Int): Int = R.layout.item_ai_skin_config_create

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AiSkinConfigCreateViewHolder {
        val binding = ItemAiSkinConfigCreateBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AiSkinConfigCreateViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AiSkinConfigCreateViewHolder, position: Int) {
        // onCreateClick is read at click time, so a callback set after binding still runs. If it
        // is null, the click does nothing.
        holder.itemView.setOnClickListener { onCreateClick?.invoke() }
    }
}
