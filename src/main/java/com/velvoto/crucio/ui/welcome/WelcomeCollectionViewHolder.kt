/*
 * Holds the view binding of one welcome collection card and creates it for a given parent.
 */
package com.velvoto.crucio.ui.welcome

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemWelcomeCollectionBinding
import unnamed.DimenUtils

class WelcomeCollectionViewHolder(val binding: ItemWelcomeCollectionBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Cover pixel size read once per holder from resources; the adapter passes it when building
     * the cover image URL.
     */
    val coverSize = DimenUtils.dimensionPixelSize(itemView.context, R.dimen.cover_size_90)

    companion object {
        fun create(parent: ViewGroup): WelcomeCollectionViewHolder {
            val binding = ItemWelcomeCollectionBinding.inflate(LayoutInflater.from(parent.context), parent)
            return WelcomeCollectionViewHolder(binding)
        }
    }
}
