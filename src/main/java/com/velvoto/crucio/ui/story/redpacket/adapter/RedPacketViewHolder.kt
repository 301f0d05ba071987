/*
 * Fills one row with the user's avatar and name and the red packet amount.
 */
package com.velvoto.crucio.ui.story.redpacket.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemRedPacketBinding
import unnamed.GrabDataComposite as RedPacketComposite
import unnamed.dpToPx
import app.image.ImageUrlBuilder

class RedPacketViewHolder(private val binding: ItemRedPacketBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(composite: RedPacketComposite) {
        val user = composite.user

        // The avatar URL is built for a 43dp size converted to pixels.
        binding.avatarView.setImageURI(ImageUrlBuilder.buildAvatarUrl(user.avatarUuid, dpToPx(43)))
        binding.nameView.text = user.displayName()

        val redPacket = composite.grabData
        // money is in hundredths, so 1234 shows as "12.34元"; the format rounds to two decimals.
        val amount = redPacket.money / 100.0
        binding.amountView.text = String.format("%.2f元", amount)
    }

    companion object {
        fun create(parent: ViewGroup): RedPacketViewHolder {
            // attachToParent is false because the RecyclerView adds the view itself.
            return RedPacketViewHolder(ItemRedPacketBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }
}
