/*
 * Renders one ranked row: avatar image and widget, the user's name, a rank number, the score and a
 * follow button. Rank comes from the adapter position rather than the model. The first three ranks
 * get a highlighted style. create is the inflating entry point.
 */
package com.velvoto.crucio.live.ui.ending.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemLiveEndingPageBinding
import com.velvoto.crucio.tools.track.TrackData
import unnamed.DimenUtils
import image.ImageUrls
import livemodel.LiveEndingItem

class LiveEndingPageViewHolder(private val binding: ItemLiveEndingPageBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Computed once per holder in pixels and shared by the avatar URL size and the widget binding.
     */
    private val avatarSize = DimenUtils.dpToPx(45)

    fun bind(model: LiveEndingItem, position: Int) {
        // 头像
        val user = model.user
        binding.avatarImage.setImageURI(ImageUrls.buildImageUrl(user.avatarUuid, avatarSize))
        binding.avatarView.bindWidget(user.avatarWidgetUuid, avatarSize)

        // 标题
        binding.titleText.text = user.name
        // 排名（Top3显示特殊样式）
        val topPosition = position + 1
        // For example, position 2 gives rank 3, which is top. Position 3 gives rank 4, which is
        // not.
        val isTop = topPosition < 4
        binding.rankView.isVisible = isTop
        binding.subtitleText.apply {
            text = topPosition.toString()
            // Top ranks get yellow 16 text, others grey 13. textSize is in sp, so both branches
            // must set color and size, or recycled views would keep the old style.
            setTextColor(ContextCompat.getColor(context, if (isTop) R.color.yellow_500 else R.color.base_grey_400))
            textSize = if (isTop) 16f else 13f
        }
        binding.actionButton.text = model.score.toString()
        // 关注
        binding.followButton.apply {
            // A fresh TrackData carrying the session uuid is attached on each bind, before
            // setFollowState runs.
            trackData = TrackData().apply {
                put("live_session_uuid", model.sessionUuid)
            }
            setFollowState(user)
        }
    }

    companion object {
        fun create(parent: ViewGroup): LiveEndingPageViewHolder {
            // attachToParent is false because RecyclerView attaches the item view itself.
            val binding = ItemLiveEndingPageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return LiveEndingPageViewHolder(binding)
        }
    }
}
