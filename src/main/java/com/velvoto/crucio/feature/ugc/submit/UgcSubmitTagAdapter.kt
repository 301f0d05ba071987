/*
 * Shows a list of tag-name strings, each bound into a tag holder from
 * UgcCollectionTagViewHolder.createTagV5. Clicking a row passes that row's tag name to the
 * constructor's callback. Items come from SimpleDiffAdapter's differ, and every view type gets the
 * same holder.
 */
package com.velvoto.crucio.feature.ugc.submit

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.feature.ugc.collectioneditor.adapter.UgcCollectionTagViewHolder
import li.etc.paging.common.SimpleDiffAdapter

class UgcSubmitTagAdapter(val tagClickListener: (String) -> Unit) : SimpleDiffAdapter<String, RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return UgcCollectionTagViewHolder.createTagV5(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates this holder type.
        val viewHolder = holder as UgcCollectionTagViewHolder
        val tagName = differ.getItem(position) as String

        viewHolder.tagView.setTagName(tagName)
        viewHolder.itemView.setOnClickListener { tagClickListener.invoke(tagName) }
    }
}
