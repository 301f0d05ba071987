/*
 * Shows one app-theme decoration: a thumbnail requested at the full item width, the item's name,
 * and its collection name as a subtitle. Taps are passed to the adapter's callback. The root width
 * is set once when the holder is created, and bind sets everything else again each time, so a
 * recycled holder shows no text or listener from its last item.
 */
package com.velvoto.crucio.ui.profile.decoration.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import app.ui.callback.ClickCallbackProvider
import com.velvoto.crucio.databinding.ItemProfileDecorationAppThemePageBinding
import unnamed.DecorationComposite as UserFlagState
import app.image.ImageUrlBuilder as ImageUrlHelper

class ProfileDecorationAppThemeViewHolder(
    private val binding: ItemProfileDecorationAppThemePageBinding,
    itemWidth: Int
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * No inset is taken off here, unlike the avatar holder, so the image is requested at the
     * card's own width.
     */
    private val imageWidth: Int = itemWidth

    init {
        // Runs once per holder, and this width is kept across every later bind.
        binding.root.updateLayoutParams<ViewGroup.LayoutParams> { width = itemWidth }
    }

    fun bind(model: UserFlagState, callback: ClickCallbackProvider?) {
        val user = model.decorationItem
        ImageUrlHelper.instance.loadThumbImage(binding.imageView, user.imageUuid, imageWidth)
        binding.titleView.text = user.name
        // Replaced on each bind so the lambda captures the current model rather than one from an
        // earlier position.
        binding.root.setOnClickListener { v: View -> dispatchClick(callback, model, v) }
        // Wraps the name in 《》, so "Spring" becomes "《Spring》". A null collection or name gives an
        // empty string, which also clears the previous item's subtitle.
        binding.subTitleView.text = model.collection?.name?.let { "《${it}》" } ?: ""
    }

    companion object {
        fun create(parent: ViewGroup, itemWidth: Int): ProfileDecorationAppThemeViewHolder {
            return ProfileDecorationAppThemeViewHolder(ItemProfileDecorationAppThemePageBinding.inflate(LayoutInflater.from(parent.context), parent), itemWidth)
        }

        private fun dispatchClick(callback: ClickCallbackProvider?, model: UserFlagState, v: View) {
            // Does nothing when either the provider or its callback is null.
            callback?.callback?.invoke(model)
        }
    }
}
