/*
 * A paged diff adapter for AI chat cards. Each item is bound through AiChatHorizontalViewHolder,
 * and the whole AiChatItem is passed to an optional click callback.
 */
package com.velvoto.crucio.feature.profile.detail.adapter.ai

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import com.velvoto.crucio.R
import com.velvoto.crucio.ui.recyclerview.adapter.PageRecyclerDiffAdapter3
import aichat.AiChatItem

class AiChatHorizontalAdapter : PageRecyclerDiffAdapter3<AiChatItem, AiChatHorizontalViewHolder>() {
    private val concatConfig: ConcatAdapter.Config = ConcatAdapter.Config.DEFAULT
    private var onItemClick: ((AiChatItem) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = AiChatHorizontalViewHolder.create(parent)

    override fun getItemViewType(position: Int) = R.layout.item_self_ai_chat

    override fun onBindViewHolder(holder: AiChatHorizontalViewHolder, position: Int) {
        // The cast assumes every item in this adapter is an AiChatItem; any other type throws at
        // bind.
        val composite = getItem(position) as AiChatItem
        holder.bind(composite)
        holder.itemView.setOnClickListener {
            onItemClick?.invoke(composite)
        }
    }

    /**
     * When this adapter sits in a ConcatAdapter, it uses the DEFAULT config, which keeps view
     * types isolated between child adapters and uses no stable ids.
     */
    override fun getConcatAdapterConfig(): ConcatAdapter.Config = concatConfig

    fun setOnItemClick(onItemClick: ((AiChatItem) -> Unit)?) {
        this.onItemClick = onItemClick
    }
}
