/*
 * Binds one role entry in the discussion editor's role list: its avatar, its name, and a card
 * color that marks whether it is selected.
 */
package com.velvoto.crucio.ui.discuss.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageUrlBuilder
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemDiscussEditorRoleBinding
import com.velvoto.crucio.feature.discuss.adapter.DiscussEditorRoleAdapter
import density.DensityUtils

class DiscussEditorRoleViewHolder(val binding: ItemDiscussEditorRoleBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * 20 dp is converted to pixels once and used as the requested avatar size.
     */
    private val avatarSizePx = DensityUtils.dpToPx(20)

    fun bind(model: DiscussEditorRoleAdapter.RoleModel) {
        val role = model.role

        // Selection is applied before the image and name; updateSelection can also be called on
        // its own to change only the card color.
        updateSelection(model.isSelected)

        binding.avatarView.setImageURI(ImageUrlBuilder.buildAvatarUrl(role.avatarUuid, avatarSizePx))
        binding.nameView.text = role.name
    }

    fun updateSelection(isSelected: Boolean) {
        // Both branches set a color, so a recycled card never keeps the previous item's selection
        // color.
        if (isSelected) {
            binding.rootView.setCardColorResource(R.color.common_content_background_color)
        } else {
            binding.rootView.setCardColorResource(2131099849)
        }
    }

    companion object Factory {
        fun create(parent: ViewGroup): DiscussEditorRoleViewHolder {
            val inflater = ItemDiscussEditorRoleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return DiscussEditorRoleViewHolder(inflater)
        }
    }
}
