/*
 * Binds one role card row with the card image, the name and an optional collection name. Text
 * colors are chosen from the dark mode flag given at construction.
 */
package com.velvoto.crucio.ui.role.card.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemProfileCardBinding
import com.velvoto.crucio.network.api.base.ApiUrl
import unnamed.DimensionUtils
import unnamed.RoleCardComposite

class ProfileRoleCardViewHolder(val binding: ItemProfileCardBinding, private val isDarkMode: Boolean) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Image request size, converted once per holder from 140 dp and passed to the card image URL
     * builder.
     */
    private val avatarSize = DimensionUtils.dp(140)

    fun bind(cardComposite: RoleCardComposite) {
        val roleCard = cardComposite.roleCard
        val collection = cardComposite.collection

        binding.imageView.setImageURI(ApiUrl.Image.getCardImageUrl(roleCard.imageUuid, avatarSize))

        binding.nameView.apply {
            // The color is reapplied on each bind, so a recycled holder always matches this
            // holder's mode: gray50 in dark mode, black87 otherwise.
            setTextColor(ContextCompat.getColor(context, if (isDarkMode) R.color.gray50 else R.color.black87))
            text = roleCard.name
        }
        // A card with no collection hides the collection line. The other branch restores
        // visibility and color, so a recycled row never stays hidden.
        if (collection == null) {
            binding.collectionNameView.visibility = View.GONE
        } else {
            binding.collectionNameView.apply {
                visibility = View.VISIBLE
                setTextColor(ContextCompat.getColor(context, if (isDarkMode) R.color.gray300 else R.color.gray500))
                text = collection.name
            }
        }
    }

    companion object {
        fun create(parent: ViewGroup, isDarkMode: Boolean): ProfileRoleCardViewHolder {
            val binding = ItemProfileCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ProfileRoleCardViewHolder(binding, isDarkMode)
        }
    }
}
