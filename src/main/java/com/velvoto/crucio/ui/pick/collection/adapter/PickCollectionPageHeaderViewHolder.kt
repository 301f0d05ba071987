/*
 * Draws the three podium slots from the first three entries of the page data. Slot one uses a 70dp
 * avatar and its own layout. Slots two and three share one layout with a 60dp avatar and
 * rank-specific colour and drawables. An absent entry shows the empty-seat text and has no click
 * action, and a null page hides the whole header.
 */
package com.velvoto.crucio.ui.pick.collection.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludePickCollectionLeaderBoardTop1Binding
import com.velvoto.crucio.databinding.IncludePickCollectionLeaderBoardTop23Binding
import com.velvoto.crucio.databinding.ItemPickCollectionPageHeaderBinding
import density.DensityUtils
import unnamed.CountFormatter as NumberFormatter
import app.image.ImageUrlBuilder
import leaderboard.LeaderboardItem
import app.paging.common.PageResult

/**
 * 选集界面：前三名显示的ViewHolder
 */
class PickCollectionPageHeaderViewHolder(private val binding: ItemPickCollectionPageHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Pixel sizes are computed once per holder and passed to ImageUrlBuilder, so each slot
     * requests an image that fits its size.
     */
    private val topAvatarSize = DensityUtils.dpToPx(70)
    private val smallAvatarSize = DensityUtils.dpToPx(60)

    private fun bindFirstLayout(binding: IncludePickCollectionLeaderBoardTop1Binding, model: LeaderboardItem?, callback: PickCollectionPageHeaderAdapter.HeaderClickCallback) {
        if (model == null) {
            binding.followView.isVisible = false
            binding.nameView.text = App.getContext().getString(R.string.pick_empty_seat)
            binding.root.setOnClickListener(null)
        } else {
            binding.avatarView.setImageURI(ImageUrlBuilder.buildImageUrl(model.getUser().avatarUuid, topAvatarSize))
            binding.nameView.text = model.getUser().getRemarkOrName()
            binding.fansBadgeView.bindBadge(model.getFansBadge())
            binding.valueView.text = NumberFormatter.format(model.getScore())
            binding.followView.setFollowState(model.getUser())

            // The whole LeaderboardItem is passed to the header callback, unlike list rows, which
            // pass only the user.
            binding.root.setOnClickListener {
                callback.getClickListener().invoke(model)
            }
        }
    }

    /**
     * Only ranks 2 and 3 change the colour and the rank icon and bar drawables. Any other value
     * leaves these views as they were last bound.
     */
    private fun bindRankLayout(binding: IncludePickCollectionLeaderBoardTop23Binding, rank: Int, model: LeaderboardItem?, callback: PickCollectionPageHeaderAdapter.HeaderClickCallback) {
        val rounding = binding.avatarView.hierarchy.o()
        if (rank == 2) {
            // If the hierarchy returns null, the colour step is skipped and the drawables are
            // still set.
            rounding?.run {
                val hierarchy = binding.avatarView.hierarchy
                o(0xffeceff2.toInt())
                hierarchy.setRoundingParams(this)
            }
            binding.rankIconView.setImageResource(R.drawable.ic_leaderboard_2)
            binding.rankBarView.setImageResource(R.drawable.ic_leaderboard_bar_2)
        } else if (rank == 3) {
            rounding?.run {
                val hierarchy = binding.avatarView.hierarchy
                o(0xffe1ab59.toInt())
                hierarchy.setRoundingParams(this)
            }
            binding.rankIconView.setImageResource(R.drawable.ic_leaderboard_3)
            binding.rankBarView.setImageResource(R.drawable.ic_leaderboard_bar_3)
        }

        // A missing entry clears the click listener, so a recycled slot cannot open the user who
        // was shown there before.
        if (model == null) {
            binding.followView.isVisible = false
            binding.nameView.text = App.getContext().getString(R.string.pick_empty_seat)
            binding.root.setOnClickListener(null)
        } else {
            binding.avatarView.setImageURI(ImageUrlBuilder.buildImageUrl(model.getUser().avatarUuid, smallAvatarSize))
            binding.nameView.text = model.getUser().getRemarkOrName()
            binding.fansBadgeView.bindBadge(model.getFansBadge())
            binding.valueView.text = NumberFormatter.format(model.getScore())
            binding.followView.setFollowState(model.getUser())

            binding.root.setOnClickListener {
                callback.getClickListener().invoke(model)
            }
        }
    }

    fun bindHeader(headerPageComposite: PageResult<List<LeaderboardItem>>?, callback: PickCollectionPageHeaderAdapter.HeaderClickCallback) {
        // Hiding the root covers a null page, although the adapter reports zero rows in that
        // state.
        if (headerPageComposite == null) {
            binding.root.isVisible = false

        } else {
            binding.root.isVisible = true

            val data = headerPageComposite.data

            // Index i feeds slot i+1, and getOrNull tolerates short data. For example, with one
            // entry, slots two and three get null and show the empty seat. Entries after the third
            // are not shown here.
            for (i in 0..2) {
                when (i) {
                    0 -> bindFirstLayout(binding.firstLayout, data.getOrNull(i), callback)
                    1 -> bindRankLayout(binding.secondLayout, i + 1, data.getOrNull(i), callback)
                    2 -> bindRankLayout(binding.thirdLayout, i + 1, data.getOrNull(i), callback)
                }
            }
        }
    }

    companion object {
        fun create(parent: ViewGroup): PickCollectionPageHeaderViewHolder {
            // attachToRoot is false because RecyclerView adds the item view itself.
            val binding = ItemPickCollectionPageHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return PickCollectionPageHeaderViewHolder(binding)
        }
    }
}
