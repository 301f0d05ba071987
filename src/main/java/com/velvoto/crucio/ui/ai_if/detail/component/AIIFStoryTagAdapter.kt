/*
 * Adapter for a list of plain tag strings. Each row shows one tag name, and clicking a row reports
 * that name to tagClickListener. Rows read their items from the base adapter's list, which is
 * filled through setData.
 */
package com.velvoto.crucio.ui.ai_if.detail.component

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemStoryTagBinding
import com.velvoto.crucio.recycler.adapter.BaseRecyclerAdapter

/**
 * AIIF 作品详情标签 Adapter
 * 用于详情页的标签展示和交互
 */
class AIIFStoryTagAdapter : BaseRecyclerAdapter<String, AIIFStoryTagAdapter.TagViewHolder>() {

    /**
     * 标签点击监听器
     * 返回点击的标签名称
     */
    var tagClickListener: ((String) -> Unit)? = null

    /**
     * The count comes straight from the base adapter's item list.
     */
    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        val name = items[position]
        holder.bindName(name)

        // Each bind replaces the recycled row's listener with one holding this row's name. The
        // listener is read only at click time, so clicks do nothing while it is null.
        holder.itemView.setOnClickListener {
            tagClickListener?.let { clickListener ->
                clickListener(name)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        val binding = ItemStoryTagBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return TagViewHolder(binding)
    }

    /**
     * 标签 ViewHolder
     */
    class TagViewHolder(private val binding: ItemStoryTagBinding) : RecyclerView.ViewHolder(binding.getRoot()) {

        fun bindName(name: String) {
            // The root view of the row layout is the tag view itself, and it shows the name
            // through setTagName.
            binding.getRoot().setTagName(name)
        }
    }
}
