/*
 * Draws one gift-task record as a small card. The user's avatar is always shown. A completed
 * record shows only the finished view on a red background. An unfinished record gets a blue
 * background and, when it has a task, the gift icon and a received/required count. Each branch
 * sets the visibility of all three state views, so a recycled holder never keeps the previous
 * record's state.
 */
package com.velvoto.crucio.live.ui.streaming.gifttask.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemLiveStreamingGiftTaskBinding
import com.velvoto.crucio.live.ui.gift.task.adapter.LiveGiftTaskDetailViewHolder
import unnamed.DimenUtils
import image.ImageUrls
import rb.GiftTaskRecord

class LiveStreamingGiftTaskViewHolder(private val binding: ItemLiveStreamingGiftTaskBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Both sizes are converted to pixels once per holder and passed to the image-URL builders on
     * every bind.
     */
    private val avatarSize: Int = DimenUtils.dp(30)
    private val iconSize: Int = DimenUtils.dp(20)

    fun bind(giftTaskModel: GiftTaskRecord) {
        binding.iconOne.setImageURI(ImageUrls.getAvatarUrl(giftTaskModel.user.avatarUuid, avatarSize))

        // Completion is checked first, so a completed record shows as finished even if it still
        // carries a task.
        if (giftTaskModel.isCompleted) {
            binding.taskProgressView.isGone = true
            binding.taskView.isGone = true
            binding.taskFinishView.isVisible = true

            binding.root.setBackgroundResource(R.drawable.bg_live_gift_task_item_inner_red)
        } else {
            // For an unfinished record without a task, the icon and progress are hidden, leaving
            // only the avatar on blue.
            giftTaskModel.giftTask.let { task ->
                binding.taskProgressView.isVisible = task != null
                binding.taskView.isVisible = task != null
                binding.taskFinishView.isGone = true
                binding.root.setBackgroundResource(R.drawable.bg_live_gift_task_item_inner_blue)

                if (task != null) {
                    binding.taskView.setImageURI(ImageUrls.buildImageUrl(task.gift.imageUuid, iconSize))
                    // The count text is built with another holder's helper, with both numbers at
                    // 11sp. For example, 3 received of 10 required passes 3 and 10.
                    binding.taskProgressView.text = LiveGiftTaskDetailViewHolder.buildCountText(
                        task.receivedCount, task.requiredCount,
                        receivedCountTextSize = DimenUtils.sp(11),
                        requiredCountTextSize = DimenUtils.sp(11)
                    )
                }
            }
        }
    }

    companion object {
        /**
         * The layout is inflated unattached, because the RecyclerView adds the view itself.
         */
        fun create(parent: ViewGroup): LiveStreamingGiftTaskViewHolder {
            return LiveStreamingGiftTaskViewHolder(
                ItemLiveStreamingGiftTaskBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }
}
