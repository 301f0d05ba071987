/*
 * Supplies either one tappable entry row or no rows at all, depending on enterVisible, and makes
 * that row span every column when a StaggeredGridLayoutManager lays it out.
 */
package com.velvoto.crucio.feature.ai.profile.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.velvoto.crucio.databinding.ItemAiCharacterDraftEnterBinding

class AiCharacterDraftEnterAdapter(val itemClick: () -> Unit) : RecyclerView.Adapter<AiCharacterDraftEnterViewHolder>() {
    /**
     * Read only by getItemCount, where true gives one item and false gives zero. Setting it does
     * not refresh the list by itself.
     */
    var enterVisible = false

    override fun getItemCount(): Int {
        return if (enterVisible) 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AiCharacterDraftEnterViewHolder {
        val binding = ItemAiCharacterDraftEnterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AiCharacterDraftEnterViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AiCharacterDraftEnterViewHolder, position: Int) {
        holder.itemView.setOnClickListener {
            itemClick.invoke()
        }
    }

    override fun onViewAttachedToWindow(holder: AiCharacterDraftEnterViewHolder) {
        super.onViewAttachedToWindow(holder)

        (holder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = true
    }
}
