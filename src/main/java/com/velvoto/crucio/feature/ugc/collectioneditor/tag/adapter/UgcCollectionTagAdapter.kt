/*
 * Backs a RecyclerView list of tag strings that shows at most MAX_TAG_COUNT of them and removes a
 * tag when its row is tapped. Every change made through addTag, removeTag or a non-empty addItems
 * reports the new size to the TagListener, so the owner can keep its own counters or add button in
 * step.
 */
package com.velvoto.crucio.feature.ugc.collectioneditor.tag.adapter

import android.view.ViewGroup

import com.velvoto.crucio.recycler.adapter.BaseRecyclerAdapter

class UgcCollectionTagAdapter(private val listener: TagListener) :
    BaseRecyclerAdapter<String, UgcCollectionTagViewHolder>() {

    companion object {
        /** 最大标签数量 */
        const val MAX_TAG_COUNT = 8
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UgcCollectionTagViewHolder {
        return UgcCollectionTagViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: UgcCollectionTagViewHolder, position: Int) {
        holder.setTag(items[position])
        // The tag is looked up again at click time via bindingAdapterPosition, because the bound
        // position goes stale after removals; getOrNull turns NO_POSITION (-1) into null and the
        // click is ignored.
        holder.itemView.setOnClickListener { v ->
            val tag = items.getOrNull(holder.bindingAdapterPosition)
            if (tag != null) {
                // removeTag already fires onTagCountChanged, so the listener sees the count change
                // before onTagRemoved.
                removeTag(tag)
                listener.onTagRemoved(tag)
            }
        }
    }

    override fun addItems(collection: Collection<String>): Boolean {
        val result = super.addItems(collection)
        // The count is reported whenever the input was non-empty, whatever super.addItems
        // returned.
        if (!collection.isNullOrEmpty()) {
            listener.onTagCountChanged(items.size)
        }
        return result
    }

    override fun getItemCount(): Int {
        // With ten items, only the first eight rows are bound; the rest stay in items but are not
        // shown.
        return if (items.size >= MAX_TAG_COUNT) {
            MAX_TAG_COUNT
        } else {
            items.size
        }
    }

    fun addTag(item: String): Boolean {
        val result = super.addItem(item)
        if (result) {
            listener.onTagCountChanged(items.size)
        }
        return result
    }

    fun removeTag(item: String): Boolean {
        val result = super.removeItem(item)
        if (result) {
            listener.onTagCountChanged(items.size)
        }
        return result
    }

    /**
     * 检查是否已达到最大标签数量
     *
     * @return 如果已达到最大标签数量返回 true，否则返回 false
     */
    fun isFull(): Boolean {
        return items.size >= MAX_TAG_COUNT
    }

    interface TagListener {
        /**
         * 标签删除时调用
         *
         * @param tag 被删除的标签内容
         */
        fun onTagRemoved(tag: String)

        fun onTagCountChanged(count: Int)
    }
}
