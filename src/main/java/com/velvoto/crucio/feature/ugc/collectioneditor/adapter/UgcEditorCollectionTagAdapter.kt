/*
 * Shows a list of tag strings in a RecyclerView, followed by one trailing add cell. Each
 * position's view type is a layout resource id, and onCreateViewHolder and onBindViewHolder branch
 * on that id. Tapping the add cell calls whatever callback was last passed to setAddClickCallback.
 */
package com.velvoto.crucio.feature.ugc.collectioneditor.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.ui.recyclerview.adapter.BaseRecyclerAdapter

class UgcEditorCollectionTagAdapter : BaseRecyclerAdapter<String, RecyclerView.ViewHolder>() {
    private var addClickCallback: (() -> Unit)? = null

    override fun getItemViewType(position: Int): Int {
        // With three tags, the item count is four, so only position 3 reaches this branch.
        return if (position >= items.size) {
            R.layout.item_ugc_tag_add
        } else {
            R.layout.item_ugc_editor_tag
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_ugc_editor_tag -> {
                UgcCollectionTagViewHolder.createEditorTag(parent)
            }
            R.layout.item_ugc_tag_add -> {
                UgcCollectionAddTagViewHolder.create(parent)
            }
            else -> {
                UgcCollectionTagViewHolder.createEditorTag(parent)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            // This cast holds because onCreateViewHolder builds a UgcCollectionTagViewHolder for
            // this view type.
            R.layout.item_ugc_editor_tag -> (holder as UgcCollectionTagViewHolder).bindTagName(items[position])
            R.layout.item_ugc_tag_add -> holder.itemView.setOnClickListener {
                // The callback is read when the cell is tapped, so a later setAddClickCallback
                // call takes effect without rebinding.
                addClickCallback?.invoke()
            }
        }
    }

    // One extra trailing item for the "add tag" button
    override fun getItemCount(): Int {
        return items.size + 1
    }

    fun setAddClickCallback(callback: (() -> Unit)?) {
        addClickCallback = callback
    }
}
