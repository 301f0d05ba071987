/*
 * Shows a page decoration card in a RecyclerView. create inflates the layout and keeps the item
 * width, which bind passes to ApiUrl.Image.loadImage with the decoration's image id. bind fills
 * the text views and then calls setSelectedState. setSelectedState can also be called alone to
 * change only the selection look without binding the whole card again.
 */
package com.velvoto.crucio.ui.decoration.self.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemSelfDecorationInfoCardPageBinding
import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.ui.decoration.self.DecorationCards

class SelfDecorationInfoCardViewHolder(val binding: ItemSelfDecorationInfoCardPageBinding, val itemWidth: Int) : RecyclerView.ViewHolder(binding.root) {

    fun bind(model: DecorationCards.PageCard) {
        // itemWidth is fixed when the holder is created, so every image this holder loads uses the
        // same width.
        ApiUrl.Image.loadImage(binding.imageView, model.composite.decoration.imageUuid, itemWidth)

        binding.titleView.text = model.title
        binding.descriptionView.text = model.description
        // A null collection or name gives an empty label, and a name such as Spring becomes
        // 《Spring》.
        binding.collectionNameView.text = model.composite.collection?.name?.let { "《$it》" }.orEmpty()
        binding.decorationView.isVisible = model.showDecoration

        setSelectedState(model.isSelected)
    }

    fun setSelectedState(isSelected: Boolean) {
        // Selected cards get a highlight color, others stay transparent
        binding.root.setCardColors(2131099758, backgroundRes = if (isSelected) 2131099680 else android.R.color.transparent)
    }

    companion object {
        fun create(parent: ViewGroup, itemWidth: Int): SelfDecorationInfoCardViewHolder {
            return SelfDecorationInfoCardViewHolder(
                ItemSelfDecorationInfoCardPageBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                itemWidth
            )
        }
    }
}
