/*
 * Fills one ranking row with the avatar and its widget, the display name, a line of badge icons
 * and the score on the action button. It also shows a rank number worked out from the row
 * position, with the top three styled differently.
 */
package com.velvoto.crucio.live.ui.page.rank.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.span.DraweeSpanStringBuilder
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemLiveRankPageBinding
import com.velvoto.crucio.tools.media.TagSpanHelper
import unnamed.DimenUtils
import image.ImageUrls
import livemodel.LiveEndingItem

class LiveRankPageViewHolder(val binding: ItemLiveRankPageBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Converted once per holder and used for both the avatar URL and the widget.
     */
    private val avatarSize = DimenUtils.dpToPx(45)

    fun bind(model: LiveEndingItem, position: Int) {
        val user = model.user
        binding.avatarImage.setImageURI(ImageUrls.getAvatarUrl(user.avatarUuid, avatarSize))
        binding.liveAvatar.bindWidget(user.avatarWidgetUuid, avatarSize)
        binding.nameText.text = user.displayName()
        val dsp = DraweeSpanStringBuilder()
        val badges = user.badgeIcons
        if (!badges.isNullOrEmpty()) {
            // Each badge is followed by a space, so the built text is non-empty exactly when at
            // least one badge exists.
            badges.forEach {
                TagSpanHelper.appendTag(dsp, binding.nameText.context, it, DimenUtils.dpToPx(16))
                dsp.append(" ")
            }
        }
        binding.contentText.apply {
            // Hidden when the user has no badges, so no empty line is left.
            if (dsp.isNotEmpty()) {
                isVisible = true
                setDraweeSpanStringBuilder(dsp)
            } else {
                isVisible = false
            }
        }
        binding.actionButton.text = model.score.toString()

        // Position counts from 0 and rank from 1, so position 0 shows rank 1.
        val scoreIndex = position + 1
        // Ranks 1 to 3 (positions 0 to 2) get the rank view and orange 18sp text; rank 4 onward
        // gets dark_30 at 16sp. Both branches set every value, so a recycled holder keeps no old
        // styling.
        val topScore = scoreIndex < 4
        binding.rankView.isVisible = scoreIndex < 4
        binding.scoreText.let {
            it.text = scoreIndex.toString()
            it.setTextColor(ContextCompat.getColor(it.context, if (topScore) R.color.orange_main else R.color.dark_30))
            it.textSize = if (topScore) 18f else 16f
        }
    }

    companion object {
        fun create(parent: ViewGroup): LiveRankPageViewHolder {
            return LiveRankPageViewHolder(ItemLiveRankPageBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }
}
