/*
 * Shows one seat row. bind loads the avatar at 40 dp, labels the row with the host role string for
 * managers or with the adapter position otherwise, then sets the checkbox. updateCheckbox is also
 * called on its own for payload rebinds.
 */
package com.velvoto.crucio.live.ui.gift.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemLiveGiftPanelSeatBinding
import unnamed.DimenUtils
import image.ImageUrls
import livemodel.LiveSeat

class LiveGiftPanelSeatViewHolder(val binding: ItemLiveGiftPanelSeatBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Mirrors the last state applied to the checkbox, so a repeated call with the same value skips
     * the view update.
     */
    private var isSelected = false
    private val avatarSize = DimenUtils.dp(40)

    fun bind(seatInfo: LiveSeat.SeatUser, position: Int, isSelect: Boolean) {
        binding.image.setImageURI(ImageUrls.buildImageUrl(seatInfo.user.avatarUuid, avatarSize))
        if (seatInfo.isManager()) {
            binding.button.text = binding.root.context.getString(R.string.live_room_role_host)
        } else {
            binding.button.text = position.toString()
        }

        updateCheckbox(isSelect)
    }

    fun updateCheckbox(isSelected: Boolean) {
        if (this.isSelected == isSelected) {
            return
        }
        this.isSelected = isSelected

        // GONE rather than INVISIBLE, so an unselected row's check mark takes no space.
        binding.checkbox.visibility = if (isSelected) View.VISIBLE else View.GONE
    }

    companion object Factory {
        fun create(parent: ViewGroup): LiveGiftPanelSeatViewHolder {
            val binding = ItemLiveGiftPanelSeatBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return LiveGiftPanelSeatViewHolder(binding)
        }
    }
}
