/*
 * Supplies an optional single draft-entry row whose tap calls listener with no arguments.
 */
package com.velvoto.crucio.feature.ai.skin.page.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemAiSkinDraftEnterBinding
import unnamed.AiSkinSelfPageCallback

class AiSkinSelfDraftEnterAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var visible: Boolean = false
    var listener: AiSkinSelfPageCallback? = null

    override fun getItemCount(): Int {
        // visible has no setter logic, so changing it alters the count only after the adapter is
        // notified.
        return if (visible) 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.item_ai_skin_draft_enter
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AiSkinSelfDraftEnterViewHolder(ItemAiSkinDraftEnterBinding.inflate(LayoutInflater.from(parent.context), parent))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as AiSkinSelfDraftEnterViewHolder
        // Set on each bind; a null listener makes the tap do nothing.
        holder.itemView.setOnClickListener {
            listener?.invoke()
        }
    }
}
