/*
 * Renders one app theme entry in the decoration store list. create inflates the item layout. bind
 * then fills in the name, the image, an acquisition badge and a collection title from a
 * ProfileDecoration, and finally sets the decoration marker and the selection outline.
 * updateSelectedState and setDecorationVisible are public, so either can refresh its own part
 * without a full rebind. itemWidth is fixed for the life of the holder and is passed to image
 * loading.
 */
package com.velvoto.crucio.ui.decoration.store.apptheme.page.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemDecorationStoreAppThemeBinding
import com.velvoto.crucio.network.api.base.ApiUrl
import model.ProfileDecoration
import unnamed.DimensionUtils

class DecorationStoreAppThemeViewHolder(
    val binding: ItemDecorationStoreAppThemeBinding,
    val itemWidth: Int
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        /**
         * Inflates with attachToParent false because RecyclerView attaches the item view itself.
         */
        fun create(parent: ViewGroup, itemWidth: Int): DecorationStoreAppThemeViewHolder {
            return DecorationStoreAppThemeViewHolder(
                ItemDecorationStoreAppThemeBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                itemWidth
            )
        }
    }

    fun updateSelectedState(isSelected: Boolean) {
        // Only the stroke depends on selection: the theme color when selected, transparent
        // otherwise.
        binding.root.setColors(2131099758, strokeColorRes = if (isSelected) R.color.theme else android.R.color.transparent)
    }

    fun bind(model: ProfileDecoration, isSelected: Boolean) {
        binding.nameView.text = model.decoration.name

        ApiUrl.Image.displayImage(binding.imageView, model.decoration.imageUrl, itemWidth)

        // Badge showing how the theme is obtained
        when (model.decoration.type) {
            "svip" -> {
                binding.priceView.visibility = View.VISIBLE
                binding.priceView.setIcon(R.drawable.ic_svip_lined, DimensionUtils.dpToPx(16), DimensionUtils.dpToPx(10))
                binding.priceView.text = App.getContext().getString(R.string.free)
            }

            "purchase_with_xyg" -> {
                binding.priceView.visibility = View.VISIBLE
                binding.priceView.setIcon(R.drawable.ic_xyg_24, DimensionUtils.dpToPx(11), DimensionUtils.dpToPx(11))
                // Shows the raw price with toString, so a price of 30 reads "30"; only the icon
                // tells xyg apart from dmb.
                binding.priceView.text = model.decoration.price.toString()
            }

            "purchase_with_dmb" -> {
                binding.priceView.visibility = View.VISIBLE
                binding.priceView.setIcon(R.drawable.ic_dmb_24, DimensionUtils.dpToPx(11), DimensionUtils.dpToPx(11))
                binding.priceView.text = model.decoration.price.toString()
            }

            else -> {
                // Any other type hides the badge. Every other branch sets VISIBLE again, so a
                // recycled holder hidden by an earlier bind shows its badge correctly.
                binding.priceView.visibility = View.GONE
            }
        }

        // A collection name X becomes 《X》. A null collection or null name gives an empty string,
        // which clears any title left from a previous bind.
        binding.storyNameView.text = model.collection?.name?.let { "《$it》" } ?: ""

        // Both calls reset state on every bind, so recycled views never keep a stale marker or
        // outline.
        setDecorationVisible(model.isDecoration)
        updateSelectedState(isSelected)
    }

    fun setDecorationVisible(isDecoration: Boolean) {
        binding.decorationView.visibility = if (isDecoration) View.VISIBLE else View.GONE
    }
}
