/*
 * Adapter that shows a single draft-entry cell or none. setVisible adds or removes position 0, and
 * the cell's click calls the current callback.
 */
package com.velvoto.crucio.ui.ai.skin.page.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemAiSkinDraftEnterBinding

class AiSkinSelfDraftEnterAdapter : RecyclerView.Adapter<AiSkinSelfDraftEnterViewHolder>() {
    private var clickCallback: (() -> Unit)? = null
    private var visible = false

    fun setClickCallback(callback: (() -> Unit)?) {
        clickCallback = callback
    }

    fun setVisible(isVisible: Boolean) {
        // Repeating the same value is ignored, which keeps inserts and removes paired; the field
        // is updated before notifying so the count already matches.
        if (visible != isVisible) {
            visible = isVisible
            if (isVisible) {
                notifyItemInserted(0)
            } else {
                notifyItemRemoved(0)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.item_ai_skin_draft_enter
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AiSkinSelfDraftEnterViewHolder {
        return AiSkinSelfDraftEnterViewHolder(
            ItemAiSkinDraftEnterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun getItemCount(): Int {
        return if (visible) 1 else 0
    }

    override fun onBindViewHolder(holder: AiSkinSelfDraftEnterViewHolder, position: Int) {
        // The lambda reads clickCallback at click time, so a callback set after binding still
        // applies.
        holder.itemView.setOnClickListener { clickCallback?.invoke() }
    }
}
