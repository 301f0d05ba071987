/*
 * View holder for the user's own pick collection card. It keeps the generated binding and a cover
 * size in pixels, read once from a dimension resource through the root view's context, which the
 * adapter uses when requesting cover images. create inflates the layout using the parent's
 * context.
 */
package com.velvoto.crucio.feature.pick.user.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemSelfPickCollectionBinding
import unnamed.DimenUtils
import unnamed.ReaderViewHolder

class SelfPickCollectionViewHolder(val binding: ItemSelfPickCollectionBinding) :
    RecyclerView.ViewHolder(binding.root), ReaderViewHolder {
    val coverSize = DimenUtils.getDimensionPixelSize2(binding.root.context, R.dimen.cover_size_90)

    companion object {
        fun create(parent: ViewGroup): SelfPickCollectionViewHolder {
            val binding = ItemSelfPickCollectionBinding.inflate(LayoutInflater.from(parent.context), parent)
            return SelfPickCollectionViewHolder(binding)
        }
    }
}
