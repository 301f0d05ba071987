/*
 * Shows one introduction row when the text is non-empty and no row otherwise. updateIntroduction
 * compares the old and new text and sends insert, change or remove for position 0. Binding passes
 * the stored text, the callback and the constructor's maxLines into the holder.
 */
package com.velvoto.crucio.feature.ai_if.reader.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemAiifHeaderIntroductionBinding
import unnamed.ErrorListener

/**
 * A maxLines of Int.MAX_VALUE is the no-limit case. The holder then turns off the content tap and
 * the preview view instead of wiring an ellipsize listener.
 */
class AIIFHeaderIntroductionAdapter(
    private val maxLines: Int = Int.MAX_VALUE
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var introduction: String? = null
    @JvmField
    var callback: ErrorListener? = null

    /**
     * Null and empty both reach updateIntroduction as null.
     */
    fun setIntroductionOrClear(text: String?) {
        if (text.isNullOrEmpty()) {
            updateIntroduction(null)
        } else {
            updateIntroduction(text)
        }
    }

    fun updateIntroduction(text: String?) {
        // Equal text sends nothing. Null and empty count as no row for both the old and new text,
        // so going from either one to the other sends no event.
        if (introduction != text) {
            val hadItem = !introduction.isNullOrEmpty()
            introduction = text
            if (text.isNullOrEmpty()) {
                if (hadItem) notifyItemRemoved(0)
            } else if (hadItem) {
                notifyItemChanged(0)
            } else {
                notifyItemInserted(0)
            }
        }
    }

    override fun getItemCount(): Int {
        return if (introduction.isNullOrEmpty()) 0 else 1
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.item_aiif_header_introduction
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AIIFHeaderIntroductionViewHolder(
            ItemAiifHeaderIntroductionBinding.inflate(LayoutInflater.from(parent.context), parent)!!,
            maxLines
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as AIIFHeaderIntroductionViewHolder
        vh.bindData(introduction, callback)
    }
}
