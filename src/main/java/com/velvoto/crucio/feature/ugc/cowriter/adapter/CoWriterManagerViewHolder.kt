/*
 * Holds an inflated ItemCowriterManagerBinding row and resolves the avatar pixel size once per
 * holder, which the adapter passes to the avatar widget on every bind.
 */
package com.velvoto.crucio.feature.ugc.cowriter.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemCowriterManagerBinding
import unnamed.DimenUtils

class CoWriterManagerViewHolder(val binding: ItemCowriterManagerBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Computed at construction, so rebinding a recycled holder skips the resource lookup.
     */
    val avatarSize = DimenUtils.getDimensionPixelSize2(itemView.context, R.dimen.user_avatar_widget_size_72)

    companion object {
        fun create(parent: ViewGroup): CoWriterManagerViewHolder {
            return CoWriterManagerViewHolder(ItemCowriterManagerBinding.inflate(LayoutInflater.from(parent.context), parent))
        }
    }
}
