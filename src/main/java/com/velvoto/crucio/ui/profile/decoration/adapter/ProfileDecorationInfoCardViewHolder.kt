/*
 * Shows one info-card decoration: a mid-size image requested at the full item width, the item's
 * name, and the collection name as a subtitle, with taps sent to the adapter's callback. Unlike
 * the other two holders, it keeps itemWidth as a field and uses it directly for the image request.
 */
package com.velvoto.crucio.ui.profile.decoration.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import app.ui.callback.ClickCallbackProvider
import com.velvoto.crucio.databinding.ItemProfileDecorationInfoCardPageBinding
import unnamed.DecorationComposite as UserFlagState
import app.image.ImageUrlBuilder as ImageUrlHelper

class ProfileDecorationInfoCardViewHolder(
    private val binding: ItemProfileDecorationInfoCardPageBinding,
    private val itemWidth: Int
) : RecyclerView.ViewHolder(binding.root) {

    init {
        // Applied once per holder, so rebinding never changes the card width.
        binding.root.updateLayoutParams<ViewGroup.LayoutParams> { width = itemWidth }
    }

    fun bind(model: UserFlagState, callback: ClickCallbackProvider?) {
        val user = model.decorationItem
        // Uses loadMidImage where the other holders use loadThumbImage, and applies no inset.
        ImageUrlHelper.instance.loadMidImage(binding.imageView, user.imageUuid, itemWidth)
        binding.titleView.text = user.name
        // Gives "《name》" when the collection has a name and an empty string otherwise, so an old
        // subtitle never stays after recycling.
        binding.subTitleView.text = model.collection?.name?.let { "《${it}》" } ?: ""

        // Rebound every time so the click carries this position's model.
        binding.root.setOnClickListener { v: View -> dispatchClick(callback, model, v) }
    }

    companion object {
        fun create(parent: ViewGroup, itemWidth: Int): ProfileDecorationInfoCardViewHolder {
            return ProfileDecorationInfoCardViewHolder(ItemProfileDecorationInfoCardPageBinding.inflate(LayoutInflater.from(parent.context), parent), itemWidth)
        }

        private fun dispatchClick(callback: ClickCallbackProvider?, model: UserFlagState, v: View) {
            // Has no effect unless both the provider and its callback exist.
            callback?.callback?.invoke(model)
        }
    }
}
