/*
 * Holds the binding and an optional, externally set action listener for one story item, plus a 480
 * dp width limit converted to pixels per holder.
 */
package com.velvoto.crucio.feature.ugc.detail.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemUgcDetailStory2Binding
import unnamed.ItemActionListener
import unnamed.DimenUtils

class UgcDetailStoryViewHolder2(val binding: ItemUgcDetailStory2Binding) : RecyclerView.ViewHolder(binding.rootLayout) {
    val maxWidth = DimenUtils.dpToPx(480)
    var listener: ItemActionListener? = null

    companion object
}
