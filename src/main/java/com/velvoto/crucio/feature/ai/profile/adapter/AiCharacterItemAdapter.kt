/*
 * Paged, diffing list adapter for AI characters. The Type given at construction fixes the row
 * layout, so every row in one instance uses the same layout. getItemViewType returns a layout
 * resource id, and onCreateViewHolder inflates the matching binding. onBindViewHolder casts the
 * holder back by that same id, binds it, and attaches a click listener that dispatches through
 * this adapter as DispatchHelper.
 */
package com.velvoto.crucio.feature.ai.profile.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemAiCharacterDraftBinding
import com.velvoto.crucio.databinding.ItemAiCharacterNormalBinding
import com.velvoto.crucio.databinding.ItemAiCharacterStaggeredBinding
import com.velvoto.crucio.ui.recyclerview.adapter.PageRecyclerDiffAdapter3
import com.velvoto.crucio.ui.recyclerview.holder.UnsupportedViewHolder
import li.etc.paging.pageloader3.adapter.PageLoaderAdapter
import unnamed.AiCharacterComposite
import unnamed.DispatchHelper
import unnamed.ItemClickListener2

class AiCharacterItemAdapter(val type: Type)
    : PageRecyclerDiffAdapter3<AiCharacterComposite, RecyclerView.ViewHolder>(),
    DispatchHelper {
    /**
     * The shared default concat configuration from PageLoaderAdapter, returned unchanged by
     * createConcatConfig.
     */
    private val concatConfig = PageLoaderAdapter.defaultConfig

    override fun createConcatConfig(): ConcatAdapter.Config {
        return concatConfig
    }

    override fun getItemViewType(position: Int): Int {
        // Position is ignored. For example, a Draft adapter reports
        // R.layout.item_ai_character_draft for every row.
        return when(type) {
            Type.Staggered -> R.layout.item_ai_character_staggered
            Type.Draft -> R.layout.item_ai_character_draft
            Type.Normal -> R.layout.item_ai_character_normal
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_ai_character_staggered -> {
                ItemAiCharacterStaggeredBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    .let { AiCharacterItemStaggeredViewHolder(it) }
            }

            R.layout.item_ai_character_draft -> {
                ItemAiCharacterDraftBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    .let { AiCharacterItemDraftViewHolder(it) }
            }

            R.layout.item_ai_character_normal -> {
                ItemAiCharacterNormalBinding
                    .inflate(LayoutInflater.from(parent.context), parent)
                    .let { AiCharacterItemNormalViewHolder(it) }
            }

            else -> {
                // Any view type other than the three layout ids gets a placeholder holder, which
                // onBindViewHolder's when then skips.
                UnsupportedViewHolder.create(parent)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = getItem(position) as AiCharacterComposite
        when (holder.itemViewType) {
            R.layout.item_ai_character_staggered -> {
                (holder as AiCharacterItemStaggeredViewHolder).bind(data)
            }

            R.layout.item_ai_character_draft -> {
                (holder as AiCharacterItemDraftViewHolder).bind(data)
            }

            R.layout.item_ai_character_normal -> {
                (holder as AiCharacterItemNormalViewHolder).bind(data)
            }
        }

        // Set on every bind, so a recycled view dispatches clicks with the item now at this
        // position.
        holder.itemView.setOnClickListener(ItemClickListener2(this, data, 0.toByte()))
    }

    enum class Type {
        Staggered,
        Draft,
        Normal,
    }

    companion object {
        /**
         * Equals 0, the ordinal of Staggered, and is not one of the layout ids that
         * getItemViewType returns.
         */
        val defaultViewType = Type.Staggered.ordinal
    }
}
