package com.velvoto.crucio.feature.ai_if.reader.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import unnamed.BottomInset

/**
 * The blank area below the reader's dialogs: one item while [state] is [BottomInset.Area], whose
 * height is the state's inset height, and no item while it is [BottomInset.Hidden].
 */
class AIIFFooterAreaAdapter : RecyclerView.Adapter<AIIFFooterAreaViewHolder>() {
    var state: BottomInset = BottomInset.Hidden
        set(value) {
            if (field == value) {
                return
            }
            val wasShown = field is BottomInset.Area
            field = value
            val isShown = value is BottomInset.Area
            when {
                wasShown && isShown -> notifyItemChanged(0)
                wasShown -> notifyItemRemoved(0)
                isShown -> notifyItemInserted(0)
            }
        }

    fun updateFooter(state: BottomInset) {
        this.state = state
    }

    override fun getItemCount(): Int = if (state is BottomInset.Area) 1 else 0

    override fun getItemViewType(position: Int): Int = R.layout.item_aiif_footer_area

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AIIFFooterAreaViewHolder {
        return AIIFFooterAreaViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_aiif_footer_area, parent, false))
    }

    override fun onBindViewHolder(holder: AIIFFooterAreaViewHolder, position: Int) {
        val params = holder.itemView.layoutParams
        params.height = state.insetHeight
        holder.itemView.layoutParams = params
    }
}
