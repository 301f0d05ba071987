/*
 * Renders one decoration entry as a fixed-width card in a RecyclerView. It loads the thumbnail at
 * that width and picks an unlock badge from the item's unlock type. It also shows the collection
 * title, an in-use marker and a selection stroke. create inflates the binding and wraps it, and
 * bind fills every view. setDecorationVisible and updateSelection can also be called alone to
 * refresh just the marker or the stroke.
 */
package com.velvoto.crucio.ui.decoration.store.avatar.page.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import unnamed.DecorationComposite as UserFlagState
import app.image.ImageUrlBuilder
import li.etc.skycommons.view.DimenUtils
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemDecorationStoreAvatarBinding

class DecorationStoreAvatarViewHolder(val binding: ItemDecorationStoreAvatarBinding, val itemWidth: Int) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Item width minus 12dp of padding on each side; for example, if dp(12f) is 24px, a 300px item
     * gives 300 - 48 = 252.
     */
    val contentWidth: Int = itemWidth - DimenUtils.dp(12f) * 2

    init {
        // The params come from inflating against the parent, so each cell is forced to exactly
        // itemWidth whatever the layout file says; reassigning the params makes the view pick up
        // the change.
        binding.root.layoutParams.also {
            it.width = itemWidth
            binding.root.layoutParams = it
        }
    }

    fun bind(model: UserFlagState, isSelected: Boolean) {
        binding.titleView.text = model.decorationItem.name

        // The thumbnail is requested at the cell width so the image matches the card size.
        ImageUrlBuilder.loadThumbImage(binding.imageView, model.decorationItem.imageUuid, itemWidth)

        // 解锁方式
        when (model.decorationItem.unlockType) {
            "svip" -> {
                binding.unlockTypeView.visibility = View.VISIBLE
                binding.unlockTypeView.setIcon(R.drawable.ic_svip_bg, DimenUtils.dp(16f), DimenUtils.dp(10f))
                binding.unlockTypeView.text = App.getContext().getString(R.string.user_flag_svip_only)
            }

            "purchase_with_xyg" -> {
                binding.unlockTypeView.visibility = View.VISIBLE
                binding.unlockTypeView.setIcon(R.drawable.ic_gold_coin, DimenUtils.dp(11f), DimenUtils.dp(11f))
                // Coin-priced and diamond-priced items show the same numeric price and differ only
                // in the icon.
                binding.unlockTypeView.text = model.decorationItem.price.toString()
            }

            "purchase_with_dmb" -> {
                binding.unlockTypeView.visibility = View.VISIBLE
                binding.unlockTypeView.setIcon(R.drawable.ic_diamond, DimenUtils.dp(11f), DimenUtils.dp(11f))
                binding.unlockTypeView.text = model.decorationItem.price.toString()
            }

            else -> {
                // Hiding the badge for any other unlock type keeps a recycled holder from showing
                // the previous item's badge.
                binding.unlockTypeView.visibility = View.GONE
            }
        }

        // 主题名称
        binding.storyNameView.text = model.collection?.name?.let { "《$it》" } ?: ""
        // Every visible field is rewritten on each bind; the collection title just above becomes
        // an empty string when there is no collection or name.
        setDecorationVisible(model.isDecoration)
        updateSelection(isSelected)
    }

    fun setDecorationVisible(isDecoration: Boolean) {
        // GONE rather than INVISIBLE, so the marker takes no space when the item is not in use.
        binding.decorationView.visibility = if (isDecoration) View.VISIBLE else View.GONE
    }

    fun updateSelection(isSelected: Boolean) {
        // Only the stroke changes with selection; the fill stays page_background, and unselected
        // cards get a transparent stroke.
        binding.rootLayout.setCardColors(
            colorRes = R.color.page_background,
            strokeColorRes = if (isSelected) R.color.round_stroke else android.R.color.transparent
        )
    }

    companion object {
        fun create(parent: ViewGroup, itemWidth: Int): DecorationStoreAvatarViewHolder {
            // attachToParent is false because RecyclerView adds holder views itself.
            return ItemDecorationStoreAvatarBinding.inflate(LayoutInflater.from(parent.context), parent, false).let {
                DecorationStoreAvatarViewHolder(it, itemWidth)
            }
        }
    }
}
