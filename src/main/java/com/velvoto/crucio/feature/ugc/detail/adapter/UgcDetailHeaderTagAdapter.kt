/*
 * Shows a list of tag names, binding each name into the tag view of a holder made by
 * UgcCollectionTagViewHolder.createTagV5.
 */
package com.velvoto.crucio.feature.ugc.detail.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.feature.ugc.collectioneditor.adapter.UgcCollectionTagViewHolder
import li.etc.paging.common.SimpleDiffAdapter

class UgcDetailHeaderTagAdapter : SimpleDiffAdapter<String, RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return UgcCollectionTagViewHolder.createTagV5(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder makes every holder through createTagV5,
        // whatever the viewType.
        holder as UgcCollectionTagViewHolder
        val name = differ.getItem(position) as String
        holder.tagView.setTagName(name)
    }
}
