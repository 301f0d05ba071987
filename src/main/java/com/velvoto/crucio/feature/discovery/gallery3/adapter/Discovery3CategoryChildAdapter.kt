/*
 * Shows a list of DiscoveryCategoryBean items as cells, each with an icon loaded from its URL and
 * a name. ListAdapter diffs each submitted list. Every cell's click goes to a ClickDispatcher that
 * is given the item, its holder and this adapter.
 */
package com.velvoto.crucio.feature.discovery.gallery3.adapter

import android.net.Uri
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.lanravel.skypaging.DataClassDiffCallback
import unnamed.ClickDispatcher
import unnamed.DiscoveryCategoryBean
import unnamed.MultiActionFunction
import unnamed.SwitchFunction13

class Discovery3CategoryChildAdapter : ListAdapter<DiscoveryCategoryBean, RecyclerView.ViewHolder>(
    DataClassDiffCallback(SwitchFunction13(9) as (DiscoveryCategoryBean) -> String)
) {
    var clickListener: MultiActionFunction? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return Discovery3CategoryChildViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever builds a
        // Discovery3CategoryChildViewHolder.
        val viewHolder = holder as Discovery3CategoryChildViewHolder
        val item = currentList[position]
        viewHolder.binding.image.setImageURI(Uri.parse(item.iconUrl))
        viewHolder.binding.title.text = item.name
        viewHolder.itemView.setOnClickListener(ClickDispatcher(item, viewHolder, this, 20))
    }
}
