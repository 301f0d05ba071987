/*
 * Shows a list of tag names followed by one trailing add entry in a RecyclerView. submitTags wraps
 * each name in a TagItem, appends AddItem and hands the list to ListAdapter, which diffs it
 * through ItemDiffCallback. Each row's view type is its layout resource id. onCreateViewHolder
 * turns that id into the matching holder, and onBindViewHolder either sets the tag name or wires
 * the add click to onAddClick.
 */
package com.velvoto.crucio.feature.tag.editor.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemUgcTagAddBinding
import com.velvoto.crucio.feature.ugc.collectioneditor.adapter.UgcCollectionAddTagViewHolder
import com.velvoto.crucio.feature.ugc.collectioneditor.adapter.UgcCollectionTagViewHolder

/**
 * 标签编辑列表适配器
 */
class TagCommonEditAdapter(
    val onAddClick: () -> Unit
) : ListAdapter<TagCommonEditAdapter.ListItem, RecyclerView.ViewHolder>(ItemDiffCallback()) {

    /**
     * Being sealed lets getItemViewType match TagItem and AddItem without an else branch.
     */
    sealed class ListItem {
        data class TagItem(val name: String) : ListItem() {
            override fun toString(): String = "Tag(name=$name)"
        }

        object AddItem : ListItem()
    }

    fun submitTags(tags: List<String>) {
        // The add entry is always last: ["a", "b"] gives three rows (a, b, add), and an empty list
        // gives only the add row.
        val items = tags.map { ListItem.TagItem(it) } + ListItem.AddItem
        submitList(items)
    }

    /**
     * Returning layout ids as view types lets onCreateViewHolder match on the same constants.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is ListItem.TagItem -> R.layout.item_ugc_editor_tag
            is ListItem.AddItem -> R.layout.item_ugc_tag_add
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_ugc_editor_tag -> UgcCollectionTagViewHolder.createEditorTag(parent)
            R.layout.item_ugc_tag_add -> {
                val binding = ItemUgcTagAddBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                UgcCollectionAddTagViewHolder(binding)
            }
            else -> UgcCollectionTagViewHolder.createEditorTag(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is UgcCollectionTagViewHolder -> {
                // Holder and item are matched only through the view type, so the item is checked
                // again before its name is read.
                if (item is ListItem.TagItem) {
                    holder.tagView.setTagName(item.name)
                }
            }
            is UgcCollectionAddTagViewHolder -> {
                // The listener is set again on every bind, so a recycled add row always calls this
                // adapter's onAddClick.
                holder.itemView.setOnClickListener { onAddClick() }
            }
        }
    }

    class ItemDiffCallback : DiffUtil.ItemCallback<ListItem>() {
        /**
         * Tags count as the same row when their names match. AddItem is a single object, so it
         * only ever matches itself.
         */
        override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
            return when {
                oldItem is ListItem.TagItem && newItem is ListItem.TagItem ->
                    oldItem.name == newItem.name
                else -> oldItem == newItem
            }
        }

        /**
         * Data-class equality compares only the name, so for tags this gives the same answer as
         * areItemsTheSame.
         */
        override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
            return oldItem == newItem
        }
    }
}
