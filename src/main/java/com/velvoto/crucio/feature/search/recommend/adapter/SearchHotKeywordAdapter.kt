/*
 * Lists hot keywords from the differ's current list. Each row shows an optional icon and the text.
 * A tap passes the whole bean to clickListener, which is read at tap time, so it can be set after
 * binding.
 */
package com.velvoto.crucio.feature.search.recommend.adapter

import android.net.Uri
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import li.etc.paging.common.SimpleDiffAdapter
import unnamed.HotKeywordCallback
import unnamed.IconTextActionBean

class SearchHotKeywordAdapter : SimpleDiffAdapter<IconTextActionBean, RecyclerView.ViewHolder>() {
    var clickListener: HotKeywordCallback? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SearchHotKeywordViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as SearchHotKeywordViewHolder
        val bean = differ.getItem(position)

        holder.binding.apply {
            val iconUrl = bean.iconUrl
            // A null or empty URL clears the image before hiding it, so a recycled row does not
            // keep an earlier icon.
            if (iconUrl.isNullOrEmpty()) {
                imageView.setImageURI(Uri.EMPTY)
                imageView.isVisible = false
            } else {
                imageView.isVisible = true
                imageView.setImageURI(iconUrl)
            }
            textView.text = bean.text
            holder.itemView.setOnClickListener {
                clickListener?.invoke(bean)
            }
        }
    }
}
