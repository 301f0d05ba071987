package com.velvoto.crucio.feature.ugc.collectioneditor.tag.adapter

import android.view.ViewGroup

import com.velvoto.crucio.ui.recyclerview.adapter.BaseRecyclerAdapter

/**
 * Holds string tags; the list may grow past MAX_TAG_COUNT, but only the first MAX_TAG_COUNT rows
 * are ever shown.
 */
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
        holder.setTag(list[position])
        holder.itemView.setOnClickListener { v ->
            val tag = list.getOrNull(holder.bindingAdapterPosition)
            if (tag != null) {
                removeTag(tag)
                listener.onTagRemoved(tag)
            }
        }
    }

    override fun addAll(collection: MutableCollection<String>?) {
        super.addAll(collection)
        // Listener hears only when something was actually appended; a null or empty collection
        // sends no count change.
        if (!collection.isNullOrEmpty()) {
            listener.onTagCountChanged(list.size)
        }
    }

    override fun getItemCount(): Int {
        // Caps the visible rows: with 10 tags in the list, only 8 are drawn.
        return if (list.size >= MAX_TAG_COUNT) {
            MAX_TAG_COUNT
        } else {
            list.size
        }
    }

    /**
     * Listener fires only when the base add reports success, so the count it receives matches the
     * list.
     */
    fun addTag(item: String): Boolean {
        val result = super.add(item)
        if (result) {
            listener.onTagCountChanged(list.size)
        }
        return result
    }

    fun removeTag(item: String): Boolean {
        val result = super.remove(item)
        if (result) {
            listener.onTagCountChanged(list.size)
        }
        return result
    }

    /**
     * 检查是否已达到最大标签数量
     *
     * @return 如果已达到最大标签数量返回 true，否则返回 false
     */
    fun isFull(): Boolean {
        return list.size >= MAX_TAG_COUNT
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
