/*
 * Holds the bindings for one co-writer row. It also resolves the avatar size in pixels once per
 * holder, from the 72 avatar dimension resource.
 */
package com.velvoto.crucio.feature.story.dialog.cooperation

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemCollectionCowriterBinding
import unnamed.DimenUtils

class CollectionCoWritersViewHolder(val binding: ItemCollectionCowriterBinding) : RecyclerView.ViewHolder(binding.root) {
    val avatarSize = DimenUtils.getDimensionPixelSize(itemView.context, R.dimen.user_avatar_widget_size_72)

    companion object
}
