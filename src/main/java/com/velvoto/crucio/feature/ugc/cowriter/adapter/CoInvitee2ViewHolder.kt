/*
 * Holds a co-invitee row binding and resolves user_avatar_widget_size_72 to pixels once per
 * holder, so every bind reuses that size.
 */
package com.velvoto.crucio.feature.ugc.cowriter.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemUgcCoinviteeBinding
import unnamed.DimenUtils

class CoInvitee2ViewHolder(val binding: ItemUgcCoinviteeBinding) : RecyclerView.ViewHolder(binding.rootView) {
    val avatarSize: Int = DimenUtils.getDimensionPixelSize(itemView.context, R.dimen.user_avatar_widget_size_72)

    companion object {
    }
}
