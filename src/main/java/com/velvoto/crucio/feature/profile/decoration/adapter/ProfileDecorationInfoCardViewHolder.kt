/*
 * Binds an info-card decoration to its row, loading the image through loadAvatar rather than
 * loadSizedImage, and setting the name, bracketed collection name and a click listener built with
 * 2.
 */
package com.velvoto.crucio.feature.profile.decoration.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemProfileDecorationInfoCardPageBinding
import unnamed.DecorationClickListener
import unnamed.DecorationComposite
import unnamed.DimenUtils
import unnamed.ResultCallback

class ProfileDecorationInfoCardViewHolder(private val binding: ItemProfileDecorationInfoCardPageBinding) :
    RecyclerView.ViewHolder(binding.root) {
    private val imageSize = DimenUtils.dpToPx(140)

    fun bind(item: DecorationComposite, callback: ResultCallback?) {
        val decoration = item.decorationItem

        ApiUrl.Image.loadAvatar(binding.imageView, decoration.imageUuid, imageSize)
        binding.titleView.text = decoration.name
        // Null collection or name yields empty text; otherwise the name appears inside 《》.
        binding.storyNameView.text = item.collection?.name?.let { "《$it》" } ?: ""
        binding.root.setOnClickListener(DecorationClickListener(callback, item, 2))
    }
}
