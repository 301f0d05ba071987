/*
 * Binds an avatar decoration to its row: a 116 dp sized image from the image uuid, the name, the
 * bracketed collection name and a click listener built with the constant 1.
 */
package com.velvoto.crucio.feature.profile.decoration.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemProfileDecorationAvatarPageBinding
import unnamed.DecorationClickListener
import unnamed.DecorationComposite
import unnamed.DimenUtils
import unnamed.ResultCallback

class ProfileDecorationAvatarViewHolder(private val binding: ItemProfileDecorationAvatarPageBinding) :
    RecyclerView.ViewHolder(binding.root) {
    private val imageSize = DimenUtils.dpToPx(116)

    fun bind(item: DecorationComposite, callback: ResultCallback?) {
        val decoration = item.decorationItem

        ApiUrl.Image.loadSizedImage(binding.imageView, decoration.imageUuid, imageSize)
        binding.titleView.text = decoration.name
        binding.root.setOnClickListener(DecorationClickListener(callback, item, 1))
        // Empty text when the collection or its name is null, so a recycled row never keeps a
        // previous item's collection name.
        binding.storyNameView.text = item.collection?.name?.let { "《$it》" } ?: ""
    }
}
