/*
 * Supplies an optional single header row that is either present at position 0 or absent. Changing
 * its visibility sends a single-item insert or remove notification instead of a full refresh, and
 * the row needs no bound data.
 */
package com.velvoto.crucio.ui.ai.detail.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velvoto.crucio.R

class AiMessageDetailHeaderAdapter : RecyclerView.Adapter<AiMessageDetailHeaderViewHolder>() {
    private var showHeader: Boolean = false

    fun setHeaderVisible(visible: Boolean) {
        // Returning early when nothing changes keeps the notifications matching getItemCount, so
        // the adapter never announces a row that was already there or already gone.
        if (visible == showHeader) return

        showHeader = visible
        if (visible) {
            notifyItemInserted(0)
        } else {
            notifyItemRemoved(0)
        }
    }

    override fun getItemViewType(position: Int): Int = R.layout.item_ai_message_detail_header

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AiMessageDetailHeaderViewHolder {
        return AiMessageDetailHeaderViewHolder.create(parent)
    }

    /**
     * Nothing is bound here because the holder sets its text and click handler once, when it is
     * created.
     */
    override fun onBindViewHolder(holder: AiMessageDetailHeaderViewHolder, position: Int) = Unit

    override fun getItemCount(): Int = if (showHeader) 1 else 0
}
