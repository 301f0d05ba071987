/*
 * A paged diffing adapter for AI chats that supplies ConcatAdapter's default config and reports a
 * tap with the chat bound to the row.
 */
package com.velvoto.crucio.ui.profile.detail.adapter.ai

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import com.velvoto.crucio.recycler.adapter.PageRecyclerDiffAdapter3
import l8.AiChat
import com.velvoto.crucio.feature.profile.detail.adapter.ai.AiChatHorizontalViewHolder

class AiChatHorizontalAdapter : PageRecyclerDiffAdapter3<AiChat, AiChatHorizontalViewHolder>() {

    /**
     * getConcatAdapterConfig returns this config, the library default, which isolates each child
     * adapter's view types and uses no stable ids.
     */
    private val concatConfig = ConcatAdapter.Config.DEFAULT
    var onItemClickListener: ((AiChat) -> Unit)? = null

    // Layout resource id of the chat item
    override fun getItemViewType(position: Int) = 2131559376

    override fun getConcatAdapterConfig(): ConcatAdapter.Config {
        return concatConfig
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AiChatHorizontalViewHolder {
        return AiChatHorizontalViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: AiChatHorizontalViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)

        // The chat is captured at bind time, so a tap reports the chat that was bound to this row
        // when it was last bound.
        holder.itemView.setOnClickListener {
            onItemClickListener?.invoke(item)
        }
    }
}
