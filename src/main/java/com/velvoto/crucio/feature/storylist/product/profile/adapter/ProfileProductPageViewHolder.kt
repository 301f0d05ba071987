/*
 * Holds the inflated item binding for profile product cards, and its companion builds holders from
 * a parent view. itemWidth is 140dp converted to pixels, and the adapter uses it to size each
 * cover image request.
 */
package com.velvoto.crucio.feature.storylist.product.profile.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemProfileProductPageBinding
import unnamed.DimenUtils
import unnamed.ReaderNavigator

class ProfileProductPageViewHolder(
    val binding: ItemProfileProductPageBinding
) : RecyclerView.ViewHolder(binding.root), ReaderNavigator {
    companion object {
        fun create(parent: ViewGroup) = ProfileProductPageViewHolder(
            ItemProfileProductPageBinding.inflate(LayoutInflater.from(parent.context), parent)
        )
    }

    val itemWidth: Int = DimenUtils.dpToPx(140)
}
