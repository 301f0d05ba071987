/*
 * Holds at most one footer row built from a next-recommend model. setItem stores the new model and
 * sends the insert, change or remove event for position 0 that matches the old and new row counts.
 * Binding hands the stored model and the shared callback to the footer holder.
 */
package com.velvoto.crucio.feature.ai_if.reader.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemAiifReaderFooterNextRecommendBinding
import unnamed.AIIFNextRecommendModel
import unnamed.StateListener2

class AIIFFooterNextRecommendAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField
    var callback: StateListener2? = null

    var footerState: AIIFNextRecommendModel? = null

    /**
     * Shows [item] as the footer row, or removes the row for null.
     */
    fun setItem(item: AIIFNextRecommendModel?) {
        // Read before footerState is overwritten, so the event matches the change: null to a model
        // inserts, a model to a model changes, and a model to null removes.
        val hadItem = footerState != null
        footerState = item
        when {
            // Null replacing null sends nothing, since the count stays at zero.
            item == null -> if (hadItem) notifyItemRemoved(0)
            hadItem -> notifyItemChanged(0)
            else -> notifyItemInserted(0)
        }
    }

    override fun getItemViewType(position: Int) = R.layout.item_aiif_reader_footer_next_recommend

    override fun getItemCount() = if (footerState != null) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AIIFFooterNextRecommendViewHolder(ItemAiifReaderFooterNextRecommendBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_aiif_reader_footer_next_recommend, parent, false)))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as AIIFFooterNextRecommendViewHolder
        footerState?.let {
            vh.bindData(it, callback)
        }
    }
}
