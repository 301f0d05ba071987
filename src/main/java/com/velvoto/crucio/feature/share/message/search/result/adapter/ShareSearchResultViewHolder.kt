/*
 * Holds the row binding for a share search result and reads the avatar pixel size once per holder,
 * which bindItem passes to the avatar view.
 */
package com.velvoto.crucio.feature.share.message.search.result.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemShareSearchResultBinding
import unnamed.DimenUtils

class ShareSearchResultViewHolder(val binding: ItemShareSearchResultBinding) : RecyclerView.ViewHolder(binding.root) {
    val avatarSize = DimenUtils.getDimensionPixelSize(itemView.context, R.dimen.user_avatar_widget_size_72)

    companion object
}
