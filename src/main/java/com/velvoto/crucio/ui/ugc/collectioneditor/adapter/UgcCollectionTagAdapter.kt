/*
 * Shows a list of tag strings in a RecyclerView, keeping the list in the base adapter's items and
 * handing each string to a tag view holder created by its factory.
 */
package com.velvoto.crucio.ui.ugc.collectioneditor.adapter

import android.view.ViewGroup
import com.velvoto.crucio.recycler.adapter.BaseRecyclerAdapter

@Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
class UgcCollectionTagAdapter : BaseRecyclerAdapter<String, UgcCollectionTagViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UgcCollectionTagViewHolder {
        return UgcCollectionTagViewHolder.createTagItem(parent)
    }

    override fun onBindViewHolder(holder: UgcCollectionTagViewHolder, position: Int) {
        // The position indexes straight into items, with no header or offset rows, so the item
        // count is just items.size.
        holder.bindTagName(items[position])
    }

    override fun getItemCount() = items.size
}
