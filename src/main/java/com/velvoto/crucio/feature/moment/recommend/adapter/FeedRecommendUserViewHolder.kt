/*
 * Binds one recommended-user row: avatar, formatted name, badges, an optional description, a count
 * line and a follow button. bind reads everything from the item's user except the first count,
 * which comes from the item's clickCount. The holder keeps no state besides the avatar pixel size,
 * resolved once in its constructor. Instances are made through create, which inflates the row
 * layout against the parent without attaching it.
 */
package com.velvoto.crucio.feature.moment.recommend.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemFeedRecommendUserBinding
import unnamed.CountFormatter
import unnamed.FeedRecommendModel
import unnamed.DimenUtils as ResourceUtil
import solnonex.UserNameFormatter
import com.velvoto.crucio.tools.track.TrackData

class FeedRecommendUserViewHolder(val binding: ItemFeedRecommendUserBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Resolved once per holder and reused on every bind.
     */
    private val avatarSize = ResourceUtil.getDimensionPixelSize(itemView.context, R.dimen.user_avatar_widget_size_80)

    fun bind(model: FeedRecommendModel.UserItem, trackData: TrackData) {
        val user = model.user()

        binding.avatarView.bind(user.avatarUuid(), user.avatarWidgetUuid(), avatarSize)
        binding.nameView.text = UserNameFormatter.format(user)
        binding.badgesLayout.bind(user)

        user.description().also {
            // Null or empty hides the view, so a recycled row never keeps the previous user's text
            // visible.
            if (it.isNullOrEmpty()) {
                binding.descriptionView.visibility = View.GONE
            } else {
                binding.descriptionView.visibility = View.VISIBLE
                binding.descriptionView.text = it
            }
        }

        val currentFansCount = model.clickCount()
        val targetFansCount = user.fansCount()
        // The format string receives two formatted numbers, the item's click count first and the
        // user's fans count second.
        binding.countView.text = itemView.context.getString(
            R.string.click_fans_count_format,
            CountFormatter.format(currentFansCount),
            CountFormatter.format(targetFansCount),
        )

        binding.followButton.bind(user, trackData)
    }

    companion object {
        fun create(group: ViewGroup) = FeedRecommendUserViewHolder(
            ItemFeedRecommendUserBinding.inflate(
                LayoutInflater.from(group.context), group, false
            )
        )
    }
}
