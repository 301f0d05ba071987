/*
 * Shows draft Skin items in a paged, diffing RecyclerView list, creating each row through
 * AiSkinDraftViewHolder.create and filling it with bind. Row taps are passed to an optional
 * listener. Every row reports the same view type.
 */
package com.velvoto.crucio.ui.ai.skin.draft.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import com.velvoto.crucio.R
import com.velvoto.crucio.recycler.adapter.PageRecyclerDiffAdapter3
import li.etc.paging.pageloader3.adapter.PageLoaderAdapter
import unnamed.Skin

class AiSkinDraftAdapter : PageRecyclerDiffAdapter3<Skin, AiSkinDraftViewHolder>() {
    private val config = PageLoaderAdapter.defaultConfig
    /**
     * Null means taps do nothing. The click closure reads this field when the tap happens, so a
     * later setClickListener call also affects rows that are already bound.
     */
    private var clickListener: ((Skin) -> Unit)? = null

    override fun onBindViewHolder(holder: AiSkinDraftViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
        // The closure captures the item fetched at bind time, so the listener receives the Skin
        // that was shown when the row was last bound.
        holder.itemView.setOnClickListener { clickListener?.invoke(item) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AiSkinDraftViewHolder {
        return AiSkinDraftViewHolder.create(parent)
    }

    override fun createConcatConfig(): ConcatAdapter.Config {
        return config
    }

    fun setClickListener(listener: ((Skin) -> Unit)?) {
        clickListener = listener
    }

    override fun getItemViewType(position: Int): Int {
        // Every position returns this single layout id, so only one holder type is ever created.
        return R.layout.item_ai_skin_draft
    }
}
