/*
 * Adapter that always holds exactly one footer row, whose look depends on a FooterState and the
 * bottom system inset. Callers push a new state through setData and a new inset through
 * onSystemInsetChanged. Each rebinds position 0 only when the value actually changes. Every bind
 * hands the current state, inset and listener to ZalreViaReaderFooterAreaViewHolder.
 */
package com.velvoto.crucio.ui.ai_quest.reader.adapter

import unnamed.FlowState as FooterState
import unnamed.QuestRoleInfo as ResultItem
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemAiGameFooterAreaBinding

class ZalreViaReaderFooterAreaAdapter : RecyclerView.Adapter<ZalreViaReaderFooterAreaViewHolder>() {

    /**
     * Starts in EmptyState. Values are compared by equality, so assigning an equal state causes no
     * redraw.
     */
    private var data: FooterState = FooterState.EmptyState
        set(value) {
            if (field != value) {
                field = value
                notifyItemChanged(0)
            }
        }

    private var systemInsetBottom = 0
    var listener: ZalreViaReaderFooterAreaAdapter.FooterListener? = null

    override fun getItemCount(): Int {
        // Fixed at one, so position 0 always exists and each notifyItemChanged(0) in this class
        // targets a valid row.
        return 1
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.item_ai_game_footer_area
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ZalreViaReaderFooterAreaViewHolder {
        val binding = ItemAiGameFooterAreaBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ZalreViaReaderFooterAreaViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ZalreViaReaderFooterAreaViewHolder, position: Int) {
        holder.bindData(data, systemInsetBottom, listener)
    }

    fun onSystemInsetChanged(inset: Int) {
        if (systemInsetBottom != inset) {
            systemInsetBottom = inset
            notifyItemChanged(0)
        }
    }

    // JVM name differs from the private data property's setter, which has the same signature.
    @JvmName("setFooterState")
    fun setData(state: FooterState) {
        data = state
    }

    interface FooterListener {
        fun onStartClick()
        fun onRestartClick()
        fun onContinueClick()
        fun onResultClick(model: ResultItem)
    }
}
