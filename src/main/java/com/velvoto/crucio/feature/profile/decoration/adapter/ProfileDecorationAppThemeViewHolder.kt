/*
 * Binds an app-theme decoration to its row: a 140 dp sized image loaded from the image uuid, the
 * name, the collection name and a click listener built with the constant 0.
 */
package com.velvoto.crucio.feature.profile.decoration.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemProfileDecorationAppThemePageBinding
import unnamed.DecorationClickListener
import unnamed.DecorationComposite
import unnamed.DimenUtils
import unnamed.ResultCallback

class ProfileDecorationAppThemeViewHolder(private val binding: ItemProfileDecorationAppThemePageBinding) :
    RecyclerView.ViewHolder(binding.root) {
    private val imageSize = DimenUtils.dpToPx(140)

    fun bind(item: DecorationComposite, callback: ResultCallback?) {
        val decoration = item.decorationItem

        ApiUrl.Image.loadSizedImage(binding.imageView, decoration.imageUuid, imageSize)
        binding.titleView.text = decoration.name
        binding.root.setOnClickListener(DecorationClickListener(callback, item, 0))
        // A missing collection or name gives empty text, which also clears text left on a recycled
        // view; otherwise the name is wrapped in 《》.
        binding.storyNameView.text = item.collection?.name?.let { "《$it》" } ?: ""
    }
}
