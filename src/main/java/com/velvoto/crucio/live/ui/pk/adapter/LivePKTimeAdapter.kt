/*
 * Feeds LivePKTimeDialog.ItemModel entries into a list. Every position gets a LivePKTimeViewHolder
 * from its create factory, whatever the view type, and then shows the item at that position.
 */
package com.velvoto.crucio.live.ui.pk.adapter

import android.view.ViewGroup
import com.velvoto.crucio.live.ui.pk.LivePKTimeDialog
import li.etc.paging.common.SimpleDiffAdapter

class LivePKTimeAdapter : SimpleDiffAdapter<LivePKTimeDialog.ItemModel, LivePKTimeViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LivePKTimeViewHolder {
        return LivePKTimeViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: LivePKTimeViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
