/*
 * Shows a diffed list of tag strings in tag view holders and passes the tag's name to the
 * constructor listener when its item view is clicked.
 */
package com.velvoto.crucio.ui.ugc.submit

import android.view.ViewGroup
import com.velvoto.crucio.feature.ugc.collectioneditor.adapter.UgcCollectionTagViewHolder
import li.etc.paging.common.SimpleDiffAdapter

internal class UgcSubmitTagAdapter(private val tagClickListener: (String) -> Unit): SimpleDiffAdapter<String, UgcCollectionTagViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UgcCollectionTagViewHolder {
        return UgcCollectionTagViewHolder.createTagV5(parent)
    }

    override fun onBindViewHolder(holder: UgcCollectionTagViewHolder, position: Int) {
        val tagName = getItem(position)
        holder.bindTagName(tagName)

        // The listener is reset on every bind and captures that position's tag, so a recycled
        // holder reports its current tag.
        holder.itemView.setOnClickListener {
            tagClickListener(tagName)
        }
    }
}
