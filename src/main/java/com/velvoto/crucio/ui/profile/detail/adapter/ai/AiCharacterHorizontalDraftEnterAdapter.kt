/*
 * Supplies at most one draft-entry row, which appears or disappears at position 0 when visible
 * changes, and forwards taps on it to onEnterClickListener.
 */
package com.velvoto.crucio.ui.profile.detail.adapter.ai

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemSelfAiCharacterDraftBinding

class AiCharacterHorizontalDraftEnterAdapter : RecyclerView.Adapter<AiCharacterHorizontalDraftEnterViewHolder>() {

    var visible: Boolean = false
        set(value) {
            // Checking for a change keeps notifications in step with getItemCount. Setting the
            // same value twice would otherwise report an insert or removal the count does not
            // show.
            if (value != field) {
                // The field is stored before notifying, so getItemCount already returns the new
                // count when RecyclerView reacts.
                field = value
                if (value) {
                    notifyItemInserted(0)
                } else {
                    notifyItemRemoved(0)
                }
            }
        }

    var onEnterClickListener: (() -> Unit)? = null

    override fun getItemCount() = if (visible) 1 else 0

    override fun getItemViewType(position: Int) = R.layout.item_self_ai_character_draft

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AiCharacterHorizontalDraftEnterViewHolder {
        val binding = ItemSelfAiCharacterDraftBinding.inflate(LayoutInflater.from(parent.context), parent)
        return AiCharacterHorizontalDraftEnterViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AiCharacterHorizontalDraftEnterViewHolder, position: Int) {
        holder.itemView.setOnClickListener {
            onEnterClickListener?.invoke()
        }
    }
}
