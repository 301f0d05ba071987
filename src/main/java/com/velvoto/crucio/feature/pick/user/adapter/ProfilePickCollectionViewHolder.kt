/*
 * View holder for the profile pick collection card. It keeps the generated binding and a cover
 * size in pixels computed once per holder from 140 dp, which the adapter uses when requesting
 * cover images. create inflates the layout using the parent's context.
 */
package com.velvoto.crucio.feature.pick.user.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemProfilePickCollectionBinding
import unnamed.DimenUtils
import unnamed.ReaderViewHolder

class ProfilePickCollectionViewHolder(val binding: ItemProfilePickCollectionBinding) :
    RecyclerView.ViewHolder(binding.root), ReaderViewHolder {
    val coverSize = DimenUtils.dpToPx(140)

    companion object {
        fun create(parent: ViewGroup): ProfilePickCollectionViewHolder {
            val binding = ItemProfilePickCollectionBinding.inflate(LayoutInflater.from(parent.context), parent)
            return ProfilePickCollectionViewHolder(binding)
        }
    }
}
