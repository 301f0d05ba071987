/*
 * Holds the inflated user row binding and an avatar size converted once per holder from 72 dp to
 * pixels.
 */
package com.velvoto.crucio.feature.milerex.giving.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemMilerexGivingUserBinding
import unnamed.DimenUtils

class MilerexGivingUserViewHolder(
    val binding: ItemMilerexGivingUserBinding
) : RecyclerView.ViewHolder(binding.root) {
    val avatarSize = DimenUtils.dpToPx(72)

    companion object
}
