/*
 * Fills one inflated row with a role's avatar, name and summary; the adapter creates it through
 * ViewHolderFactory.create.
 */
package com.velvoto.crucio.ui.role.aigc.common.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemCollectionRoleAiBinding
import com.velvoto.crucio.network.api.base.ApiUrl
import unnamed.CollectionRole
import density.DensityUtils

class CollectionRoleAiViewHolder(private val binding: ItemCollectionRoleAiBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Computed once per holder from 50 dp and passed to getLargeUrl as the requested image size.
     */
    private val avatarSize = DensityUtils.dpToPx(50)

    fun bindRole(role: CollectionRole) {
        binding.avatar.setImageURI(ApiUrl.Image.getLargeUrl(role.avatarUuid, avatarSize))
        binding.nameView.setText(role.name)
        val description = role.getSummary()
        // Both branches set visibility because a recycled row may still hold an earlier role's
        // state; GONE also frees the row's space.
        if (description.isNotEmpty()) {
            binding.descView.visibility = View.VISIBLE
            binding.descView.setText(description)
        } else {
            binding.descView.visibility = View.GONE
        }
    }

    companion object ViewHolderFactory {
        /**
         * attachToRoot is false because RecyclerView attaches the row view itself.
         */
        fun create(parent: ViewGroup): CollectionRoleAiViewHolder {
            return CollectionRoleAiViewHolder(
                ItemCollectionRoleAiBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }
}
