/*
 * Shows at most one "draft" entry card, driven by the hasDraft flag. setHasDraft keeps the item
 * count and RecyclerView notifications in step, and a tap runs the optional enter callback.
 */
package com.velvoto.crucio.feature.profile.detail.adapter.ai

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemSelfAiCharacterDraftBinding

class AiCharacterHorizontalDraftEnterAdapter : RecyclerView.Adapter<AiCharacterHorizontalDraftEnterViewHolder>() {
    private var onEnterClick: (() -> Unit)? = null
    private var hasDraft = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = AiCharacterHorizontalDraftEnterViewHolder(
        ItemSelfAiCharacterDraftBinding.inflate(LayoutInflater.from(parent.context), parent)
    )

    override fun onBindViewHolder(holder: AiCharacterHorizontalDraftEnterViewHolder, position: Int) {
        holder.itemView.setOnClickListener { onEnterClick?.invoke() }
    }

    fun setOnEnterClick(onEnterClick: (() -> Unit)?) {
        this.onEnterClick = onEnterClick
    }

    /**
     * Count is 0 or 1, so the only position is 0.
     */
    override fun getItemCount() = if (hasDraft) 1 else 0

    override fun getItemViewType(position: Int) = R.layout.item_self_ai_character_draft

    /**
     * The flag changes before notifying, so RecyclerView sees the new count. false→true inserts
     * position 0 (count 0→1), true→false removes it, and an unchanged value does nothing.
     */
    fun setHasDraft(hasDraft: Boolean) {
        if (this.hasDraft == hasDraft) {
            return
        }

        val oldHasDraft = this.hasDraft
        this.hasDraft = hasDraft

        if (!oldHasDraft && hasDraft) {
            notifyItemInserted(0)
        } else if (oldHasDraft && !hasDraft) {
            notifyItemRemoved(0)
        }
    }
}
