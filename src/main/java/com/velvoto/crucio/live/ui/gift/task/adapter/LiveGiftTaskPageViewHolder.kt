/*
 * Draws one user's gift task record: the avatar, then either a completed state or the pending
 * task's gift thumbnail and count. Completed records append the localized completed label to the
 * display name and use the completed gradient background. Pending records use the translucent
 * pending gradient and show gift details only when a task is present. Tapping the row passes the
 * record's user to the optional listener.
 */
package com.velvoto.crucio.live.ui.gift.task.adapter

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemLiveGiftTaskPageBinding
import density.DensityUtils as DimenUtils
import image.ImageUrls
import rb.GiftTaskRecord
import unnamed.User

class LiveGiftTaskPageViewHolder(private val binding: ItemLiveGiftTaskPageBinding) : RecyclerView.ViewHolder(binding.root) {
    private val avatarSize = DimenUtils.dpToPx(45)
    private val thumbSize = DimenUtils.dpToPx(50)
    /**
     * Each holder builds its two backgrounds once and swaps them on each bind instead of
     * recreating them.
     */
    private val completedBackground = GradientDrawable(
        GradientDrawable.Orientation.LEFT_RIGHT,
        intArrayOf(0xFF469052.toInt(), 0xFF13798F.toInt())
    )
    private val pendingBackground = GradientDrawable(
        GradientDrawable.Orientation.LEFT_RIGHT,
        intArrayOf(0x33BAADE0, 0x339F87E0)
    )

    fun bind(giftTaskRecord: GiftTaskRecord, itemClickListener: ((User) -> Unit)?) {
        val user = giftTaskRecord.user
        binding.avatarView.setImageURI(ImageUrls.getAvatarUrl(user.avatarUuid, avatarSize))

        val completed = giftTaskRecord.isCompleted
        if (completed) {
            // Joins the display name and the completed string with a literal 的 between them.
            binding.nameView.text = "${user.displayName()}的${App.context.getString(R.string.live_gift_completed)}"
            binding.countView.isVisible = false
            binding.imageView.isVisible = false
            binding.stateView.isVisible = true
            binding.contentLayout.background = completedBackground
        } else {
            val giftTask = giftTaskRecord.giftTask

            binding.nameView.text = user.displayName()
            binding.contentLayout.background = pendingBackground
            binding.stateView.isVisible = false
            // Every visibility and background is set in both branches, so a recycled row never
            // keeps the previous record's state.
            binding.countView.isVisible = giftTask != null
            binding.imageView.isVisible = giftTask != null

            if (giftTask != null) {
                val gift = giftTask.gift
                binding.imageView.setImageURI(ImageUrls.buildImageUrl(gift.imageUuid, thumbSize))
                // Reuses the detail counter styling with a 13sp required part. Unlike the detail
                // row, the received count here is passed through uncapped, so it can exceed the
                // target.
                binding.countView.text = LiveGiftTaskDetailViewHolder.buildCountText(
                    giftTask.receivedCount,
                    giftTask.requiredCount,
                    requiredCountTextSize = DimenUtils.spToPx(13)
                )
            }
        }

        binding.root.setOnClickListener { itemClickListener?.invoke(user) }
    }

    companion object {
        fun create(parent: ViewGroup): LiveGiftTaskPageViewHolder {
            val binding = ItemLiveGiftTaskPageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return LiveGiftTaskPageViewHolder(binding)
        }
    }
}
