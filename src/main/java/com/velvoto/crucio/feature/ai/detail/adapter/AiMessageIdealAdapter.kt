/*
 * Lists suggestion strings through a diffing adapter. Each row gets its text from
 * AiMessageIdealViewHolder, and a tap hands that same string to the listener most recently set
 * through setOnItemClickListener.
 */
package com.velvoto.crucio.feature.ai.detail.adapter

import android.view.ViewGroup
import li.etc.paging.common.SimpleDiffAdapter

internal class AiMessageIdealAdapter : SimpleDiffAdapter<String, AiMessageIdealViewHolder>() {
    private var onItemClick: ((String) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AiMessageIdealViewHolder {
        return AiMessageIdealViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: AiMessageIdealViewHolder, position: Int) {
        val ideal = getItem(position)
        holder.bind(ideal)
        // The listener field is read only when a click happens, so replacing or clearing it also
        // affects rows that are already bound.
        holder.itemView.setOnClickListener {
            onItemClick?.invoke(ideal)
        }
    }

    fun setOnItemClickListener(listener: ((String) -> Unit)?) {
        onItemClick = listener
    }
}
