package com.velvoto.crucio.feature.ai_if.reader.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemAiifReaderFooterAiEndingBinding
import unnamed.AiEndingModel
import unnamed.ProgressListener

/**
 * The history list's ending footer: one row while an ending is set, none otherwise.
 */
class AIIFFooterAiEndingAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField
    var callback: ProgressListener? = null

    var footerState: AiEndingModel? = null

    /**
     * Shows [item] as the footer row, or removes the row for null.
     */
    fun setItem(item: AiEndingModel?) {
        val hadItem = footerState != null
        footerState = item
        when {
            item == null -> if (hadItem) notifyItemRemoved(0)
            hadItem -> notifyItemChanged(0)
            else -> notifyItemInserted(0)
        }
    }

    override fun getItemViewType(position: Int) = R.layout.item_aiif_reader_footer_ai_ending

    override fun getItemCount() = if (footerState != null) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AIIFFooterAiEndingViewHolder(ItemAiifReaderFooterAiEndingBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_aiif_reader_footer_ai_ending, parent, false)))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as AIIFFooterAiEndingViewHolder
        footerState?.let {
            vh.bindData(it, callback)
        }
    }
}
