/*
 * Wraps the pick-collection row binding together with the cover size the adapter passes when
 * building each cover URL.
 */
package com.velvoto.crucio.feature.profile.me.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velvoto.crucio.databinding.ItemProfileHorizontalPickCollectionBinding

import unnamed.DimenUtils

class ProfileMePickCollectionViewHolder(val binding: ItemProfileHorizontalPickCollectionBinding) :
    androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root) {
    /**
     * 90dp converted to pixels once per holder; the adapter passes it with the collection's cover
     * uuid.
     */
    val coverSizePx: Int = DimenUtils.dpToPx(90)

    companion object {
        fun create(parent: ViewGroup):
                ProfileMePickCollectionViewHolder {
            val binding = ItemProfileHorizontalPickCollectionBinding.inflate(
                LayoutInflater.from(parent.context),
                parent
            )
            return ProfileMePickCollectionViewHolder(binding)
        }
    }
}
