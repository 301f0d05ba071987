/*
 * Shows one avatar decoration as a fixed-width card. It holds a thumbnail, the item's name and the
 * collection name as a subtitle, and taps go to the adapter's callback. The card takes the
 * adapter's item width, while the image is requested slightly narrower to leave an inset.
 * Everything but the root width is set again on each bind.
 */
package com.velvoto.crucio.ui.profile.decoration.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import app.ui.callback.ClickCallbackProvider
import com.velvoto.crucio.databinding.ItemProfileDecorationAvatarPageBinding
import density.DensityUtils
import unnamed.DecorationComposite as UserFlagState
import app.image.ImageUrlBuilder as ImageUrlHelper

class ProfileDecorationAvatarViewHolder(
    private val binding: ItemProfileDecorationAvatarPageBinding,
    itemWidth: Int
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Computed once per holder. If itemWidth is 300 and dpToPx(24) returns 72, the image is
     * requested at 228 pixels wide.
     */
    private val imageWidth: Int = itemWidth - DensityUtils.dpToPx(24)

    init {
        // Sets the card to the full itemWidth, not the reduced imageWidth, once at creation.
        binding.root.updateLayoutParams<ViewGroup.LayoutParams> { width = itemWidth }
    }

    fun bind(model: UserFlagState, callback: ClickCallbackProvider?) {
        val user = model.decorationItem
        ImageUrlHelper.instance.loadThumbImage(binding.imageView, user.imageUuid, imageWidth)
        binding.titleView.text = user.name
        // Set again on each bind so the listener always reports the model now shown.
        binding.root.setOnClickListener { v: View -> dispatchClick(callback, model, v) }
        // A null collection or collection name gives an empty string, which clears text left from
        // a recycled item.
        binding.subTitleView.text = model.collection?.name?.let { "《${it}》" } ?: ""
    }

    companion object {
        fun create(parent: ViewGroup, itemWidth: Int): ProfileDecorationAvatarViewHolder {
            return ProfileDecorationAvatarViewHolder(ItemProfileDecorationAvatarPageBinding.inflate(LayoutInflater.from(parent.context), parent), itemWidth)
        }

        private fun dispatchClick(callback: ClickCallbackProvider?, model: UserFlagState, v: View) {
            // Forwards the model only when both the provider and its callback are non-null.
            callback?.callback?.invoke(model)
        }
    }
}
